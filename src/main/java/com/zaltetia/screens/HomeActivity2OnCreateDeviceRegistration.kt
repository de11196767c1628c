/*
 * Builds the push-device JSON from the access token and the device token held in the shared ref.
 * It then sends that body through the view model's createDevice, together with the app URL and
 * auth key.
 */
package com.zaltetia.screens

import android.util.Log
import com.zaltetia.utils.AccessToken
import com.google.gson.JsonObject
import kotlin.jvm.internal.Ref

class HomeActivity2OnCreateDeviceRegistration(
    private val activity: HomeActivity2,
    private val deviceToken: Ref.ObjectRef<String>
) {
    suspend fun run() {
        val accessToken = AccessToken.getAccessToken(activity)
        // A null access token is sent as an empty PushAuth. The log shows only whether a token is
        // present, never its value.
        val notificationAuthToken = accessToken ?: ""
        Log.d("FCM Token", "notificationAuthToken present: ${notificationAuthToken.isNotEmpty()}")

        val jsonObject = JsonObject().apply {
            addProperty("Name", "")
            addProperty("PushAuth", notificationAuthToken)
            addProperty("PushEndpoint", "https://fcm.googleapis.com/v1/projects/your-project-id/messages:send")
            // The ref is read when run executes, so the token must already be stored in it.
            addProperty("PushP256DH", deviceToken.element)
        }

        // A null URL or auth key from preferences is passed as an empty string.
        activity.homeViewModel.createDevice(
            activity.preferenceManager.appUrl ?: "",
            activity.preferenceManager.keyAuthToken ?: "",
            jsonObject
        )
    }
}
