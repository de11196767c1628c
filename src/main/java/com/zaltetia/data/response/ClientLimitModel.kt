/*
 * Holds one client's betting limits as Gson reads them from JSON: profit and loss caps, stake
 * ranges for client and session bets, rate-limit values and permission flags. A key missing from
 * the JSON leaves its field at the default.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only appMarketType is in the primary constructor, so only it takes part in the generated equals,
 * hashCode, toString and copy.
 */
data class ClientLimitModel(
    var appMarketType: Int = 0,
) {
    @SerializedName("appMaxProfit")
    @Expose
    var appMaxProfit: Double = 0.0

    @SerializedName("appMaxLoss")
    @Expose
    var appMaxLoss: Double = 0.0

    @SerializedName("appClientBetMinStack")
    @Expose
    var appClientBetMinStack: Double = 0.0


    @SerializedName("appClientBetMaxStack")
    @Expose
    var appClientBetMaxStack: Double = 0.0

    @SerializedName("appSessionMaxProfit")
    @Expose
    var appSessionMaxProfit: Double = 0.0


    @SerializedName("appSessionMaxLoss")
    @Expose
    var appSessionMaxLoss: Double = 0.0

    @SerializedName("appSessionMaxStack")
    @Expose
    var appSessionMaxStack: Double = 0.0


    @SerializedName("appSessionMinStack")
    @Expose
    var appSessionMinStack: Double = 0.0

    /**
     * Typed Any?, so Gson stores whatever JSON value arrives here, for example a number as a
     * Double, and callers must check the type.
     */
    @SerializedName("appSessionBetMaxStack")
    @Expose
    var appSessionBetMaxStack: Any? = null

    @SerializedName("appClientRateLimit")
    @Expose
    var appClientRateLimit: Any? = null

    @SerializedName("appClientRatelimitPoint")
    @Expose
    var appClientRatelimitPoint: Any? = null

    @SerializedName("appIsBetAllow")
    @Expose
    var appIsBetallow: Boolean = false

    @SerializedName("appIsMasterLimit")
    @Expose
    var appIsMasterLimit: Boolean = false

    @SerializedName("appPoint")
    @Expose
    var appPoint: Double = 0.0

    @SerializedName("au")
    var appIsAllowUnmatch: Boolean = false

    @SerializedName("ur")
    var appUnmatchRate: Double = 0.0

    @SerializedName("cbr")
    var appIsAllowBackRate: Boolean = false

    @SerializedName("clr")
    var appIsAllowLayRate: Boolean = false
}
