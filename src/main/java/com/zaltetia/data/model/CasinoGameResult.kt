/*
 * Wraps the casino game list found under the JSON key data; the list starts empty rather than
 * null.
 */
package com.zaltetia.data.model

import com.google.gson.annotations.SerializedName

data class CasinoGameResult(
    @SerializedName("data")
    var data: ArrayList<CasinoGameData> = ArrayList()
)
