/*
 * Selecting a payment option passes its name to the callback, replaces the shared detail list with
 * that option's payment details, and shows the first detail's QR code.
 */
package com.zaltetia.screens

import com.zaltetia.data.BottomMenu

class DepositRadioSelectAction(
    private val setSelected: (String) -> Unit,
    private val item: BottomMenu
) : Function0<Unit> {
    override fun invoke() {
        setSelected(item.name!!)

        // The list is cleared first so that old details are replaced and not appended to.
        selectedPaymentDataList.clear()
        selectedPaymentDataList.addAll(getPaymentDetails(item.id)!!)

        if (selectedPaymentDataList.size > 0) {
            qrCode.value = selectedPaymentDataList.get(0).appQRCodeImage!!
        }
    }
}
