/*
 * Builds request headers for the login-related calls and passes them to the repository wrapper,
 * returning its parsed response. Both suspend functions must run inside a coroutine. Both need
 * CommonApp's appViewModel to have key and valu set, because the !! operators throw otherwise.
 */
package com.zaltetia.viewmodel

import android.app.Application

import com.zaltetia.CommonApp
import com.zaltetia.data.response.ConfigDetailsResponse
import com.zaltetia.data.response.LoginResponse
import com.google.gson.JsonObject

import java.util.HashMap

class LoginViewModel(application: Application) : BaseViewModel(application) {

    suspend fun configDetails(url: String, token: String) : ConfigDetailsResponse {
        val headerMap = HashMap<String,String>()
        headerMap.put("Accept", "application/json")
        headerMap.put("Content-Type", "application/json; charset=utf-8")
        headerMap.put("appcertkey", "YOUR_APP_CERT_KEY")
        // The name and value of this header are read from appViewModel at call time, so a change
        // there applies to the next request.
        headerMap.put(
            CommonApp.instance?.appViewModel?.key!!,
            CommonApp.instance?.appViewModel?.valu!!
        )

        // Only configDetails adds Authorization, and the token is sent exactly as the caller
        // passes it.
        headerMap.put("Authorization", token)

        return repositoryWrappers!!.configDetails(url, headerMap)
    }

    suspend fun authenticateUser(
        url: String,
        requestBody: JsonObject
    ): LoginResponse {
        val headerMap = HashMap<String, String>()
        headerMap.put("Accept", "application/json")
        headerMap.put("Content-Type", "application/json; charset=utf-8")
        headerMap.put("appcertkey", "YOUR_APP_CERT_KEY")
        headerMap.put(
            CommonApp.instance?.appViewModel?.key!!,
            CommonApp.instance?.appViewModel?.valu!!
        )
        // repositoryWrappers must already be set, or the !! throws NullPointerException.
        return repositoryWrappers!!.authenticateUser(url,headerMap,requestBody)
    }
}
