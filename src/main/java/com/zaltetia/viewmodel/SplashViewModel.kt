/*
 * Sends the startup requests: an app version check posted with a JSON body, and a guest
 * initialisation fetch. Each call builds its own header map and hands it to the repository
 * wrapper. The class also holds the network connectivity state. That state is lateinit, so it must
 * be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.zaltetia.viewmodel

import android.app.Application

import androidx.compose.runtime.State

import com.zaltetia.CommonApp
import com.zaltetia.data.response.GuestInitResponse
import com.zaltetia.data.response.UpdateAppResponse
import com.zaltetia.utils.ConnectivityObserver
import com.google.gson.JsonObject

import java.util.HashMap

class SplashViewModel(application: Application) : BaseViewModel(application) {

    suspend fun verifyAppVersion(
        url: String,
        requestBody: JsonObject,
    ): UpdateAppResponse {
        val headerMap = HashMap<String, String>()
        headerMap.put("Accept", "application/json")
        headerMap.put("Content-Type", "application/json; charset=utf-8")
        // Unlike getGuestInitData, the version check sends no appcertkey header.
        headerMap.put(
            CommonApp.instance?.appViewModel?.key!!,
            CommonApp.instance?.appViewModel?.valu!!
        )
        // Any exception the wrapper throws propagates to the calling coroutine.
        return repositoryWrappers!!.verifyAppVersion(url,headerMap,requestBody)
    }

    suspend fun getGuestInitData(url: String) : GuestInitResponse {
        // A fresh HashMap is built on every call, so headers never carry over between requests.
        val headerMap = HashMap<String,String>()
        headerMap.put("Accept", "application/json")
        headerMap.put("Content-Type", "application/json; charset=utf-8")
        headerMap.put("appcertkey", "YOUR_APP_CERT_KEY")
        headerMap.put(
            CommonApp.instance?.appViewModel?.key!!,
            CommonApp.instance?.appViewModel?.valu!!
        )
        return repositoryWrappers!!.getGuestInitData(url, headerMap)
    }

    // network connectivity state
    lateinit var internetStatus: State<ConnectivityObserver.Status>
}
