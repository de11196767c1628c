/*
 * Joins flag and message, e.g. "true;Done", for handlePlaceOrderResponse, passing true unlike
 * placeOrderResponse.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.MarketOrderResponse

suspend fun MarketActivity.doCashoutResponse(cashoutResponse: MarketOrderResponse){
    handlePlaceOrderResponse("${cashoutResponse.isSuccess};${cashoutResponse.message}", true)
}
