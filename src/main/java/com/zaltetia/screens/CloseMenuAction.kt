/*
 * Callback that hides the menu by writing false into the visibility state held in the Ref.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class CloseMenuAction(
    private val menuVisible: Ref.ObjectRef<MutableState<Boolean>>,
) : () -> Unit {
    override fun invoke() {
        menuVisible.element.value = false
    }
}
