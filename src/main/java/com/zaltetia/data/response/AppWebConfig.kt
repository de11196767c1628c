/*
 * Maps a JSON object with short keys onto nullable fields through Gson; a key absent from the JSON
 * leaves its field null, and @Expose only matters when Gson skips unannotated fields.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * nls is typed Any?, so Gson fills it with generic maps, lists, strings or numbers.
 */
data class AppWebConfig(
    @Expose
    @SerializedName("isdr")
    var isdr: Boolean? = null,
    @Expose
    @SerializedName("ilstv")
    var ilstv: Boolean? = null,
    @Expose
    @SerializedName("sn")
    var sn: String? = null,
    @Expose
    @SerializedName("wrs")
    var wrs: String? = null,
    @Expose
    @SerializedName("wns")
    var wns: String? = null,
    @Expose
    @SerializedName("nls")
    var nls: Any? = null,
    @Expose
    @SerializedName("ismw")
    var ismw: Boolean? = null,
    @Expose
    @SerializedName("ismbw")
    var ismbw: Boolean? = null,
    @Expose
    @SerializedName("isamw")
    var isamw: Boolean? = null,
    @Expose
    @SerializedName("issn")
    var issn: Boolean? = null,
    @Expose
    @SerializedName("ishse")
    var ishse: Boolean? = null,
    @Expose
    @SerializedName("dcsc")
    var dcsc:String? = null


)
