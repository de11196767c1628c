/*
 * Draws the tab row: the selected tab is filled with the theme's secondary colour and has black
 * text, while the others are transparent with white text. Both colours fade over 150 ms when
 * selectedPosition changes.
 */
package com.zaltetia.utils

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * A row of text-only tabs. Like CustomTab it keeps no selection of its own: a tap reports its
 * position through onTabClick and the caller passes the new selectedPosition back in. Without a
 * tabWidth the tabs share the row equally.
 */
@Composable
fun CustomTextTab(
    selectedPosition: Int,
    tabList: List<String>,
    modifier: Modifier = Modifier,
    tabWidth: Dp = Dp.Unspecified,
    onTabClick: (position: Int) -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A selectedPosition outside the list's indices leaves every tab unselected.
        tabList.forEachIndexed { position, title ->
            val isSelected = position == selectedPosition
            // Each tab runs its own colour animations, so the old tab fades out while the new one
            // fades in.
            val background by animateColorAsState(
                targetValue = if (isSelected) MaterialTheme.colorScheme.secondary else Color.Transparent,
                animationSpec = tween(durationMillis = 150, easing = LinearEasing)
            )
            val textColor by animateColorAsState(
                targetValue = if (isSelected) Color.Black else Color.White,
                animationSpec = tween(durationMillis = 150, easing = LinearEasing)
            )
            // weight splits the row equally among the tabs. A fixed tabWidth is used as given:
            // three tabs at 60.dp take 180 dp, and Arrangement.Start leaves the rest of the row
            // empty.
            val sizeModifier =
                if (tabWidth == Dp.Unspecified) Modifier.weight(1f) else Modifier.width(tabWidth)
            // clip comes before background and clickable, so both the fill and the ripple keep the
            // rounded corners.
            Box(
                modifier = sizeModifier
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(6.sdp))
                    .background(background)
                    .clickable { onTabClick(position) }
                    .padding(vertical = 6.sdp),
                contentAlignment = Alignment.Center
            ) {
                // maxLines = 1 keeps each title to one line, so all tabs keep the same height.
                Text(
                    text = title,
                    color = textColor,
                    fontSize = 11.ssp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
        }
    }
}
