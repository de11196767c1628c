/*
 * Suspending WhatsApp sign-up or login that builds a JSON body, calls the view model with the
 * stored HTTP URL, stores the results on the screen, then finishes on the main dispatcher.
 */
package com.zaltetia

import com.zaltetia.screens.lviewModel
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WhatsappLoginAction(
    val waName: String?,
    val waNumber: String,
    val screen: LoginScreen
) {

    suspend fun run() {
        val obj = JsonObject()
        // A null name is sent as an empty string, and promoCode is always sent empty.
        obj.addProperty("waName", waName ?: "")
        obj.addProperty("waNumber", waNumber)
        obj.addProperty("promoCode", "")

        val response = lviewModel!!.signUpLoginWithWhatsapp(screen.preferenceManager.httpUrl!!, obj)
        // Throws if results is null, so the main-thread handler is then skipped.
        screen.userDetails = response.results!!
        withContext(Dispatchers.Main) {
            screen.handleLoginResponse(response, waName ?: "", waNumber)
        }
    }
}
