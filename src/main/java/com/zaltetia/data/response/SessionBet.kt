/*
 * Pairs a rate with a profit, ordered by rate.
 */
package com.zaltetia.data.response

import java.util.Comparator

class SessionBet(var rate: Int = 0, var profit: Double = 0.0) : Comparator<SessionBet> {
    override fun compare(o1: SessionBet?, o2: SessionBet?): Int {
        // Negative when o1's rate is lower.
        return o1!!.rate - o2!!.rate
    }

}
