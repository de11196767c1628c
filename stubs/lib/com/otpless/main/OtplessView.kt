// Stand-in for the Otpless sign-in SDK, which Maven Central does not serve. There is no sign-in
// service here, so every login-page request is answered, on the activity's UI thread, with an
// OtplessResponse whose errorMessage says so, and the caller's error branch runs; a redirect
// intent that carries the user's number (see verifyIntent) stands for a finished sign-in.
// Written here from the app's call sites in LoginScreen.kt (onBackPressed, onNewIntent,
// signinWithWhatsapp).
package com.otpless.main

import android.app.Activity
import android.content.Intent
import com.otpless.dto.OtplessResponse
import org.json.JSONObject

class OtplessView internal constructor(private val activity: Activity) {

    private var callback: OtplessCallback? = null

    /** Remembers the callback that later answers go to; the request extras are not needed here. */
    fun setCallback(callback: OtplessCallback, @Suppress("UNUSED_PARAMETER") extras: JSONObject?) {
        this.callback = callback
    }

    /**
     * Would open the sign-in page for the request [extras]; here it answers [callback] (or, if
     * null, the one given to setCallback) with the "not available" error.
     */
    fun showOtplessLoginPage(@Suppress("UNUSED_PARAMETER") extras: JSONObject?, callback: OtplessCallback?) {
        if (callback != null) this.callback = callback
        val target = this.callback ?: return
        val response = OtplessResponse(errorMessage = NOT_AVAILABLE)
        activity.runOnUiThread { target.onOtplessResponse(response) }
    }

    /**
     * Reads a sign-in result carried back by [intent]: with no service here, a redirect whose URI
     * has the query parameter "waNumber" (and optionally "waName") stands for the verified user and
     * is answered to the callback as its data. Any other intent: false, and no callback is made.
     */
    fun verifyIntent(intent: Intent?): Boolean {
        val uri = intent?.data ?: return false
        val number = (if (uri.isHierarchical) uri.getQueryParameter("waNumber") else null) ?: return false
        val target = callback ?: return false
        val data = JSONObject().put("waNumber", number).put("waName", uri.getQueryParameter("waName") ?: "")
        activity.runOnUiThread { target.onOtplessResponse(OtplessResponse(errorMessage = null, data = data)) }
        return true
    }

    /** No sign-in page is ever shown here, so there is none to close: the back press is not consumed. */
    fun onBackPressed(): Boolean = false

    companion object {
        const val NOT_AVAILABLE = "The Otpless sign-in service is not available here (stand-in SDK)."
    }
}
