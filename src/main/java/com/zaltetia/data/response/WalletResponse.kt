/*
 * Carries a wallet reply: a list of WalletResult entries plus a success flag and status code, each
 * nullable and null by default.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WalletResponse(

	@field:Expose
	@field:SerializedName("result")
	val result: List<WalletResult>? = null,

	@field:Expose
	@field:SerializedName("isSuccess")
	val isSuccess: Boolean? = null,

	@field:Expose
	@field:SerializedName("statusCode")
	val statusCode: Int? = null
)
