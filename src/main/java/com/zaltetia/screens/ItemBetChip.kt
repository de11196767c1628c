/*
 * Draws one quick-bet stake chip whose look depends on isSelected, and whose tap reports the
 * chip's id and copies its amount into a shared stake field. The caller owns both the selection,
 * through onClick, and betAmount, so the chip keeps no state of its own. A tap runs
 * itemBetChipClick, which calls onClick first and then writes the trimmed name into betAmount.
 */
package com.zaltetia.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaltetia.R
import com.zaltetia.data.BottomMenu
import com.zaltetia.ui.theme.colorAccent
import com.zaltetia.ui.theme.colorPrimaryLight
import com.zaltetia.ui.theme.greyExtraLight
import com.zaltetia.ui.theme.greyVeryLight
import com.zaltetia.utils.Utility
import com.zaltetia.utils.advancedShadow
import com.zaltetia.utils.bounceClick
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/** A stake chip of the quick-bet content (the market page's quick bet and the shell's quick-bet settings). */
@Composable
fun ItemBetChip(item: BottomMenu, onClick: (Int) -> Unit, isSelected: Boolean, betAmount: MutableState<String>) {
    // Modifiers apply in order. The leading padding gives a 4 sdp margin around the 60 by 40 sdp
    // body. The shadow is drawn behind the rounded background, and the border is drawn on top of
    // it.
    Box(
        modifier = Modifier
            .padding(4.sdp)
            .height(40.sdp)
            .width(60.sdp)
            .advancedShadow(
                color = if (isSelected) Color.Black else Color.Gray,
                blurRadius = 10.sdp,
                offsetX = 3.sdp,
                offsetY = 3.sdp,
                borderRadius = 2.dp,
            )
            .background(
                if (isSelected) colorPrimaryLight else greyExtraLight, RoundedCornerShape(10.sdp)
            )
            .border(
                BorderStroke(1.sdp, if (isSelected) Color.Black else Color.Gray), RoundedCornerShape(10.sdp)
            )
            .bounceClick()
            .clickable {
                // Handing the tap to itemBetChipClick selects the chip before the stake text
                // changes.
                itemBetChipClick(onClick, item, betAmount)
            },
        contentAlignment = Alignment.TopStart
    ) {

        // The background image is tinted with the accent colour when the chip is selected and very
        // light grey otherwise. It is cropped to the box's 10 sdp rounding so it stays inside the
        // corners.
        val painter = painterResource(R.drawable.bg_chip_enable)
        Image(
            painter = painter,
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(10.sdp)),
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(
                if (isSelected) colorAccent else greyVeryLight
            )
        )
        // The label is the chip's trimmed name passed through Utility.getRsValue. Both item.name
        // and the global context must be non-null, or the !! throws during composition.
        Text(
            text = Utility.getRsValue(
                context!!,
                item.name!!.trim()
            ),
            modifier = Modifier.align(Alignment.Center),
            color = if (isSelected) Color.White else Color.Black,
            fontSize = 12.ssp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

// A chip tap selects the chip and puts its amount in the quick-bet field.
private fun itemBetChipClick(onClick: (Int) -> Unit, item: BottomMenu, betAmount: MutableState<String>) {
    // onClick receives the chip's id, not its amount, so the caller tracks selection by id. For
    // example, a chip with id 3 and name " 500 " calls onClick(3), then sets betAmount to "500".
    onClick(item.id)
    betAmount.value = item.name!!.trim()
}
