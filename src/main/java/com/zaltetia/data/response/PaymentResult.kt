/*
 * Wraps the reply's message key, which holds a PaymentAccountList object rather than text.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaymentResult(
    @Expose @SerializedName("message") var message:PaymentAccountList? = null,
)
