/*
 * Identifies one blocked event by ID and type, both nullable for Gson.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BlockedMarketData(
    @Expose
    @SerializedName("appEventID")
    val appEventID: Int? = null,
    @Expose
    @SerializedName("appEventType")
    val appEventType: Int? = null
)
