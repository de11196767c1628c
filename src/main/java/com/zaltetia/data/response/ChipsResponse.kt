/*
 * Carries the list of Chip templates returned with a status code and a success flag. Only result
 * has no default value.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChipsResponse(
    @SerializedName("statusCode") @Expose var statusCode: Int = 0,
    @SerializedName("isSuccess") @Expose var isSuccess: Boolean = false,
    @SerializedName("result") @Expose var result: List<Chip>
)
