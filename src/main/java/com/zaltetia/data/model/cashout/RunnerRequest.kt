/*
 * Runner entry with an id and a name. Its currentOdd starts as an empty CurrentOdd rather than
 * null, so callers can set back and lay directly.
 */
package com.zaltetia.data.model.cashout

import com.google.gson.annotations.SerializedName

class RunnerRequest {
    @SerializedName("betdetailid")
    var betdetailid: Int? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("currentOdd")
    var currentOdd: CurrentOdd? = CurrentOdd()
}
