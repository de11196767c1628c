/*
 * Holds one banner entry decoded by Gson, mapping short JSON keys to nullable properties; every
 * property defaults to null, so keys absent from the payload stay null.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.SerializedName

data class Banner (

  @SerializedName("bti"  ) var bti  : String?  = null,
  @SerializedName("bi"   ) var bi   : String?  = null,
  @SerializedName("bt"   ) var bt   : Int?     = null,
  @SerializedName("ia"   ) var ia   : Boolean? = null,
  @SerializedName("dor"  ) var dor  : Int?     = null,
  @SerializedName("iwv"  ) var iwv  : Boolean? = null,
  @SerializedName("imv"  ) var imv  : Boolean? = null,
  @SerializedName("iav"  ) var iav  : Boolean? = null,
  @SerializedName("mi"   ) var mi   : Int?     = null,
  @SerializedName("url"  ) var url  : String?  = null,
  @SerializedName("ip"   ) var ip   : Boolean? = null,
  @SerializedName("fd"   ) var fd   : String?  = null,
  @SerializedName("td"   ) var td   : String?  = null,
  var targetWindow: String? = null,
)
