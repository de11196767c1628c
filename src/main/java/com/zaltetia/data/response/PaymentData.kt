/*
 * Gson model for one payment option listed in PaymentAccountList, carrying amount limits, the mode
 * and QR code data.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentData {
    @Expose @SerializedName("appIcon") var appIcon: String? = null
    @Expose @SerializedName("appIsUPIRequestQRCode") var appIsUPIRequestQRCode: Boolean = false
    @Expose @SerializedName("appManualPaymentAccountDetail") var appManualPaymentAccountDetail: String? = null
    /**
     * The private setter blocks writes from Kotlin code outside this class, but Gson still fills
     * the field by reflection.
     */
    @Expose @SerializedName("appManualPaymentAccountID") var appManualPaymentAccountID: Int = 0
        private set
    @Expose @SerializedName("appPaymentModeTypeEnum") var appPaymentModeTypeEnum: Int = 0
    /**
     * The min and max limits arrive as strings, so they need parsing before any numeric
     * comparison.
     */
    @Expose @SerializedName("appMaxAmount") var appMaxAmount: String? = null
    @Expose @SerializedName("appMinAmount") var appMinAmount: String? = null
    @Expose @SerializedName("appPaymentMode") var appPaymentMode: String? = null
    @Expose @SerializedName("appQRCodeImage") var appQRCodeImage: String? = null
    var PaymentAccountIDList: MutableList<Int> = mutableListOf()
}
