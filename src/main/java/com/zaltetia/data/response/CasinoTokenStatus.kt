/*
 * Holds a reply's return message and code as strings. Both stay null when the JSON leaves them
 * out.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CasinoTokenStatus(
    @SerializedName("returnMessage") @Expose var returnMessage: String? = null,
    @SerializedName("code") @Expose var code: String? = null

)
