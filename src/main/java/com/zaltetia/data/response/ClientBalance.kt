/*
 * Holds five nullable money figures for a client's account as read from JSON. Any figure the reply
 * leaves out stays null rather than 0.0, so callers must handle missing values before doing
 * arithmetic.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ClientBalance(
    @SerializedName("balance") @Expose var balance: Double? = null,
    @SerializedName("liability") @Expose var liability: Double? = null,
    @SerializedName("total") @Expose var total: Double? = null,
    @SerializedName("withdrawableAmount") @Expose var withdrawableAmount: Double? = null,
    @SerializedName("totalWalletAmount") @Expose var totalWalletAmount: Double? = null
)
