/*
 * Gson model for one casino game entry. Each property is marked for both serialization and
 * deserialization under the JSON key of the same name. Every field is nullable with a null
 * default, so keys missing from the JSON stay null.
 */
package com.zaltetia

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CasinoGame(
        @Expose
        @SerializedName("appCasinoGameID")
        var appCasinoGameID: Int? = null,

        @Expose
        @SerializedName("appGameName")
        var appGameName : String? = null,

        @Expose
        @SerializedName("appDisplayName")
        var appDisplayName : String? = null,

        @Expose
        @SerializedName("appIsActive")
        var appIsActive : Boolean? = null,

        @Expose
        @SerializedName("appIcon")
        var appIcon : String? = null,

        @Expose
        @SerializedName("appDisplayOrder")
        var appDisplayOrder : Int? = null

)
