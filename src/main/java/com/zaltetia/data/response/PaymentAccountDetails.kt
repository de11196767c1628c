/*
 * Gson model for one manual payment account, stored as a key/value pair with an optional QR code
 * image. Each field keeps its default when its key is absent.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaymentAccountDetails(
    @Expose @SerializedName("appManualPaymentAccountID") var appManualPaymentAccountID: Int = 0,
    @Expose @SerializedName("appKey") var appKey: String? = null,
    @Expose @SerializedName("appValue") var appValue: String? = null,
    @Expose @SerializedName("appQRCodeImage") var appQRCodeImage: String? = null,
)
