/*
 * Holds one record that Gson reads from JSON, pairing each short key with the property of the same
 * name. Every property is nullable and defaults to null, so a key absent from the JSON stays null
 * rather than failing. Because each field carries @Expose, a Gson built with
 * excludeFieldsWithoutExposeAnnotation still reads and writes all of them. Properties typed Any?
 * take whatever shape the JSON holds: Gson turns a number into a Double, an object into a map and
 * an array into a list, so a value sent as 5 comes back as 5.0.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Since every constructor parameter has a default, Kotlin also emits a no-argument constructor,
 * which lets Gson create the object and keep those null defaults. The data class equality and
 * copy() cover every listed property.
 */
data class CampaignResult(
    @Expose @SerializedName("cid") var cid: Int? = null,
    @Expose @SerializedName("caid") var caid: Int? = null,
    @Expose @SerializedName("caeid") var caeid: Int? = null,
    @Expose @SerializedName("cn") var cn: String? = null,
    @Expose @SerializedName("ci") var ci: String? = null,
    @Expose @SerializedName("cdsd") var cdsd: String? = null,
    @Expose @SerializedName("cded") var cded: String? = null,
    @Expose @SerializedName("csd") var csd: String? = null,
    @Expose @SerializedName("ced") var ced: String? = null,
    @Expose @SerializedName("cfd") var cfd: Int? = null,
    @Expose @SerializedName("cao") var cao: Int? = null,
    @Expose @SerializedName("cba") var cba: Double? = null,
    @Expose @SerializedName("cip") var cip: Boolean? = null,
    @Expose @SerializedName("cmxba") var cmxba: Double? = null,
    @Expose @SerializedName("cmnba") var cmnba: Double? = null,
    @Expose @SerializedName("cpbub") var cpbub: Double? = null,
    @Expose @SerializedName("cmbaub") var cmbaub: Double? = null,
    @Expose @SerializedName("cnbr") var cnbr: Int? = null,
    @Expose @SerializedName("cwid") var cwid: Int? = null,
    @Expose @SerializedName("ciw") var ciw: Boolean? = null,
    @Expose @SerializedName("cwmp") var cwmp: Double? = null,
    @Expose @SerializedName("cipi") var cipi: Boolean? = null,
    @Expose @SerializedName("cpid") var cpid: Any? = null,
    @Expose @SerializedName("citi") var citi: Boolean? = null,
    @Expose @SerializedName("ctid") var ctid: Any? = null,
    @Expose @SerializedName("cisc") var cisc: Boolean? = null,
    @Expose @SerializedName("csid") var csid: Any? = null,
    @Expose @SerializedName("cisti") var cisti: Boolean? = null,
    @Expose @SerializedName("ctids") var ctids: Any? = null,
    @Expose @SerializedName("cimi") var cimi: Boolean? = null,
    @Expose @SerializedName("cmid") var cmid: Any? = null,
    @Expose @SerializedName("ctsp") var ctsp: Int? = null,
    @Expose @SerializedName("ctsb") var ctsb: Any? = null,
    @Expose @SerializedName("pc") var pc: String? = null,
    @Expose @SerializedName("message") var message: String? = null,
    @Expose @SerializedName("isbper") var isbper: Boolean? = null,
    @Expose @SerializedName("bper") var bper: Double? = null,
    @Expose @SerializedName("tnc") var tnc: String? = null,
    @Expose @SerializedName("desc") var desc: String? = null,
    @Expose @SerializedName("t1") var t1: String? = null,
    @Expose @SerializedName("t2") var t2: String? = null
) :
    Serializable
