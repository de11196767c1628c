/*
 * Applies a chosen PaymentData to the shared deposit-screen state. It sets limits and flags by
 * payment mode, rebuilds the radio options, and loads payment details for the preselected account.
 * It ends by clearing any chosen screenshot, so switching mode drops an earlier upload.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import com.zaltetia.data.BottomMenu
import com.zaltetia.data.response.PaymentData
import kotlin.jvm.internal.Ref

internal class PaymentDataClickHandler(private val whatsappUrl: Ref.ObjectRef<MutableState<String>>, private val telegramUrl: Ref.ObjectRef<MutableState<String>>) : (PaymentData) -> Unit {
    override fun invoke(it: PaymentData) {

        // Modes are matched ignoring case, so "AUTOMATIC" and "automatic" both take this branch;
        // limits then come from stored preferences, which must be non-null.
        if (it.appPaymentMode.equals("Automatic", true)) {
            isRechargeShow.value = true
            isWhatsappDataShow.value = false
            maxLimit.value = dActivity.preferenceManager.getDepositMaxLimit()!!.toString()
            minLimit.value = dActivity.preferenceManager.getDepositMinLimit()!!.toString()
        } else if (it.appPaymentMode.equals("whatsapp", true)) {
            isWhatsappDataShow.value = true

            // For whatsapp and telegram the URL is the first detail's appValue; with no details
            // the previous URL is kept.
            val paymentDetails = getPaymentDetails(it.appManualPaymentAccountID)!!
            if (paymentDetails.size > 0) {
                whatsappUrl.element.value = paymentDetails[0].appValue!!
            }

        } else if (it.appPaymentMode.equals("telegram", true)) {
            isWhatsappDataShow.value = true

            val paymentDetails = getPaymentDetails(it.appManualPaymentAccountID)!!
            if (paymentDetails.size > 0) {
                telegramUrl.element.value = paymentDetails[0].appValue!!
            }

        } else {
            isWhatsappDataShow.value = false
            isUpiPayment.value = it.appIsUPIRequestQRCode

            // In the remaining modes the limits come from the payment data itself and must be
            // non-null.
            minLimit.value = it.appMinAmount!!
            maxLimit.value = it.appMaxAmount!!
        }
        selectedPaymentModeId.value = it.appManualPaymentAccountID
        radioText.clear()
        // Labels count from one, so index 0 becomes "Option 1".
        it.PaymentAccountIDList.forEachIndexed { index, id ->
            radioText.add(BottomMenu(id.toInt(), "Option ${index + 1}", 0))
        }

        // With options present, the first is preselected and its details are loaded; otherwise the
        // mode's own account id is used.
        if (it.PaymentAccountIDList.size > 0) {
            selectedRadioOption.value = it.PaymentAccountIDList[0]
            selectedPaymentDataList.clear()
            selectedPaymentDataList.addAll(getPaymentDetails(selectedRadioOption.value)!!)
        } else {
            selectedPaymentDataList.clear()
            selectedPaymentDataList.addAll(getPaymentDetails(it.appManualPaymentAccountID)!!)
        }

        // The QR code changes only when details exist; otherwise it keeps its previous value.
        if (selectedPaymentDataList.size > 0) {
            qrCode.value = selectedPaymentDataList[0].appQRCodeImage!!
        }

        selectedDepositScreenshot.value = null
        selectedDepositScreenshotName.value = ""
    }
}
