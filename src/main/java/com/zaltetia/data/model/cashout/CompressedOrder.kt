/*
 * Holds stake, profit, odd and totalprofit values, all starting at zero.
 */
package com.zaltetia.data.model.cashout

class CompressedOrder {
    var stake: Double = 0.0
    var profit: Double = 0.0
    var odd: Double = 0.0
    var totalprofit: Double = 0.0
}
