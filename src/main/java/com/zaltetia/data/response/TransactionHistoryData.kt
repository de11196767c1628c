/*
 * Gson model for one transaction history entry, read from the result's message list. Each property
 * maps to the JSON key of the same name and may be null.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TransactionHistoryData(

	@field:SerializedName("ti")
	@field:Expose
	val ti: Int? = null,

	@field:SerializedName("dt")
	@field:Expose
	val dt: String? = null,

	@field:SerializedName("rm")
	@field:Expose
	val rm: String? = null,

	@field:SerializedName("st")
	@field:Expose
	val st: String? = null,

	@field:SerializedName("amt")
	@field:Expose
	val amt: Double? = null,

	@field:SerializedName("pm")
	@field:Expose
	val pm: String? = null,

	@field:SerializedName("isd")
	@field:Expose
	val isd: Boolean? = null,
) {
	/**
	 * Returns rm alone when pm is null or empty; otherwise it joins them with a hyphen, so rm "A"
	 * and pm "B" give "A-B". A null rm appears as "null".
	 */
	fun getRms():String?{
		return if(pm.isNullOrEmpty()) rm else "$rm-$pm"
	}
}
