/*
 * Gson maps this market model from JSON. It holds markerid, a Runner list, an Order list, and
 * profit, libility, newprofit and newlibility as nullable doubles.
 */
package com.zaltetia.data.model.cashout

import com.zaltetia.composedemoapp.data.model.cashout.Order
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class MarketData {

    @SerializedName("markerid")
    var markerid: Int? = null

    @SerializedName("runners")
    var runners: ArrayList<Runner> = ArrayList()

    @SerializedName("profit")
    var profit: Double? = null

    @SerializedName("libility")
    var libility: Double? = null

    @SerializedName("orders")
    var orders: ArrayList<Order> = ArrayList()

    @SerializedName("newprofit")
    var newprofit: Double? = null

    @SerializedName("newlibility")
    var newlibility: Double? = null
}
