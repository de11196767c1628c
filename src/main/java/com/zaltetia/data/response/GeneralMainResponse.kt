/*
 * Gson-mapped generic reply holding a result, a success flag and a status code; each stays null
 * when its key is missing.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GeneralMainResponse(

    @Expose
    @SerializedName("result")
    val result: GeneralResult? = null,

    @Expose
    @SerializedName("isSuccess")
    var isSuccess: Boolean? = null,

    @Expose
    @SerializedName("statusCode")
    var statusCode: Int? = null

)
