/*
 * Returns null for every argument, so no custom item key is supplied.
 */
package com.zaltetia.screens

object UpcommingSportsItemNullKey : (kotlin.Any?) -> Nothing? {
    override fun invoke(p1: kotlin.Any?): Nothing? = null
}
