/*
 * Maps the JSON message key to a UserProfileData object, or null when absent.
 */
package com.zaltetia.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserProfileResult(
    @Expose
    @SerializedName("message")
    val message: UserProfileData? = null,
)
