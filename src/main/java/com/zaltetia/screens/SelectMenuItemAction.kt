/*
 * Click handler for one menu entry that stores its item as the selected value, then hides the
 * menu.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class SelectMenuItemAction(
    private val selectedMenu: Ref.ObjectRef<MutableState<String>>,
    private val item: String,
    private val menuVisible: Ref.ObjectRef<MutableState<Boolean>>,
) : () -> Unit {
    override fun invoke() {
        selectedMenu.element.value = item
        menuVisible.element.value = false
    }
}
