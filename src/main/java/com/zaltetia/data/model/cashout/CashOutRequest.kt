/*
 * Carries a ShowCashout flag, a libility amount and an Order list, starting as false, zero and
 * empty.
 */
package com.zaltetia.data.model.cashout

import com.zaltetia.composedemoapp.data.model.cashout.Order

import java.util.ArrayList

class CashOutRequest {

    var ShowCashout:Boolean= false
    var libility:Double = 0.0
    var orders:ArrayList<Order> = ArrayList()

}
