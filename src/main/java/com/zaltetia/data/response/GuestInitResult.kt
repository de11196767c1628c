/*
 * Groups the web config, banner list and init data that Gson reads from the guest init result,
 * each null when omitted.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GuestInitResult(

	@Expose
	@SerializedName("appWebConfig")
	var appWebConfig: AppWebConfig? = null,

	@Expose
	@SerializedName("banners")
	var banners: ArrayList<Banner>? = null,

	@Expose
	@SerializedName("initData")
	var initData: InitData? = null

)
