/*
 * Describes one market type by id, enum code, label, display order and nested categories, all
 * mapped by Gson; the Expose marks count only when Gson is built to exclude unmarked fields.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MarketType(

    @Expose
    @SerializedName("appMarketTypeID")
    var appMarketTypeID: Int = 0,

    @Expose
    @SerializedName("appMarketEnum")
    var appMarketEnum: Int = 0,

    @Expose
    @SerializedName("appMarketType")
    var appMarketType: String? = null,

    @Expose
    @SerializedName("appDisplayOrder")
    var appDisplayOrder: Int = 0,

    @Expose
    @SerializedName("MarketCategory")
    var MarketCategory: List<MarketCategory>? = null
) {

    /**
     * Has no backing field, so Gson never sees it; reads and writes go straight to MarketCategory.
     */
    var marketsCategory: List<MarketCategory>?
        get() {
            return MarketCategory
        }
        set(marketCategory) {
            this.MarketCategory = marketCategory
        }

}
