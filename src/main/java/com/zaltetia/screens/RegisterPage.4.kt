package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import com.zaltetia.data.response.SignUpResponse
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

lateinit var numberError : MutableState<String>
lateinit var usernameError : MutableState<String>
private var promoCode = ""

private fun callValidateInfoApi(isUserName:Boolean, userName : String, mobile : String, isRegisterByOTP :Boolean){
    // Success paths leave the loader on for the next chained call, and only failures clear it.
    loginLoaderVisible.value = true
    val job = Job()
    val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        // The handler can run on an IO thread, so loader and snackbar changes are posted to the UI
        // thread.
        lactivity.runOnUiThread {
            loginLoaderVisible.value = false
            lactivity.showSnackbar(exception.message.toString())
        }
    }

    // Each call builds its own scope on a fresh Job, so concurrent or chained calls run
    // independently and nothing shown here cancels them.
    val coroutineScope = CoroutineScope(job + Dispatchers.IO)
    coroutineScope.launch(exceptionHandler) {
        val map = JsonObject()
        map.addProperty("text", if (isUserName) userName else mobile)
        map.addProperty("type", if (isUserName) 1 else 3)
        val response = lviewModel.validateInfo(preferenceManager.getHttpUrl()!!,map)
        // The handler writes Compose state and navigates, so it must run on Main.
        withContext(Dispatchers.Main) {
            handleValidateInfoResponse(
                response, isUserName, userName, mobile, isRegisterByOTP
            )
        }
    }
}

private fun handleValidateInfoResponse(response: SignUpResponse?, isUserName: Boolean, userName : String, mobile : String, isRegisterByOTP :Boolean){
    try {
        // A null response or null success throws, and the catch below only hides the loader, with
        // no message shown.
        if (response?.success!!) {
            if (isRegisterByOTP) {
                callRegistrationWithOTPApi(promoCode,mobile)
            } else {
                if (isUserName) {
                    // A valid username chains into a mobile check with isRegisterByOTP false,
                    // which then reaches registration. With OTP registration, the first successful
                    // check goes straight to the OTP call.
                    callValidateInfoApi(false, userName, mobile, false)
                } else {
                    callRegistrationProcessApi(promoCode)
                }
            }
        } else {
            if (isUserName) {
                usernameError.value = response.result?.message!!
                loginLoaderVisible.value = false
            } else {
                numberError.value = response.result?.message!!
                loginLoaderVisible.value = false
            }
        }
    }catch(e : Exception){
        e.printStackTrace()
        loginLoaderVisible.value = false
    }
}

/**
 * RegisterationProcess API is initialized here
 * */
private fun callRegistrationProcessApi(promoCode : String){
    loginLoaderVisible.value = true
    val job = Job()
    val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        lactivity.runOnUiThread {
            loginLoaderVisible.value = false
            lactivity.showSnackbar(exception.message.toString())
        }
    }

    val coroutineScope = CoroutineScope(job + Dispatchers.IO)
    coroutineScope.launch(exceptionHandler) {
        val map = JsonObject()
        // trim with it <= ' ' strips spaces and control characters from both ends.
        map.addProperty("userName",usernameRegister.value.toString().trim { it <= ' ' })
        map.addProperty("emailID","")
        // The prefix is added after trimming, e.g. " 9876543210" becomes "919876543210".
        map.addProperty("mobileNo","91" + numberRegister.value.toString().trim { it <= ' ' })
        map.addProperty("password",passwordRegister.value.toString().trim { it <= ' ' })
        map.addProperty("confirmPassword","")
        map.addProperty("referralCode",referalCode.value)
        map.addProperty("Mktcode", "")
        map.addProperty("clickID", "")
        map.addProperty("promoCode", promoCode)
        val response = lviewModel.registerationProcess(preferenceManager.getHttpUrl()!!,map)
        withContext(Dispatchers.Main) {
            handleRegisterationProcessResponse(
                response
            )
        }
    }
}

private fun handleRegisterationProcessResponse(response: SignUpResponse?) {
    try {
        if (response?.success!!) {
            // A null initData or isSendOTP throws and lands in the catch.
            if (initData?.isSendOTP!!) {
                loginLoaderVisible.value = false
                lactivity.navController.navigate("otp_page/false/${response.result?.token!!}")
                startCounter()
                lactivity.showSnackbar(response.result?.message!!)
            } else {
                // No OTP was sent, so registration completes with an empty OTP.
                callRegistrationCompleteApi(response.result?.token!!, "")
            }
        } else {
            loginLoaderVisible.value = false
            lactivity.showSnackbar(response.result?.message!!)
        }
    }catch (e  : Exception){
        e.printStackTrace()
        loginLoaderVisible.value = false
    }
}

/**Register Complete Api**/
fun callRegistrationCompleteApi(token : String,otp : String){
    loginLoaderVisible.value = true
    val job = Job()
    val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        lactivity.runOnUiThread {
            loginLoaderVisible.value = false
            lactivity.showSnackbar(exception.message.toString())
        }
    }

    val coroutineScope = CoroutineScope(job + Dispatchers.IO)
    coroutineScope.launch(exceptionHandler) {
        val map = JsonObject()
        map.addProperty("Token",token)
        map.addProperty("OTP",otp)
        val response = lviewModel.registrartionComplete(preferenceManager.getHttpUrl()!!,map)
        withContext(Dispatchers.Main) {
            handleRegisterationCompleteResponse(
                response
            )
        }
    }
}
