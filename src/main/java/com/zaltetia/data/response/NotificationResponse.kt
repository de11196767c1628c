/*
 * Gson fills this reply holder. result starts as an empty list, and isSuccess, statusCode and
 * message start as null.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.SerializedName

data class NotificationResponse(
    @SerializedName("result")
    var result: ArrayList<NotificationResult> = arrayListOf(),

    @SerializedName("isSuccess")
    var isSuccess: Boolean? = null,

    @SerializedName("statusCode")
    var statusCode: Int? = null,

    @SerializedName("message")
    var message: String? = null,
)
