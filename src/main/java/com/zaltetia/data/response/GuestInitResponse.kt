/*
 * Gson envelope for the guest init reply: a GuestInitResult plus success flag and status code,
 * each null if absent.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GuestInitResponse(

	@Expose
	@SerializedName("result")
	var result: GuestInitResult? = null,

	@Expose
	@SerializedName("isSuccess")
	var isSuccess: Boolean? = null,

	@Expose
	@SerializedName("statusCode")
	var statusCode: Int? = null

)
