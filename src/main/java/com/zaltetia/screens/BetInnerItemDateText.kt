/*
 * Composable content for an animated-visibility block that shows a bet's date as a single gray
 * line of small text.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import ir.kaaveh.sdpcompose.ssp
import kotlin.jvm.internal.Ref

class BetInnerItemDateText(
    private val date: Ref.ObjectRef<String>,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(composable: AnimatedVisibilityScope) {
        // The date is read from the shared reference's current element each time this runs, and a
        // null element shows as an empty string.
        Text(
            text = date.element ?: "",
            color = Color.Gray,
            fontSize = 9.ssp,
            fontWeight = FontWeight.Normal,
            maxLines = 1,
            lineHeight = 13.ssp
        )
    }
}
