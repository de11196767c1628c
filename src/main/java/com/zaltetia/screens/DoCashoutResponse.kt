package com.zaltetia.screens

import com.zaltetia.data.response.MarketOrderResponse

suspend fun doCashoutResponse(cashoutResponse: MarketOrderResponse){
    // true sends the response through the shared order handler as a cashout.
    handlePlaceOrderResponse(cashoutResponse ,true)
}
