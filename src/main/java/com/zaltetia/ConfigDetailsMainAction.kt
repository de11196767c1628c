/*
 * Forwards a config-details response, possibly null, to the screen's single-argument handler when
 * run.
 */
package com.zaltetia

import com.zaltetia.data.response.ConfigDetailsResponse

class ConfigDetailsMainAction(
    val screen: LoginScreen,
    val configDetailResponse: ConfigDetailsResponse?
) {

    fun run() {
        screen.handleConfigDetailsResponse(configDetailResponse)
    }
}
