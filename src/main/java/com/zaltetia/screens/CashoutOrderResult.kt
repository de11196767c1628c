/*
 * Joins the cashout response into an "isSuccess;message" string and passes true as the second
 * argument.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.MarketOrderResponse

suspend fun MarketActivity.cashoutOrderResult(response: MarketOrderResponse) {
    handlePlaceOrderResponse("${response.isSuccess};${response.message}", true)
}
