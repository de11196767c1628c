/*
 * Gson envelope whose result wraps the profile under a message key, with isSuccess and statusCode
 * beside it; absent keys stay null.
 */
package com.zaltetia.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserProfileResponse(
    @Expose
    @SerializedName("result")
    val result: UserProfileResult? = null,
    @Expose
    @SerializedName("isSuccess")
    val isSuccess: Boolean? = null,
    @Expose
    @SerializedName("statusCode")
    val statusCode: Int? = null,
)
