/*
 * Callback that flips the shared visibility state, so it opens a closed menu and closes an open
 * one.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class ToggleMenuAction(
    private val menuVisible: Ref.ObjectRef<MutableState<Boolean>>,
) : () -> Unit {
    override fun invoke() {
        menuVisible.element.value = !menuVisible.element.value
    }
}
