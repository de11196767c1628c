/*
 * Carries the game and provider lists from the response's result object; a missing key leaves its
 * list null, not empty.
 */
package com.zaltetia.data.response

import com.zaltetia.CasinoGame
import com.zaltetia.Provider
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class InitResult (
    @SerializedName("casinoGameList")
    @Expose
    var casinoGameList: List<CasinoGame>? = null,
    @SerializedName("providerList")
    @Expose
    var providerList: List<Provider>? = null

)
