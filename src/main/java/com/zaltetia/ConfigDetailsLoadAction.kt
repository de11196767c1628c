/*
 * Suspending step that fetches config details using the user's API value and the stored auth
 * token, then passes the response, user name and mobile number to the screen on the main
 * dispatcher.
 */
package com.zaltetia

import com.zaltetia.data.response.UserDetails
import com.zaltetia.screens.lviewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConfigDetailsLoadAction(
    val userDetails: UserDetails,
    val screen: LoginScreen,
    val userName: String,
    val mobNumber: String
) {
    suspend fun run() {
        // Throws NullPointerException if appUserApi or keyAuthToken is null.
        val configDetailResponse =
            lviewModel.configDetails(userDetails.appUserApi!!, screen.preferenceManager.keyAuthToken!!)
        withContext(Dispatchers.Main) {
            screen.handleConfigDetailsResponse(configDetailResponse, userName, mobNumber)
        }
    }

}
