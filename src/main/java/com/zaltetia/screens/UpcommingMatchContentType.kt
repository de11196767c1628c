/*
 * Turns an item content-type function into a lookup by list index.
 */
package com.zaltetia.screens

class UpcommingMatchContentType<T>(
    private val contentType: Function1<T, Any?>,
    private val items: List<T>
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? {
        return contentType.invoke(items.get(index))
    }
}
