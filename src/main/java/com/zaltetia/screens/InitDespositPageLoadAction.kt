/*
 * Sets up the deposit page's shared state for the active main tab, matched without regard to case.
 * For "Manual", the first payment entry supplies the UPI flag, amount limits, selected mode id,
 * detail list and QR code, and any chosen screenshot is reset. For "Recharge", the first gateway
 * entry's API id is selected. Any other tab value, or an empty source list, leaves the state
 * unchanged.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState

suspend fun initDespositPageLoadAction(selectedMainTab: MutableState<String>) {

    if (selectedMainTab.value.equals("Manual", true)) {
        if (paymentDataList.size > 0) {
            val data = paymentDataList.get(0)

            isWhatsappDataShow.value = false
            isUpiPayment.value = data.appIsUPIRequestQRCode
            minLimit.value = data.appMinAmount!!
            maxLimit.value = data.appMaxAmount!!
            selectedPaymentModeId.value = data.appManualPaymentAccountID

            // Details come from the first id in PaymentAccountIDList when that list has any ids.
            // Otherwise they come from the entry's own account id.
            if (data.PaymentAccountIDList.size > 0) {
                selectedPaymentDataList.clear()
                selectedPaymentDataList.addAll(
                    getPaymentDetails(
                        data.PaymentAccountIDList.get(
                            0
                        )
                    )!!
                )
            } else {
                selectedPaymentDataList.clear()
                selectedPaymentDataList.addAll(getPaymentDetails(data.appManualPaymentAccountID)!!)
            }

            // If the details list is empty, the QR code keeps its previous value.
            if (selectedPaymentDataList.size > 0) {
                qrCode.value = selectedPaymentDataList.get(0).appQRCodeImage!!
            }

            selectedDepositScreenshot.value = null
            selectedDepositScreenshotName.value = ""
        }
    } else if (selectedMainTab.value.equals("Recharge", true)) {
        if (paymentGatewayDataList.size > 0) {
            val data = paymentGatewayDataList.get(0)
            selectedPaymentApiId.value = data.paymentAPIID!!
        }
    }
}
