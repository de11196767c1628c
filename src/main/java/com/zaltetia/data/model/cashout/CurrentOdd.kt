/*
 * Gson maps the JSON keys back and lay onto these nullable doubles, and a missing key leaves null.
 */
package com.zaltetia.data.model.cashout

import com.google.gson.annotations.SerializedName

class CurrentOdd {
    @SerializedName("back")
    var back: Double? = null

    @SerializedName("lay")
    var lay: Double? = null

}
