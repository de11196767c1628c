/*
 * Status reply to a notification update. Unlike ReedemWagerResponse, result is read as an Int, and
 * a message is included.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.SerializedName

data class ResponseUpdateNotification(

    @SerializedName("result")
    var result: Int? = null,

    @SerializedName("isSuccess")
    var isSuccess: Boolean? = null,

    @SerializedName("statusCode")
    var statusCode: Int? = null,

    @SerializedName("message")
    var message: String? = null,
)
