/*
 * Handles a tab click by recording the chosen tab. "Recharge" hides the WhatsApp data and clears
 * the UPI flag. Any other tab reloads the full manual state from the first payment entry: mode id,
 * UPI flag, limits, detail list, QR code, and a cleared screenshot.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState

class InitDespositPageTabSelectFullAction(
    private val selectedMainTab: MutableState<String>,
    private val tab: String,
) : Function0<Unit> {
    override fun invoke() {
        selectedMainTab.value = tab
        val isRecharge = tab.equals("Recharge", true)
        if (isRecharge) {
            isWhatsappDataShow.value = false
            isUpiPayment.value = false
        } else {
            // An empty payment list leaves all manual state as it was.
            if (paymentDataList.size > 0) {
                val data = paymentDataList.get(0)

                selectedPaymentModeId.value = data.appManualPaymentAccountID
                isUpiPayment.value = data.appIsUPIRequestQRCode
                minLimit.value = data.appMinAmount!!
                maxLimit.value = data.appMaxAmount!!

                selectedPaymentDataList.clear()
                // Unlike the load action, this always uses the entry's own account id and never
                // reads PaymentAccountIDList.
                selectedPaymentDataList.addAll(getPaymentDetails(data.appManualPaymentAccountID)!!)
                if (selectedPaymentDataList.size > 0) {
                    qrCode.value = selectedPaymentDataList.get(0).appQRCodeImage!!
                }

                selectedDepositScreenshot.value = null
                selectedDepositScreenshotName.value = ""
            }
        }
    }
}
