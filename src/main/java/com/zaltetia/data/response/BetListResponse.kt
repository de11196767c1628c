/*
 * Wraps a success flag, status code and list of bet records; equality uses only tag.
 */
package com.zaltetia.data.response

import java.util.ArrayList

data class BetListResponse(val tag: String) {
    var isSuccess: Boolean = false
    var statusCode: Int = 0
    var result: ArrayList<BetListData> = ArrayList()
}
