/*
 * Forwards a gateway list response unchanged to handlePaymentGatewayResponse.
 */
package com.zaltetia.screens

import com.zaltetia.data.model.PaymentGatewayResponse

fun paymentGatewayListResult(response: PaymentGatewayResponse) {
    handlePaymentGatewayResponse(response)
}
