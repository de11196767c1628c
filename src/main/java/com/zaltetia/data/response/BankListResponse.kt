/*
 * Wraps a bank name, bn, which toString returns unchanged; a null bn makes toString throw.
 */
package com.zaltetia.data.response

data class BankListResponse(
    var bn: String? = null
) {
    override fun toString(): String {
        return bn!!
    }
}
