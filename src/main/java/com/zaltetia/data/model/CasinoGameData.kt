/*
 * Gson model for one casino game entry; both fields stay null when their key is absent.
 */
package com.zaltetia.data.model

import com.google.gson.annotations.SerializedName

data class CasinoGameData(
    @SerializedName("gameName")
    var gameName: String? = null,
    @SerializedName("providerId")
    var providerId: Int? = null
)
