// Stand-in for the Otpless sign-in SDK, which Maven Central does not serve. It signs no one in.
// Written here from the app's call site (LoginScreen.kt, onCreate):
// `OtplessManager.getInstance().getOtplessView(activity)`.
package com.otpless.main

import android.app.Activity

class OtplessManager private constructor() {

    /** A view bound to [activity]; each call makes a new one. */
    fun getOtplessView(activity: Activity): OtplessView = OtplessView(activity)

    companion object {
        private val instance = OtplessManager()

        @JvmStatic
        fun getInstance(): OtplessManager = instance
    }
}
