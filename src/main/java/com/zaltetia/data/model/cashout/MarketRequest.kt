/*
 * Request form of the market model, with RunnerRequest and OrderRequest lists that start empty and
 * a nullable markerid.
 */
package com.zaltetia.data.model.cashout

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class MarketRequest {
    @SerializedName("markerid")
    var markerid: Int? = null

    @SerializedName("runners")
    var runners: ArrayList<RunnerRequest> = ArrayList()

    /**
     * Unlike MarketData, profit, libility, newprofit and newlibility are typed Int here, so only
     * whole numbers fit.
     */
    @SerializedName("profit")
    var profit: Int? = null

    @SerializedName("libility")
    var libility: Int? = null

    @SerializedName("newprofit")
    var newprofit: Int? = null

    @SerializedName("newlibility")
    var newlibility: Int? = null

    @SerializedName("orders")
    var orders: ArrayList<OrderRequest> = ArrayList()
}
