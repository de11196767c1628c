/*
 * Holds the gateway entries, which the JSON carries under the key message rather than data.
 */
package com.zaltetia.data.model

import com.google.gson.annotations.SerializedName

class PaymentGatewayResult{
    @SerializedName("message")
    var message: ArrayList<PaymentGatewayData> = ArrayList()
}
