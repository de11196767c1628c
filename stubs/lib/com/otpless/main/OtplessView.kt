// Stand-in for the Otpless sign-in SDK, which Maven Central does not serve. It signs no one in:
// there is no sign-in service here, so every login-page request is answered, on the activity's UI
// thread, with an OtplessResponse whose errorMessage says so, and the caller's error branch runs.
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
     * Would read a sign-in result carried back by [intent]; no sign-in page is ever opened here, so
     * no intent carries one: always false, and no callback is made.
     */
    fun verifyIntent(@Suppress("UNUSED_PARAMETER") intent: Intent?): Boolean = false

    /** No sign-in page is ever shown here, so there is none to close: the back press is not consumed. */
    fun onBackPressed(): Boolean = false

    companion object {
        const val NOT_AVAILABLE = "The Otpless sign-in service is not available here (stand-in SDK)."
    }
}
