/*
 * A one-argument function that ignores its argument and always returns null.
 */
package com.zaltetia.screens

import kotlin.jvm.internal.Lambda

object NoContentType : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
