/*
 * Gson fills this holder from a JSON reply: a success flag, a status code and an EventRes result
 * that stays null when absent.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MatchWiseMarketResponse {
    @SerializedName("isSuccess")
    @Expose
    var isSuccess: Boolean = false

    @SerializedName("statusCode")
    @Expose
    var statusCode: Int = 0

    @SerializedName("result")
    @Expose
    var result: EventRes? = null
}
