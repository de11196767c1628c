/*
 * Holds the single message string nested inside ChangeMobilenoResponse's result.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.SerializedName

data class ChangeMobilenoResult(
    @SerializedName("message")
    var message: String? = null
)
