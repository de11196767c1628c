/*
 * One bet-list entry that Gson fills from short JSON keys; any key absent from the JSON leaves its
 * nullable field null.
 */
package com.zaltetia.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WagerBetListDetails {
    @Expose
    @SerializedName("amt")
    var amt: Double? = null

    @Expose
    @SerializedName("dt")
    var dt: String? = null

    /**
     * This field and st are non-null with a 0.0 default, so a missing key gives 0.0, not null.
     */
    @Expose
    @SerializedName("pl")
    var pl: Double = 0.0

    @Expose
    @SerializedName("pn")
    var pn: Int? = null

    @Expose
    @SerializedName("rm")
    var rm: String? = null

    @Expose
    @SerializedName("st")
    var st: Double = 0.0

    @Expose
    @SerializedName("wao")
    var wao: Int? = null
}
