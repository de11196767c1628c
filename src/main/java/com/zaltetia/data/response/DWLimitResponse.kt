/*
 * Maps seven JSON keys onto nullable Double properties with matching names; all default to null,
 * so a missing key leaves null.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DWLimitResponse(
    @Expose
    @SerializedName("dmin")
    val dmin: Double? = null,
    @Expose
    @SerializedName("dmax")
    val dmax: Double? = null,
    @Expose
    @SerializedName("dl")
    val dl: Double? = null,

    @Expose
    @SerializedName("wmin")
    val wmin: Double? = null,
    @Expose
    @SerializedName("wmax")
    val wmax: Double? = null,
    @Expose
    @SerializedName("wl")
    val wl: Double? = null,
    @Expose
    @SerializedName("wa")
    val wa: Double? = null,
)
