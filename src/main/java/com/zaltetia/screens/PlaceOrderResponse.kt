/*
 * Sends e.g. "false;Rejected" to handlePlaceOrderResponse with false, where doCashoutResponse
 * passes true.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.MarketOrderResponse

suspend fun MarketActivity.placeOrderResponse(placeBetResponse: MarketOrderResponse){
    handlePlaceOrderResponse("${placeBetResponse.isSuccess};${placeBetResponse.message}", false)
}
