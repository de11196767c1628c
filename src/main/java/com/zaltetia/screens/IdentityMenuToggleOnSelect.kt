/*
 * Flips the shared identity-menu visibility flag on each call, so two calls in a row leave it
 * unchanged.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class IdentityMenuToggleOnSelect(
    private val identityMenuVisible: Ref.ObjectRef<MutableState<Boolean>>
) : () -> Unit {
    override fun invoke() {
        identityMenuVisible.element.value = !identityMenuVisible.element.value
    }
}
