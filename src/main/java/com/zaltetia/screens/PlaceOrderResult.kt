/*
 * Joins the order response into an "isSuccess;message" string and passes false, whereas the
 * cashout path passes true.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.MarketOrderResponse

suspend fun MarketActivity.placeOrderResult(response: MarketOrderResponse) {
    handlePlaceOrderResponse("${response.isSuccess};${response.message}", false)
}
