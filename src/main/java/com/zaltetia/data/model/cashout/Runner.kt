/*
 * Unannotated record with a betdetailid, a CurrentOdd, and separate lay and back CompressedOrder
 * slots.
 */
package com.zaltetia.data.model.cashout

class Runner {
    var betdetailid: Int = 0
    var currentOdd: CurrentOdd? = null
    var laycompressOrders: CompressedOrder? = null
    var backompressOrders: CompressedOrder? = null
}
