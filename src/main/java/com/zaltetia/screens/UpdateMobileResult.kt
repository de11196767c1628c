/*
 * Suspend wrapper that passes a mobile-change response unchanged to handleUpdateMobileResponse.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.ChangeMobilenoResponse

internal suspend fun handleUpdateMobileResult(response: ChangeMobilenoResponse) =
    handleUpdateMobileResponse(response)
