/*
 * Content-type function that ignores its argument and returns null for every item.
 */
package com.zaltetia.screens

internal object SlotGameNullContentType : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
