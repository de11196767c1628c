/*
 * Gson-mapped token record with the token string, its expiry as raw text, and newness and
 * authorization flags.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * expireOn is kept as an unparsed string, and both flags default to false when their keys are
 * missing.
 */
data class UserAuthenticationModel(

        @SerializedName("token")
        @Expose
        var token: String? = null,

        @SerializedName("isNewToken")
        @Expose
        var isNewToken: Boolean = false,

        @SerializedName("isAuthorized")
        @Expose
        var isAuthorized: Boolean = false,

        @SerializedName("expireOn")
        @Expose
        var expireOn: String? = null
)
