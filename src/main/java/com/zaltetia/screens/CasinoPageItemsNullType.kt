/*
 * A function object that ignores its argument and always returns null.
 */
package com.zaltetia.screens

private object CasinoPageItemsNullType : Function1<Any?, Nothing?> {

	override fun invoke(item: Any?): Nothing? = null
}
