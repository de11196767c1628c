/*
 * Gson fills this sign-up reply from its JSON.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SignUpResponse(@SerializedName("isSuccess")
                          @Expose
                          var success: Boolean = false, @SerializedName("result")
                          @Expose
                          var result: LoginResult? = null, @SerializedName("statusCode")
                          @Expose
                          var statusCode: Int = 0)
