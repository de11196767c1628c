/*
 * A key function that maps every item to null.
 */
package com.zaltetia.screens

object NullItemKey: (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
