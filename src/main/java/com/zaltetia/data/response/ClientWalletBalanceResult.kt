/*
 * Holds the reply payload, the client balance and a list of wallet amounts, each null when the
 * JSON omits it.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ClientWalletBalanceResult(

    @SerializedName("clientBalance")
    @Expose
    var clientBalance: ClientBalance? = null,

    @SerializedName("lstWalletAmount")
    @Expose
    var lstWalletAmount: List<WalletResult>? = null,

    )
