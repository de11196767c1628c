/*
 * Nullable Gson model of one wager, read from the same short keys as WagerList plus brab, cao,
 * iseub and tbp. Ids and counts are Int here but Long in WagerList, and expdt and rem are Strings
 * rather than Any?.
 */
package com.zaltetia.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WagerListData {
    @Expose
    @SerializedName("achamt")
    var achamt: Double? = null

    @Expose
    @SerializedName("bonus")
    var bonus: Double? = null

    @Expose
    @SerializedName("brab")
    var brab: Int? = null

    @Expose
    @SerializedName("cao")
    var cao: Int? = null

    @Expose
    @SerializedName("desc")
    var desc: String? = null

    @Expose
    @SerializedName("duedt")
    var duedt: String? = null

    @Expose
    @SerializedName("expdt")
    var expdt: String? = null

    @Expose
    @SerializedName("iseub")
    var iseub: Boolean? = null

    /**
     * isexp and rdm are non-null with false defaults, so an absent key reads as false rather than
     * null.
     */
    @Expose
    @SerializedName("isexp")
    var isexp: Boolean = false

    @Expose
    @SerializedName("iswager")
    var iswager: Boolean? = null

    @Expose
    @SerializedName("lb")
    var lb: Double? = null

    @Expose
    @SerializedName("rdm")
    var rdm: Boolean = false

    @Expose
    @SerializedName("rem")
    var rem: String? = null

    @Expose
    @SerializedName("st")
    var st: Int? = null

    @Expose
    @SerializedName("tbp")
    var tbp: Int? = null

    @Expose
    @SerializedName("tnc")
    var tnc: String? = null

    @Expose
    @SerializedName("wagamt")
    var wagamt: Double? = null

    @Expose
    @SerializedName("wam")
    var wam: Double? = null

    @Expose
    @SerializedName("wao")
    var wao: Int? = null

    /**
     * wid is an Int here while WagerList stores it as a Long, so an id above Int.MAX_VALUE fails
     * to parse into this class.
     */
    @Expose
    @SerializedName("wid")
    var wid: Int? = null

    /**
     * wmbp is an Int here, though WagerList holds it as a Double.
     */
    @Expose
    @SerializedName("wmbp")
    var wmbp: Int? = null

    @Expose
    @SerializedName("wn")
    var wn: String? = null

    @Expose
    @SerializedName("wteid")
    var wteid: Int? = null
}
