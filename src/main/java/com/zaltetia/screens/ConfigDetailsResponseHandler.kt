/*
 * Forwards a config details response to handleConfigDetailsResponse unchanged.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.ConfigDetailsResponse

private fun configDetailsResponseHandler(configDetailResponse: ConfigDetailsResponse) {
    handleConfigDetailsResponse(configDetailResponse)
}
