/*
 * Adapts a per-market content-type function to an index lookup: the index picks items[index], and
 * that market's content type is returned.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.ActiveMarket

class UpcommingSportsItemContentTypeLookup(
    private val contentType: (ActiveMarket) -> kotlin.Any?,
    private val items: List<ActiveMarket>
) : (Int) -> kotlin.Any? {
    override fun invoke(index: Int): kotlin.Any? = contentType(items[index])
}
