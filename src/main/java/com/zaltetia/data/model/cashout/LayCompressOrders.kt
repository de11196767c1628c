/*
 * Holds a profit and a stake amount, both starting at zero.
 */
package com.zaltetia.data.model.cashout

class LayCompressOrders {
    var profit: Double = 0.0
    var stake: Double = 0.0

}
