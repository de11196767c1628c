/*
 * A key function that returns null for every item it receives.
 */
package com.zaltetia.screens

object LazyItemsNullKey : Function1<Any, Nothing?> {
    override fun invoke(p0: Any) = null
}
