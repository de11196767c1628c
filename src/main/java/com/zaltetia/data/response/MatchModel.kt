/*
 * Represents one match for the UI: Gson fills the short-keyed fields, while Compose state holders
 * keep the super-over flag, score widget URL and market list observable. Helper methods split the
 * match name into its two teams.
 */
package com.zaltetia.data.response

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.databinding.BaseObservable

import com.google.gson.annotations.SerializedName

class MatchModel : BaseObservable {

    @SerializedName("ec")
    var appChannelNo: String? = ""
    @SerializedName("ep")
    var isAppIsPlayVideoUrl: Boolean = true

    val appIsPlayVideoUrl: Boolean = true
    @SerializedName("ei")
    var appIsShowLive: Boolean = false

    /**
     * Kept as Compose state so composables that read these values recompose when they change.
     */
    var isSuperOverMatchShow = mutableStateOf(true)
     var appScoreWidgetUrl = mutableStateOf("")

    @SerializedName("ed")
    var appDate: String? = null

    @SerializedName("er")
    var appRemTime: Double = 0.toDouble()

    /**
     * Snapshot list, so adding or removing markets recomposes its readers.
     */
    var marketList = mutableStateListOf<MarketModel>()


    @SerializedName("ev")
    var appVideoUrl: String? = ""

    @SerializedName("en")
    var appMatch: String? = null
    @SerializedName("eb")
    var appEventID_BF: Int = 0


    @SerializedName("eid")
    var appMatchID: Int = 0
    var gt: Int = 0
    var isStartLiveScoreWidget = false
    var txtMatchTitle: String? = ""
    var txtMatchTime: String? = ""
    var appSportId: Int = 0
    var sportName: String? = null

    var appIsInplay: Boolean = false
    var tid: Int  = 0
    var tournament: String? = null


    /**
     * Cuts at the first case-insensitive " v ": "India v Pakistan" gives "India", and a name
     * without it is returned whole; appMatch must be non-null.
     */
    fun team1Name(): String {
        return if (appMatch!!.contains(" v ", true)) appMatch!!.substring(0, appMatch!!.indexOf(" v ", 0, true)) else appMatch!!
    }

    /**
     * Takes the text after the separator, so "India v Pakistan" gives "Pakistan"; with no
     * separator the result is an empty string.
     */
    fun team2Name(): String {
        return if (appMatch!!.contains(" v ", true)) appMatch!!.substring(appMatch!!.indexOf(" v ", 0, true) + " v ".length) else ""
    }

    fun GetAppScoreWidgetUrl(): String {
        return appScoreWidgetUrl.value
    }

    fun GetAppVideoUrl(): String {
        return appVideoUrl!!
    }

    constructor() : super()

    /**
     * Sets only id and name, leaving every other field at its default.
     */
    constructor(appMatchID: Int, appMatch: String?) : super() {
        this.appMatch = appMatch
        this.appMatchID = appMatchID
    }
}
