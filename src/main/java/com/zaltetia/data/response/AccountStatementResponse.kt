/*
 * Holds an account statement reply as Gson reads it: a status code, a success flag and a list of
 * Statement entries that may be null.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AccountStatementResponse (

    @Expose
    @SerializedName("statusCode")
    var statusCode: Int=0,

    @Expose
    @SerializedName("success")
    var success: Boolean=false,

    @Expose
    @SerializedName("result")
    var  result:List<Statement>?=null

)
