/*
 * Content-type function that returns null for every item it is given.
 */
package com.zaltetia.screens

object NullContentType : (Any?) -> Any? {
    override fun invoke(type: Any?) = null
}
