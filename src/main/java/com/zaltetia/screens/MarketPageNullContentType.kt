/*
 * Content-type function that gives null for any item it receives.
 */
package com.zaltetia.screens

object MarketPageNullContentType :
    Function1<Any?, Nothing?> {
    override operator fun invoke(
        it: Any?,
    ): Nothing? = null
}
