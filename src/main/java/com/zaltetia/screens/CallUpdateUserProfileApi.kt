/*
 * Sends the mobile number and email through homeViewModel, using the stored app URL and auth
 * token, then handles the response on the IO dispatcher.
 */
package com.zaltetia.screens

import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeActivity2.callUpdateUserProfileApi(number: String, email: String) {
    val data = JsonObject().apply {
        // Trims characters up to space and prefixes 91, so " 98765 " becomes "9198765".
        addProperty("mobileNo", "91" + number.trim { it <= ' ' })
        addProperty("emailID", email)
    }

    // A null appUrl or auth token throws here, before any request is sent.
    val response = homeViewModel.updateUserProfile(
        preferenceManager.appUrl!!,
        preferenceManager.keyAuthToken!!,
        data
    )
    withContext(Dispatchers.IO) {
        handleUpdateUserProfileResponse(response)
    }
}
