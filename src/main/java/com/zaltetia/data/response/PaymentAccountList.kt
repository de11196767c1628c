/*
 * Gson model for the message payload, holding the list of payment options plus a detail string.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaymentAccountList(
    @Expose @SerializedName("getManualPaymentAccountList") var manualPaymentAccountList: List<PaymentData>? = null,
    @Expose @SerializedName("strPaymentAccountDetail") var strPaymentAccountDetail: String? = null,
)
