/*
 * A no-argument callback whose invoke does nothing.
 */
package com.zaltetia.screens

import kotlin.jvm.internal.Lambda

internal object EmptyGameAction : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }

}
