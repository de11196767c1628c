// Stand-in for the Otpless sign-in SDK, which Maven Central does not serve. It signs no one in.
// Written here from the app's call site (LoginScreen.kt, onOtplessCallback): an answer carries
// either an error message or the signed-in user's data.
package com.otpless.dto

import org.json.JSONObject

class OtplessResponse(
    /** Why the sign-in did not happen; null on success. */
    val errorMessage: String?,
    /** The user's details on success (e.g. "waNumber", "waName"); empty otherwise. */
    val data: JSONObject = JSONObject(),
)
