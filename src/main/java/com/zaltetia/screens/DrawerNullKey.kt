/*
 * Acts as a key function that returns null for any item it receives.
 */
package com.zaltetia.screens

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

internal class DrawerNullKey : Lambda<Void?>(1), Function1<Any?, Void?> {
    override fun invoke(p1: Any?): Void? = null
}
