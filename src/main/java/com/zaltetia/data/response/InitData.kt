/*
 * Holds settings decoded from a JSON object by Gson, each key mapped one-to-one onto a nullable
 * property, with no validation or conversion here.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class InitData (
    @SerializedName("isHTTPS")
    @Expose
    var isHTTPS: Boolean? = null,
    @SerializedName("isgc")
    @Expose
    var isgc: Boolean? = null,
    @SerializedName("isSendOTP")
    @Expose
    var isSendOTP: Boolean? = null,
    @SerializedName("sk")
    @Expose
    var sk: String? = null,
    @SerializedName("wa")
    @Expose
    var wa: String? = null,
    @SerializedName("fb")
    @Expose
    var fb: String? = null,
    @SerializedName("tg")
    @Expose
    var tg: String? = null,
    @SerializedName("ig")
    @Expose
    var ig: String? = null,
    @SerializedName("tt")
    @Expose
    var tt: String? = null,
    @SerializedName("issi")
    @Expose
    var issi: Boolean? = null,
    @SerializedName("sbbc")
    @Expose
    var sbbc: String? = null,
    @SerializedName("sbfc")
    @Expose
    var sbfc: String? = null,
    @SerializedName("sm")
    @Expose
    var sm: Any? = null,
    @SerializedName("ap")
    @Expose
    var ap: String? = null,
    @SerializedName("swa")
    @Expose
    var swa: Boolean? = null,
    @SerializedName("mau")
    @Expose
    var mau: String? = null,
    @SerializedName("pu")
    @Expose
    var pu: String? = null,
    @SerializedName("cid")
    @Expose
    var cid: String? = null,
    @SerializedName("au")
    @Expose
    var au: String? = null,
    @SerializedName("cau")
    @Expose
    var cau: String? = null,
    @SerializedName("isB2C")
    @Expose
    var isB2C: Boolean? = null,
    @SerializedName("isDB")
    @Expose
    var isDB: Boolean? = null,
    @SerializedName("cu")
    @Expose
    var cu: String? = null,
    @SerializedName("loginWith")
    @Expose
    var loginWith: Int? = null
)
