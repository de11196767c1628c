package com.zaltetia.screens

import com.zaltetia.data.response.MarketOrderResponse

suspend fun placeOrderResponse(placeBetResponse: MarketOrderResponse){
    // false marks a placed order; doCashoutResponse passes true for cashouts.
    handlePlaceOrderResponse(placeBetResponse , false)
}
