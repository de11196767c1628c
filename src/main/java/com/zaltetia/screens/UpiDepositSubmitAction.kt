/*
 * When invoked, submits a manual deposit built from shared selections and a mutable transaction id
 * holder.
 */
package com.zaltetia.screens

import android.util.Log
import kotlin.jvm.internal.Ref

class UpiDepositSubmitAction(private val transactionId: Ref.ObjectRef<String>) : () -> Unit {
    override fun invoke() {
        try {
            // The holder's element is read at call time, so later writes are seen; any exception
            // is printed and logged, not rethrown.
            callAPIManualDeposit(
                selectedPaymentModeId.value,
                desposit.value.text,
                transactionId.element,
                selectedPromoCode.value,
                selectedDepositScreenshot.value,
            )
        } catch (e: Exception) {
            e.printStackTrace()
            e.printStackTrace()
            Log.d("Data Source : ", Unit.toString())
        }
    }
}
