/*
 * Gets an OAuth2 access token scoped for Firebase Cloud Messaging. getJsonFromAssets reads the
 * service account JSON from the app's assets as text, and getAccessToken builds scoped Google
 * credentials from it, refreshes them and returns the token string. Any failure on that path is
 * logged and ends in null rather than an exception.
 */
package com.zaltetia.utils

import android.content.Context
import android.util.Log
import com.google.auth.oauth2.GoogleCredentials
import com.google.common.collect.Lists
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

object AccessToken {
    private val SCOPES: String = "https://www.googleapis.com/auth/firebase.messaging"

    @Suppress("DEPRECATION")
    fun getAccessToken(
        context: Context
    ): String? {
        try {
            val json = getJsonFromAssets(context, "service-account.json")
            val googleCredentials: GoogleCredentials =
                GoogleCredentials.fromStream(json?.toByteArray(StandardCharsets.UTF_8)
                    ?.let { ByteArrayInputStream(it) })
                    .createScoped(Lists.newArrayList(SCOPES))
            // Before refresh the credentials hold no token, so reading tokenValue depends on this
            // network request finishing first.
            googleCredentials.refresh()
            val accessToken = googleCredentials.accessToken.tokenValue
            return accessToken
        } catch (e: Exception) {
            Log.e("error", e.message.toString())
            return null
        }
    }

    private fun getJsonFromAssets(context: Context, fileName: String): String? {
        var jsonString: String? = null
        try {
            val inputStream = context.assets.open(fileName)
            val stringBuilder = StringBuilder()
            // The lines are joined without separators, so line breaks are dropped. The JSON still
            // parses as long as no string value spans lines.
            BufferedReader(InputStreamReader(inputStream)).useLines { lines ->
                lines.forEach {
                    stringBuilder.append(it)
                }
            }
            jsonString = stringBuilder.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This stays null if the asset can't be opened or read.
        return jsonString
    }
}
