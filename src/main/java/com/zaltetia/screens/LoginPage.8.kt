package com.zaltetia.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zaltetia.data.response.ChangePasswordResponse
import com.zaltetia.utils.Utility
import com.zaltetia.viewmodel.HomeViewModel
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * These must be assigned before either function runs; reading one that is still unassigned throws
 * UninitializedPropertyAccessException.
 */
lateinit var isResetPassword: MutableState<Boolean>
lateinit var lcontext: Context
lateinit var lviewModel: HomeViewModel

// Sends the change-password request and hands the result to handleUpdatePwdResponse on the main thread.
private fun callAPIUpdatePwd(oldPassword: String, newPassword: String, confirmPassword: String) {
    // When offline, no request is sent and the loader is never shown.
    if (Utility.isNetworkConnected(lcontext)) {
        pLoader.value = true
        // Any failure, including a null appUrl or keyAuthToken, skips the response handler, so
        // only this handler clears the loader.
        val errorHandler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
            activity!!.runOnUiThread {
                pLoader.value = false
            }
        }
        CoroutineScope(Job() + Dispatchers.Main).launch(errorHandler) {
            val requestBody = JsonObject()
            requestBody.addProperty("oldPassword", oldPassword)
            requestBody.addProperty("password", newPassword)
            requestBody.addProperty("confirmPassword", confirmPassword)
            // Null appUrl or keyAuthToken throws here and lands in errorHandler.
            val response = lviewModel.resetPassword(
                preferenceManager.appUrl!!,
                preferenceManager.keyAuthToken!!,
                requestBody
            )
            // Switch to the Main thread to update the UI.
            withContext(Dispatchers.Main) {
                handleUpdatePwdResponse(response)
            }
        }
    }
}

private fun handleUpdatePwdResponse(updatePwdResponse: ChangePasswordResponse?) {
    try {
        updatePwdResponse?.let {
            if (it.statusCode == 200) {
                if(it.statusCode == 200){
                    if(it.success){
                        Utility.showSuccess(lcontext,it.result)
                        isResetPassword.value=false
                    }
                    else{
                        // The first server error wins over result; the generic message is used
                        // only when both are absent.
                        if (it.errors!=null && it.errors!!.isNotEmpty())
                            Utility.showError(lcontext,it.errors!![0])
                        else if(it.result!=null){
                            Utility.showError(lcontext,it.result)
                        }else{
                            Utility.showError(
                                lcontext,
                                lcontext.resources.getString(com.zaltetia.R.string.toast_something_went_wrong)
                            )
                        }

                    }
                }
            }
        }
        // Cleared for every outcome, including a null response or a non-200 status, which show no
        // message.
        pLoader.value = false
    }catch (exception:Exception){
        exception.printStackTrace()
        pLoader.value = false
    }
}
