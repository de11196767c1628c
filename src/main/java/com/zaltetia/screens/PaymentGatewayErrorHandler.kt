/*
 * When run, zeroes the selected payment API id, clears the gateway list, then requests payment
 * data again.
 */
package com.zaltetia.screens

object PaymentGatewayErrorHandler : Runnable {
    override fun run() {
        selectedPaymentApiId.value = 0
        paymentGatewayDataList.clear()
        callAPIPaymentData()
    }
}
