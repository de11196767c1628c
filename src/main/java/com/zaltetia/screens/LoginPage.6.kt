package com.zaltetia.screens

import androidx.compose.runtime.mutableStateOf
import com.zaltetia.LoginScreen
import com.zaltetia.data.response.InitData
import com.zaltetia.data.response.LoginResponse
import com.zaltetia.data.response.UserDetails
import com.zaltetia.utils.PreferanceManager
import com.zaltetia.utils.Utility
import com.zaltetia.viewmodel.HomeViewModel
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

lateinit var lviewModel: HomeViewModel
lateinit var lactivity: LoginScreen
lateinit var preferenceManager: PreferanceManager
lateinit var initData: InitData
var isResetPassword = mutableStateOf(false)


fun callAPILogin() {
    // Without a network nothing runs, and the loader state is left unchanged.
    if (Utility.isNetworkConnected(lcontext)) {
        loginLoaderVisible.value = true
        val parentJob = Job()
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            // The handler runs on the IO thread, so the loader and snackbar updates are posted to
            // the UI thread.
            lactivity.runOnUiThread {
                loginLoaderVisible.value = false
                throwable.message?.let { lactivity.showSnackbar(it) }
            }

        }
        val scope = CoroutineScope(parentJob + Dispatchers.IO)
        scope.launch(coroutineExceptionHandler) {

            // The user name sent depends on how the app is configured to log in
            val userId = when (initData?.loginWith) {
                1, 2 ->{
                    username.value.text.trim()

                }
                3 -> {
                    //country code with mobile number
                    (code.value.replace("+","")+ number.value.trim())
                }
                else -> {
                    ""
                }
            }

            val params = JsonObject()
            params.addProperty("userName", userId)
            params.addProperty("password", password.value.text.trim())
            params.addProperty("deviceinfo", Utility.getDeviceInformation(lcontext))
            params.addProperty("loginWith", initData?.loginWith)
            val apiServiceProvider = lviewModel
        val response = apiServiceProvider.authenticateUser(preferenceManager.httpUrl!!, params)
            // A null results throws here, before the main-thread hop, so the handler hides the
            // loader and shows the message.
            userDetails = response.results!!
            withContext(Dispatchers.Main)
            {
                handleLoginResponse(response)
            }
        }
    }
}


fun handleLoginResponse(loginResponse: LoginResponse?) {
    try {
        if (loginResponse != null) {
            if (loginResponse.statusCode == 200) {
                val userData = loginResponse.results
                if (loginResponse.success) {

                    // Token, URLs and user id are stored before the reset check, so they persist
                    // even when a password reset is required.
                    preferenceManager?.keyAuthToken = userData!!.accessToken
                    preferenceManager?.appUrl = userData?.appUserApi
                    preferenceManager?.keyWebsiteUrl = userData?.appWebsiteUrl
                    preferenceManager?.setUserId("userId", userData?.id!!)

                    // A required reset stops here, and the config call is never made.
                    if (userData?.isResetPassword!!) {
                        isResetPassword.value = true
                        loginLoaderVisible.value = false
                    } else {
                        // Only user type 3 goes on to load config details. Every other type gets a
                        // server error.
                        if ((userData != null) && (userData.usertype == 3)) {
                            callAPIConfigDetails(userData)
                        } else {
                            loginLoaderVisible.value = false
                            lactivity.showServerError()
                        }
                    }
                } else {
                    loginLoaderVisible.value = false
                    lactivity.showSnackbar(userData!!.message!!)
                }
            } else {
                loginLoaderVisible.value = false
                lactivity.showServerError()
            }
        } else {
            loginLoaderVisible.value = false
            lactivity.showServerError()
        }
            } catch (e: Exception) {
        e.printStackTrace()
        e.message?.let { lactivity.showSnackbar(it) }
        loginLoaderVisible.value = false
    }
}

private fun callAPIConfigDetails(userData: UserDetails) {
    if (Utility.isNetworkConnected(lcontext)) {
        // The loader stays visible from login through the config fetch.
        loginLoaderVisible.value = true
        val parentJob = Job()
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            lactivity.runOnUiThread {
                loginLoaderVisible.value = false
                throwable.message?.let { lactivity.showSnackbar(it) }
            }
        }
        val scope = CoroutineScope(parentJob + Dispatchers.Main)
        scope.launch(coroutineExceptionHandler)
        {
            val apiServiceProvider = lviewModel
        val response = apiServiceProvider.configDetails(userData.appUserApi!! ,preferenceManager?.keyAuthToken!!)
            withContext(Dispatchers.Main)
            {
                callAPIConfigDetailsUi(response)
            }
        }
    }
}
