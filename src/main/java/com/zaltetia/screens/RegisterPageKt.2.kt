package com.zaltetia.screens

import com.zaltetia.data.response.SendOTPResponse
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private fun callRegistrationWithOTPApi(promoCode: String, mobile: String) {
    loginLoaderVisible.value = true
    val job = Job()
    val handler = CoroutineExceptionHandler { coroutineContext, throwable ->
        throwable.printStackTrace()
        // The handler runs off the main thread, so UI work is posted as a Runnable.
        lactivity.runOnUiThread(callRegistrationWithOTPApiErrorHandler(throwable))
    }

    CoroutineScope(job + Dispatchers.IO).launch(handler) {

        val payload = JsonObject().apply {
            // Trim leading and trailing whitespace from the mobile number
            val input: CharSequence = mobile
            // Strips every char at or below ' ' from both ends, as String.trim() does; e.g. "
            // 98765 " becomes "98765", and the payload gets "9198765".
            var startIndex = 0
            var endIndex = input.length - 1
            var startFound = false
            while (startIndex <= endIndex) {
                val index: Int = if (startFound) endIndex else startIndex
                val match = input[index] <= ' '
                if (!startFound) {
                    if (!match) {
                        startFound = true
                    } else {
                        startIndex++
                    }
                } else {
                    if (!match) {
                        break
                    }
                    endIndex--
                }
            }
            // An empty or all-whitespace number leaves an empty range, so "91" alone is sent.
            addProperty("MobileNo", "91" + input.subSequence(startIndex, endIndex + 1).toString())

            addProperty("referralCode", "")
            addProperty("Mktcode", "")
            addProperty("clickID", "")
            addProperty("promoCode", promoCode)
        }
        // A null httpUrl throws here, and the exception handler hides the loader.
        val response = lviewModel.registrationWithOTP(preferenceManager.httpUrl!!, payload)
        withContext(Dispatchers.Main) {
            registrationWithOTPResponseHandler(response)
        }
    }
}





/**
 * Returns true as soon as one rule fails (length under 6, or no digit, uppercase, lowercase or
 * non-letter-or-digit char), and false only when all pass.
 */
fun isValidPassword(password: String): Boolean {
    // Check minimum length
    if (password.length < 6){
        return true
    }
    val numberOfDigit = password.filter { it.isDigit() }.firstOrNull() ?:return true

    val numberOfUpperCase = password.filter { it.isLetter() }.filter { it.isUpperCase() }.firstOrNull() ?:return true

    val numberOfLowerCase = password.filter { it.isLetter() }.filter { it.isLowerCase() }.firstOrNull() ?:return true

    val numberOfSpecialChars = password.filter { !it.isLetterOrDigit() }.firstOrNull() ?:return true

    return false
}



fun callSendOtpRegisterApi(number: String) {
    loginLoaderVisible.value = true
    val job = Job()
    val handler = CoroutineExceptionHandler { coroutineContext, throwable ->
        throwable.printStackTrace()
        lactivity.runOnUiThread(callSendOtpRegisterApiErrorHandler(throwable))
    }

    CoroutineScope(job + Dispatchers.IO).launch(handler) {

        val payload = JsonObject().apply {
            addProperty("mobileNo", "91"+number)
            addProperty("OtpType", "REG")
        }
        val response = lviewModel.sendWhatsappOTP(preferenceManager.httpUrl!!, payload)
        withContext(Dispatchers.Main) {
            handleSendOtpResponse(response)
        }
    }
}
private fun callSendOtpRegisterApiErrorHandler(throwable:Throwable) = Runnable{
    loginLoaderVisible.value = false
    lactivity.showSnackbar(throwable.message?:"Something went wrong")
}


private fun handleSendOtpResponse(response: SendOTPResponse?) = try {
     // A null response, status or msg throws and is caught, so the loader is hidden with no
     // snackbar.
     if (response?.status!!){
         startCounter()
         resetOtp()
     }
     loginLoaderVisible.value = false
     lactivity.showSnackbar(response.msg!!)
}catch (ex:Exception){
    ex.printStackTrace()
    loginLoaderVisible.value = false
}
