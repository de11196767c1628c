/*
 * Holds one row of a profit-and-loss listing as Gson decodes it. Each property is bound to the
 * JSON key named in its @SerializedName. @Expose marks the property for inclusion when Gson is set
 * to handle only exposed fields.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor that Gson
 * can use. A key missing from the JSON then keeps its default, such as 0, 0.0 or false. An
 * explicit JSON null becomes null.
 */
data class ProfitLossDetail(
    @Expose
    @SerializedName("appClientBetID")
    var appClientBetID: Int? = 0,

    @Expose
    @SerializedName("appDate")
    var appDate: String? = null,

    @Expose
    @SerializedName("appMatchID")
    var appMatchID: Int? = 0,

    @Expose
    @SerializedName("appMatch")
    var appMatch: String? = null,

    @Expose
    @SerializedName("appBetID")
    var appBetID: Int? = 0,

    @Expose
    @SerializedName("appBetName")
    var appBetName: String? = null,

    @Expose
    @SerializedName("appBetDetailID")
    var appBetDetailID: Int? = 0,

    @Expose
    @SerializedName("appBetTitle")
    var appBetTitle: String? = null,

    @Expose
    @SerializedName("appIsBack")
    var appIsBack: Boolean? = false,

    @Expose
    @SerializedName("appRate")
    var appRate: Double? = 0.0,

    @Expose
    @SerializedName("appStake")
    var appStake: Double? = 0.0,

    @Expose
    @SerializedName("appProfit")
    var appProfit: Double? = 0.0,

    @Expose
    @SerializedName("appMatchedDate")
    var appMatchedDate: String? = null,

    @Expose
    @SerializedName("appIsIn")
    var appIsIn: Boolean? = false,

    @Expose
    @SerializedName("appAmount")
    var appAmount: Double? = 0.0,

    @Expose
    @SerializedName("appParticular")
    var appParticular: String? = null,

    @Expose
    @SerializedName("appMarket")
    var appMarket: String? = null,
)
