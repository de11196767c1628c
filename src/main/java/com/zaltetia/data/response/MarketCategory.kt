/*
 * Describes one market category read by Gson, whose JSON keys match the property names. @Expose
 * matters only to Gson instances that skip unexposed fields. Numbers default to zero and the name
 * defaults to null.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MarketCategory(

    @Expose
    @SerializedName("appMarketCategoryId")
    var appMarketCategoryId: Int = 0,

    @Expose
    @SerializedName("appMarketTypeID")
    var appMarketTypeID: Int = 0,

    @Expose
    @SerializedName("appMarketCategoryName")
    var appMarketCategoryName: String? = null,

    @Expose
    @SerializedName("appDisplayOrder")
    var appDisplayOrder: Int = 0,

    )
