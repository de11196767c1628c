/*
 * Holds message and url strings, both defaulting to empty. With every parameter defaulted, Kotlin
 * generates a no-arg constructor, so these defaults remain for missing keys.
 */
package com.zaltetia.data.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WithDrawData(
    @Expose
    @SerializedName("message")
    var message: String = "",

    @Expose
    @SerializedName("url")
    var url: String = ""
)
