package com.zaltetia.screens

import com.zaltetia.data.response.ClientLimitDataResponse

fun clientLimitLoad(data: ClientLimitDataResponse){
    // Passes data straight through; handling lives in handleClientLimitResponse.
    handleClientLimitResponse(data)
}
