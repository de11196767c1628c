/*
 * Gson model for one payment option, holding its title and numeric API id; each is null when
 * absent.
 */
package com.zaltetia.data.model

import com.google.gson.annotations.SerializedName

class PaymentGatewayData{
    @SerializedName("apiTitle")
    var apiTitle: String? = null
    @SerializedName("paymentAPIID")
    var paymentAPIID: Int? = null
}
