/*
 * A content-type function that returns null for every item.
 */
package com.zaltetia.screens

private object NoInplayContentType : kotlin.Function1<Any?, Nothing?> {
    override fun invoke(value: Any?): Nothing? = null
}
