/*
 * Handles a tab click by recording the chosen tab. "Recharge" hides the WhatsApp data and clears
 * the UPI flag. Any other tab only selects the first manual payment mode, without reloading
 * limits, details or the QR code.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState

class InitDespositPageTabSelectAction(
    private val selectedMainTab: MutableState<String>,
    private val tab: String
) : Function0<Unit> {
    override fun invoke() {
        selectedMainTab.value = tab
        val isRecharge = tab.equals("Recharge", true)
        if (isRecharge) {
            isWhatsappDataShow.value = false
            isUpiPayment.value = false
        } else {
            if (paymentDataList.size > 0) {
                selectedPaymentModeId.value = paymentDataList.get(0).appManualPaymentAccountID
            }
        }
    }
}
