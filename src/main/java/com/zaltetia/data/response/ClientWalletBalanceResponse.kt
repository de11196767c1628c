/*
 * Wraps a wallet-balance reply: a result plus success flag and status code, each left null when
 * its key is absent.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ClientWalletBalanceResponse(

    @SerializedName("result")
    @Expose
    var result: ClientWalletBalanceResult? = null,

    @SerializedName("isSuccess")
    @Expose
    var isSuccess: Boolean? = null,

    @SerializedName("statusCode")
    @Expose
    var statusCode: Int? = null,

    )
