/*
 * Wraps a Gson-parsed reply whose result field stays untyped; the results property converts it
 * through DataUtils.getUserDetails when read.
 */
package com.zaltetia.data.response

import com.zaltetia.utils.DataUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ConfigDetailsResponse (
    @Expose
    @SerializedName("isSuccess")
    var success: Boolean = false,
    @Expose
    @SerializedName("result")
    var result: Any? = null,
    @Expose
    @SerializedName("statusCode")
    var statusCode: Int = 0

)
{
    /**
     * A custom getter with no backing field, so every read repeats the conversion.
     */
    val results: UserDetails
        get() = DataUtils.getUserDetails(result)

}
