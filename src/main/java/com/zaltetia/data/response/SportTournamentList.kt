/*
 * Holds one tournament row, which Gson reads from short JSON keys.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so callers must null-check each one, including the
 * Boolean isv, rather than assume false.
 */
data class SportTournamentList(@SerializedName("sid") var sid: Int? = null,
                               @SerializedName("sn") var sn: String? = null,
                               @SerializedName("tid") var tid: Int? = null,
                               @SerializedName("tn") var tn: String? = null,
                               @SerializedName("t1i") var t1i: String? = null,
                               @SerializedName("isv") var isv: Boolean? = null)
