/*
 * Drawer entry data where backgroundColor, a Compose Color, has no default and must always be
 * given.
 */
package com.zaltetia.data

import androidx.compose.ui.graphics.Color

data class DrawerItem(
    var id: Int = 0,
    var name: String? = null,
    var icon: Int = 0,
    var isCurveShow: Boolean = false,
    var backgroundColor: Color,
    var arrowShow: Boolean = false
)
