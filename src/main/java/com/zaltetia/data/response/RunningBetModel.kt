/*
 * Holds one running bet as read from JSON through Gson, with each annotated field bound to its
 * serialized key and given a Kotlin default of zero, false or null. betCount carries no Gson
 * annotations. team1Name and team2Name split appMatch at its first " v " into two team names, and
 * both expect appMatch to be set.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RunningBetModel(
        @Expose @SerializedName("appClientBetID")
        var appClientBetID: Int = 0,

        @Expose @SerializedName("appMatchID")
        var appMatchID: Int = 0,

        @Expose @SerializedName("appBetID")
        var appBetID: Int = 0,

        @Expose @SerializedName("appMatch")
        var appMatch: String? = null,

        @Expose @SerializedName("appBetName")
        var appBetName: String? = null,

        @Expose @SerializedName("appIsFancy")
        var appIsFancy: Boolean = false,

        @Expose @SerializedName("appFancyType")
        var appFancyType: Int = 0,

        @Expose @SerializedName("appBetTitle")
        var appBetTitle: String? = null,

        @Expose @SerializedName("appBetDetailID")
        var appBetDetailID: Int = 0,

        @Expose @SerializedName("appRate")
        var appRate: Double = 0.0,

        @Expose @SerializedName("appStake")
        var appStake: Double = 0.0,

        @Expose @SerializedName("appProfit")
        var appProfit: Double = 0.0,

        @Expose @SerializedName("appIsBack")
        var appIsBack: Boolean = false,

        @Expose @SerializedName("appIsOverfolw")
        var appIsOverfolw: Boolean = false,

        @Expose @SerializedName("appOverflowMessage")
        var appOverflowMessage: Any? = null,

        @Expose @SerializedName("appIsMatched")
        var appIsMatched: Boolean = false,

        @Expose @SerializedName("appMatchedDate")
        var appMatchedDate: String? = null,

        @Expose @SerializedName("appCreatedDate")
        var appCreatedDate: String? = null,
        var betCount: Int = 0
) {

        fun team1Name(): String {
                // A null appMatch throws here, and without " v " the whole text counts as the
                // first team.
                return if (appMatch!!.contains(" v ")) {
                        // For "Lions v Tigers", indexOf gives 5, so this returns "Lions"; any
                        // later " v " stays in the second name.
                        appMatch!!.substring(0, appMatch!!.indexOf(" v "))
                } else {
                        appMatch!!
                }
        }

        fun team2Name(): String {
                return if (appMatch!!.contains(" v ")) {
                        // Adding 3 skips " v ", so "Lions v Tigers" starts at 8 and returns
                        // "Tigers"; with no separator the method returns an empty string.
                        appMatch!!.substring(appMatch!!.indexOf(" v ") + 3)
                } else {
                        ""
                }
        }

}
