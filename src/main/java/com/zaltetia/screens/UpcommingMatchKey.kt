/*
 * Gives the key for a list index by applying the key function to that item.
 */
package com.zaltetia.screens

class UpcommingMatchKey<T>(
    private val key: Function1<T, Any>,
    private val items: List<T>
) : Function1<Int, Any> {
    override operator fun invoke(index: Int): Any {
        return key.invoke(items.get(index))
    }
}
