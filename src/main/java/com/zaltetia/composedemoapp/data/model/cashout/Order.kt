/*
 * Mutable holder of numeric and flag fields, each starting at zero or false until set.
 */
package com.zaltetia.composedemoapp.data.model.cashout

class Order {
    var betdetailid: Int = 0
    var isback: Boolean = false
    var iscashoutbet: Int = 0
    var odd: Double = 0.0
    var profit: Double = 0.0
    var stake: Double = 0.0
    var totalprofit: Double = 0.0
    var ts: Double = 0.0
}
