/*
 * One trending game entry with a provider id, a game name and a count of clients who played it. A
 * missing number defaults to 0, and a missing name stays null.
 */
package com.zaltetia.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TrendingGameData(
    @Expose
    @SerializedName("providerId")
    var appProviderID: Int = 0,
    @Expose
    @SerializedName("gameName")
    var gameName: String? = null,
    @Expose
    @SerializedName("clientsPlayed")
    var clientsPlayed: Int = 0,
)
