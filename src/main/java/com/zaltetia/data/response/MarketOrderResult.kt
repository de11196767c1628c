/*
 * Holds an order result's message and the running bets it returns, defaulting to an empty list.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.SerializedName

data class MarketOrderResult(

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("betList")
    var betList:ArrayList<RunningBetModel> = ArrayList()

)
