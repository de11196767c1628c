/*
 * Forwards a payment response unchanged to handlePaymentDataResponse.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.PaymentResponse

fun paymentDataResult(response: PaymentResponse) {
    handlePaymentDataResponse(response)
}
