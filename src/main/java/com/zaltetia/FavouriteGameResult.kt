/*
 * Gson fills these two nullable IDs from their named JSON keys, and any key missing from the input
 * leaves its field null.
 */
package com.zaltetia

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FavouriteGameResult(

    @field:SerializedName("appProviderID")
    @field:Expose
    var appProviderID: Int? = null,

    @field:SerializedName("appAngularCasinoGameID")
    @field:Expose
    var appAngularCasinoGameID: Int? = null,

    )
