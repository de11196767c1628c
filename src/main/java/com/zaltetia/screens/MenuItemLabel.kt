/*
 * Composable that draws one menu entry's label as Text sized 10 ssp with an 11 ssp line height.
 */
package com.zaltetia.screens

import androidx.compose.runtime.Composable
import ir.kaaveh.sdpcompose.ssp

internal class MenuItemLabel(
    private val label: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        androidx.compose.material3.Text(
            text = label,
            fontSize = 10.ssp,
            lineHeight = 11.ssp,
        )
    }
}
