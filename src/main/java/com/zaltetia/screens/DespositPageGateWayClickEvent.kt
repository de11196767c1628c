/*
 * Stores the tapped gateway's paymentAPIID as the selected one; a null id throws.
 */
package com.zaltetia.screens

import com.zaltetia.data.model.PaymentGatewayData

internal object DespositPageGateWayClickEvent : Function1<PaymentGatewayData, Unit> {
    override fun invoke(data: PaymentGatewayData) {
        selectedPaymentApiId.value = data.paymentAPIID!!
    }
}
