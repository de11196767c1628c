/*
 * Draws a row of equal-width bordered tabs with a filled rounded bar that slides behind the
 * selected one. CustomTab animates the bar's x offset toward the selected index and stacks the bar
 * under a Row of items inside one Box, whose height is set to the Row's intrinsic minimum so the
 * bar can fill it. Each item animates its icon and label color between white and black by
 * selection. The caller owns the selection: a click only reports its index through onClick, and
 * nothing moves until a new selectedItemIndex is passed in.
 */
package com.zaltetia.utils

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zaltetia.R
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Fills its parent's height at the given width, shifted right by the offset; clipping comes before
 * the background so the fill stays inside the rounded corners.
 */
@Composable
private fun MyTabIndicator(indicatorWidth: Dp, indicatorOffset: Dp, indicatorColor: Color) {
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .width(indicatorWidth)
            .offset(x = indicatorOffset)
            .clip(RoundedCornerShape(8.sdp))
            .background(indicatorColor)
    )
}


@Composable
private fun MyTabItem(
    isSelected: Boolean,
    onClick: () -> Unit,
    tabWidth: Dp,
    text: String,
) {
    // White reads on the filled bar and black on the bare tabs; the tween keeps its default
    // duration with linear easing, and a mid-animation change restarts from the current color.
    val color by animateColorAsState(
        targetValue = if (isSelected) Color.White else Color.Black,
        animationSpec = tween(easing = LinearEasing)
    )
    // Width is set before padding, so the padding sits inside tabWidth and each tab takes exactly
    // tabWidth, which the indicator offset depends on; the transparent background lets the bar
    // behind show through.
    Row(
        modifier = Modifier
            .background(
                Color.Transparent,
                RoundedCornerShape(8.sdp)
            )
            .border(
                BorderStroke(1.dp, MaterialTheme.colorScheme.primary),
                shape = RoundedCornerShape(8.sdp)
            )
            .width(tabWidth)
            .padding(4.sdp)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An 18.sdp circle that centers a 12.sdp icon, tinted with the same animated color as the
        // label.
        Box(
            modifier = Modifier
                .size(18.sdp)
                .background(Color.Transparent, CircleShape)
        ) {
            // The icon is picked from the tab label
            Image(
                imageVector = ImageVector.vectorResource(
                    id = if (text.equals(
                            "BY PASSWORD",
                            true
                        )
                    ) R.drawable.ic_username else R.drawable.ic_phone
                ),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(12.sdp),
                colorFilter = ColorFilter.tint(color)
            )
        }
        // The label shares the animated color, so icon and text change together.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            color = color,
            fontSize = 10.ssp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.ssp,
            lineHeight = 13.ssp
        )
    }
}

/**
 * selectedItemIndex is not checked against items; an index outside the list places the bar past
 * the tabs and no item shows as selected.
 */
@Composable
fun CustomTab(
    selectedItemIndex: Int,
    items: List<String>,
    modifier: Modifier = Modifier,
    tabWidth: Dp = 129.sdp,
    onClick: (index: Int) -> Unit,
) {
    // The tabs sit with no gap, so the offset is the tab width times the index. With 129.sdp
    // tabs, index 1 gives 129.sdp and index 2 gives 258.sdp.
    val indicatorOffset by animateDpAsState(
        targetValue = tabWidth * selectedItemIndex,
        animationSpec = tween(
            durationMillis = 150,
            easing = LinearEasing,
        ),
    )
    // Measuring the Row's minimum intrinsic height first gives the fillMaxHeight bar a bounded
    // height equal to the tabs.
    Box(
        modifier = modifier.height(IntrinsicSize.Min),
    ) {
        // Declared before the Row, so it is drawn underneath the tab items.
        MyTabIndicator(
            indicatorWidth = tabWidth,
            indicatorOffset = indicatorOffset,
            indicatorColor = MaterialTheme.colorScheme.primary
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // mapIndexed is used only to emit one item per label, and its returned list is unused;
            // each click lambda captures its own index.
            items.mapIndexed { index, item ->
                MyTabItem(
                    isSelected = index == selectedItemIndex,
                    onClick = { onClick(index) },
                    tabWidth = tabWidth,
                    text = item,
                )
            }
        }
    }
}
