/*
 * Builds the content of a dropdown's column by emitting one DropdownMenuItem for each string in
 * the shared list. Each item shows a MenuItemLabel and gets a SelectMenuItemAction that stores the
 * choice and hides the menu. All three states arrive in Ref holders, so each is read through
 * element when it is used.
 */
package com.zaltetia.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.kaaveh.sdpcompose.sdp
import kotlin.jvm.internal.Ref

internal class MenuItemsColumn(
    private val menuList: Ref.ObjectRef<List<String>>,
    private val selectedMenu: Ref.ObjectRef<MutableState<String>>,
    private val menuVisible: Ref.ObjectRef<MutableState<Boolean>>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // The list is read from the Ref on each composition, and an empty list shows no items.
        menuList.element.forEach { item ->
            DropdownMenuItem(
                text = MenuItemLabel(label = item),
                onClick = SelectMenuItemAction(
                    selectedMenu = selectedMenu,
                    item = item,
                    menuVisible = menuVisible,
                ),
                modifier = Modifier
                    .width(100.sdp)
                    .height(30.sdp)
                    .padding(0.dp),
            )
        }
    }
}
