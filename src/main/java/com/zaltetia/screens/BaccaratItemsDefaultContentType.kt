/*
 * Content-type function that ignores its argument and always returns null.
 */
package com.zaltetia.screens

internal object BaccaratItemsDefaultContentType : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
