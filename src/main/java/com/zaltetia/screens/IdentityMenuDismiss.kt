/*
 * Closes the identity menu by setting its shared visibility flag to false, whatever its current
 * value.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class IdentityMenuDismiss(
    private val identityMenuVisible: Ref.ObjectRef<MutableState<Boolean>>
) : () -> Unit {
    override fun invoke() {
        identityMenuVisible.element.value = false
    }
}
