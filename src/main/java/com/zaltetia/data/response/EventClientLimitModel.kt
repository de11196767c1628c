/*
 * Holds the per-event limits and flags that Gson reads from a JSON response: user, reference and
 * fancy type codes, the min and max rate, the client min and max stack, the profit and loss caps,
 * and the unmatch, back rate and lay rate settings.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EventClientLimitModel (
        @SerializedName("appUserType")
        @Expose
        var appUserType: Int = 0,

        @SerializedName("appReffId")
        @Expose
        var appReffId: Int = 0,

        @SerializedName("appFancyType")
        @Expose
        var appFancyType: Int = 0,

        @SerializedName("appMinRate")
        @Expose
        var appMinRate: Double = 0.toDouble(),

        @SerializedName("appMaxRate")
        @Expose
        var appMaxRate: Double = 0.toDouble(),

        @SerializedName("appClientMaxStack")
        @Expose
        var appClientMaxStack: Double = 0.toDouble(),

        @SerializedName("appClientMinStack")
        @Expose
        var appClientMinStack: Double = 0.toDouble(),

        @SerializedName("appMaxProfit")
        @Expose
        var appMaxProfit: Double = 0.toDouble(),

        @SerializedName("appMaxLoss")
        @Expose
        var appMaxLoss: Double = 0.toDouble(),

        @SerializedName("au")
        var appIsAllowUnmatch: Boolean = false,

        @SerializedName("ur")
        var appUnmatchRate: Double = 0.toDouble(),

        @SerializedName("cbr")
        var appIsAllowBackRate: Boolean = false,

        @SerializedName("clr")
        var appIsAllowLayRate: Boolean = false
)
