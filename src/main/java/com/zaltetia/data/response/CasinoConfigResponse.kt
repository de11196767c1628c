/*
 * Gson model for the casino configuration reply, whose result stays untyped until getResults hands
 * it to DataUtils to build a CasinoMenu.
 */
package com.zaltetia.data.response

import com.zaltetia.utils.DataUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CasinoConfigResponse(
    @SerializedName("statusCode")
    @Expose
    var statusCode: Int = 0,
    @SerializedName("success")
    @Expose
    var success: Boolean = false,
    @SerializedName("result")
    @Expose
    var result: Any? = null
) {
    fun getResults(): CasinoMenu{
       return DataUtils.getCasinoMenuInit(result)
    }
}
