/*
 * Gson fills this holder from a reply whose "result" array of strings lands in data; the field
 * name differs from the JSON key.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NewsResponse(
    @SerializedName("statusCode")
    @Expose
    var statusCode: Int = 0,

    @SerializedName("isSuccess")
    @Expose
    var isSuccess: Boolean = false,

    @SerializedName("result")
    @Expose
    var data: ArrayList<String>? = null,
)
