/*
 * Gson model for a status-wrapped reply with an accept-any-odds flag. Keys missing from the JSON
 * keep their false or zero defaults.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OddsSettingRes(
    @Expose @SerializedName("appIsAcceptAnyOdds") var appIsAcceptAnyOdds: Boolean = false,
    @Expose @SerializedName("statusCode") var statusCode: Int = 0,
    @Expose @SerializedName("isSuccess") var isSuccess: Boolean = false,
    @Expose @SerializedName("result") var result: Any? = null,
)
