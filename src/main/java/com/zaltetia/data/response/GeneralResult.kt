/*
 * Wraps the reply message, typed Any so Gson accepts any JSON shape.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GeneralResult(

    @Expose
    @SerializedName("message")
    val message: Any? = null

)
