/*
 * Mutable Gson model for one dashboard score entry; most properties keep their short JSON key as
 * the name, and four are renamed.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.SerializedName

class DashboardScoreData {

    @SerializedName("eid")
    var eid: String? = null

    @SerializedName("en")
    var en: String? = null

    /**
     * Typed as nullable Int, so a non-numeric JSON value makes Gson parsing fail.
     */
    @SerializedName("eti")
    var eti: Int? = null

    @SerializedName("pt")
    var pt: Int? = null

    @SerializedName("t1p")
    var t1p: String? = null

    @SerializedName("t1set")
    var t1set: String? = null

    @SerializedName("t2p")
    var t2p: String? = null

    @SerializedName("t2set")
    var t2set: String? = null

    /**
     * From here down, property names differ from the JSON keys.
     */
    @SerializedName("te1n")
    var team1Name: String? = null

    @SerializedName("t1s")
    var team1Score: String? = null

    @SerializedName("te2n")
    var team2Name: String? = null

    @SerializedName("t2s")
    var team2Score: String? = null

}
