/*
 * Describes one exchange category read from JSON, with its ID, names, icon, active and new flags
 * and display order, plus an optional list of games.
 */
package com.zaltetia.data.response

import com.zaltetia.ExchGames
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ExchCategory(
        @SerializedName("categoryID")
        @Expose
        var categoryID: Int = 0,
        @SerializedName("name")
        @Expose
        var name: String? = null,
        @SerializedName("displayName")
        @Expose
        var displayName: String? = null,
        @SerializedName("iconPath")
        @Expose
        var iconPath: Any? = null,
        @SerializedName("isActive")
        @Expose
        var isActive: Boolean = false,
        @SerializedName("isNew")
        @Expose
        var isNew: Boolean = false,
        @SerializedName("displayOrder")
        @Expose
        var displayOrder: Int = 0,

        var exchGames:List<ExchGames>? = null
) {

}
