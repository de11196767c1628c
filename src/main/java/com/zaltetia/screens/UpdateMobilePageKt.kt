package com.zaltetia.screens

import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.zaltetia.R
import com.zaltetia.data.response.ChangeMobilenoResponse
import com.zaltetia.data.response.SendOTPResponse
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Both must be assigned before any OTP response is handled; reading them earlier throws
 * UninitializedPropertyAccessException.
 */
lateinit var isResetCode: MutableState<Boolean>
lateinit var isShowOTP: MutableState<Boolean>

private fun callSendOtpApi(mobileno: String) {
    ULoaderVisible.value = true
    val parentJob = Job()
    val handler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        // The handler runs off the main thread, so the toast and loader reset are posted to the UI
        // thread, and skipped when there is no activity.
        getActivity()?.runOnUiThread {
            val msg = exception.message ?: "Unknown error"
            Log.e("callSendOtpApi", msg)
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show()
            ULoaderVisible.value = false
        }
    }
    val coroutineScope = CoroutineScope(parentJob + Dispatchers.IO)
    coroutineScope.launch(handler) {
        val json = JsonObject()
        // Only this request prefixes "91": "9876543210" is sent as "919876543210". updateMobile
        // sends the number as given.
        json.addProperty("MobileNo", "91" + mobileno)
        json.addProperty("userName", "")
        json.addProperty("OtpType", "CMN")
        val response = getActivity()!!.homeViewModel.sendWhatsappOTP(getActivity()!!.preferenceManager.getHttpUrl()!!,json)
        // Handlers touch Compose state and show toasts, so they run on Main.
        withContext(Dispatchers.Main) {
            handleSendOtpResponse(response)
        }
    }
}

private fun handleSendOtpResponse(data: SendOTPResponse?){
    try {
        // A null response or status throws here and falls into the catch, which hides the loader
        // and shows the generic error toast.
        if(data?.status!!){
            isShowOTP.value = true
            startCounter()
            isResetCode.value = true
        }
        Toast.makeText(getActivity(), data.msg, Toast.LENGTH_SHORT).show()
        ULoaderVisible.value = false
    }catch(ex : Exception){
        ex.printStackTrace()
        Log.e("data error : ",ex.toString())
        ULoaderVisible.value = false
        Toast.makeText(getActivity(),getActivity()!!.getString(R.string.toast_something_went_wrong), Toast.LENGTH_SHORT).show()
    }
}

private fun updateMobile(mobileno: String, otp: String){
    ULoaderVisible.value = true
    val parentJob = Job()
    val handler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        getActivity()?.runOnUiThread {
            val msg = exception.message ?: "Unknown error"
            Log.e("updateMobile", msg)
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show()
            ULoaderVisible.value = false
        }
    }
    val coroutineScope = CoroutineScope(parentJob + Dispatchers.IO)
    coroutineScope.launch(handler) {
        val json = JsonObject()
        json.addProperty("MobileNo", mobileno)
        json.addProperty("OtpType", "UMN")
        json.addProperty("OTP", otp)
        val response = getActivity()!!.homeViewModel.updateMobile(getActivity()!!.preferenceManager.getHttpUrl()!!,getActivity()!!.preferenceManager!!.getKeyAuthToken()!!,json)
        withContext(Dispatchers.Main) {
            handleUpdateMobileResponse(response)
        }
    }
}

private fun handleUpdateMobileResponse(data: ChangeMobilenoResponse?){
    try {
        // A null response or isSuccess throws and is caught. The exception message is toasted
        // instead.
        if(data?.isSuccess!!){
            getActivity()!!.navController.popBackStack()
        }
        Toast.makeText(getActivity(), data.result?.message, Toast.LENGTH_SHORT).show()
        ULoaderVisible.value = false
    }catch(ex : Exception){
        ex.printStackTrace()
        Toast.makeText(getActivity(), ex.message, Toast.LENGTH_SHORT).show()
        ULoaderVisible.value = false
    }
}
