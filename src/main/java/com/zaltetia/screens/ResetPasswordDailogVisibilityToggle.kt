/*
 * Each call flips the old password visibility flag, which is held in a MutableState that the
 * reference points to.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class ResetPasswordDailogVisibilityToggle(
    private val oldPasswordVisible: Ref.ObjectRef<MutableState<Boolean>>
) : () -> Unit {
    override fun invoke() {
        oldPasswordVisible.element.value = !oldPasswordVisible.element.value
    }
}
