/*
 * Gson maps this order entry with betdetailid, an isback flag, odd, iscashoutbet as an Int, and
 * the stake and profit amounts.
 */
package com.zaltetia.data.model.cashout

import com.google.gson.annotations.SerializedName

class OrderRequest {
    @SerializedName("betdetailid")
    var betdetailid: Int? = null

    @SerializedName("isback")
    var isback: Boolean? = null

    @SerializedName("odd")
    var odd: Double? = null

    @SerializedName("iscashoutbet")
    var iscashoutbet: Int? = null

    /**
     * By default Gson leaves null fields out of its output. Stake and profit start at 0.0, so they
     * are written even when unset.
     */
    @SerializedName("stake")
    var stake: Double? = 0.0

    @SerializedName("profit")
    var profit: Double? = 0.0
}
