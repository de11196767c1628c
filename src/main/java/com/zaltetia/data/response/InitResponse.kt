/*
 * Wraps the decoded InitResult with a success flag and status code; each field is nullable and
 * stays null when its key is absent.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class InitResponse (
    @SerializedName("result")
    @Expose
    var result: InitResult? = null,
    @SerializedName("isSuccess")
    @Expose
    var isSuccess: Boolean? = null,
    @SerializedName("statusCode")
    @Expose
    var statusCode: Int? = null
)
