/*
 * Wraps the transaction entries, which arrive under the JSON key message and may be null.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TransactionHistoryResult(

	@field:SerializedName("message")
	@field:Expose
	val message: List<TransactionHistoryData>? = null
)
