/*
 * Outer Gson model for the transaction history reply. The result field holds the entries, while
 * isSuccess and statusCode report the outcome, and any of them may be null.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TransactionHistoryResponse(

	@field:SerializedName("result")
	@field:Expose
	val result: TransactionHistoryResult? = null,

	@field:SerializedName("isSuccess")
	@field:Expose
	val isSuccess: Boolean? = null,

	@field:SerializedName("statusCode")
	@field:Expose
	val statusCode: Int? = null
)
