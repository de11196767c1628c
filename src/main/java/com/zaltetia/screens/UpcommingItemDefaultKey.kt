/*
 * Key function that returns null for every item it is given.
 */
package com.zaltetia.screens

object UpcommingItemDefaultKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
