/*
 * Turns a per-market key function into an index lookup by applying key to items[index].
 */
package com.zaltetia.screens

import com.zaltetia.data.response.ActiveMarket

class UpcommingSportsItemKeyLookup(
    private val key: (ActiveMarket) -> kotlin.Any?,
    private val items: List<ActiveMarket>
) : (Int) -> kotlin.Any? {
    override fun invoke(index: Int): kotlin.Any? = key(items[index])
}
