package com.zaltetia.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import com.zaltetia.BaseActivity
import com.zaltetia.R
import com.zaltetia.data.BottomMenu
import com.zaltetia.ui.theme.colorAccent
import com.zaltetia.ui.theme.colorPrimaryLight
import com.zaltetia.ui.theme.greyExtraLight
import com.zaltetia.ui.theme.greyVeryLight
import com.zaltetia.utils.advancedShadow
import com.zaltetia.utils.bounceClick
import com.zaltetia.utils.Utility
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

class MarketActivity : BaseActivity() {

    @Composable
    fun ItemBetChip(item: BottomMenu, onClick: (Int) -> Unit, isSelected: Boolean, betAmount: MutableState<String>) {
        // Padding comes first, so the shadow, background, border and click area all sit inside the
        // 4.sdp margin, and taps in that margin are ignored.
        Box(
            modifier = Modifier
                .padding(4.sdp)
                .height(40.sdp)
                .width(60.sdp)
                .advancedShadow(
                    color = if (isSelected) Color.Black else Color.Gray,
                    shadowRadius = 10.sdp,
                    offsetX = 3.sdp,
                    offsetY = 3.sdp,
                    cornersRadius = 2f,
                )
                .background(
                    if (isSelected) colorPrimaryLight else greyExtraLight, RoundedCornerShape(10.sdp)
                )
                .border(
                    BorderStroke(1.sdp, if (isSelected) Color.Black else Color.Gray), RoundedCornerShape(10.sdp)
                )
                .bounceClick()
                .clickable {
                    itemBetChipClick(onClick, item, betAmount)
                },
            contentAlignment = Alignment.TopStart
        ) {

            val painter = painterResource(R.drawable.bg_chip_enable)
            // Box draws children in order, so this tinted image fills the chip underneath the
            // label.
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

    private fun bottomSheetValue(state: State<Dp>): Float {
        // Returns the raw dp number, not pixels; no density conversion is applied.
        return state.value.value
    }

    class NumberCommaTransformation : VisualTransformation {
        override fun filter(text: AnnotatedString): TransformedText {
            // Empty text, non-digit input or a value outside the Long range yields null, which is
            // still passed to formatWithComma.
            val trimmed = text.text.toLongOrNull()
            return TransformedText(
                text = AnnotatedString(trimmed.formatWithComma(context!!)),
                offsetMapping = object : OffsetMapping {
                    // Shifts the cursor past the commas inserted by the formatting
                    override fun originalToTransformed(offset: Int): Int {
                        // One comma per three digits after the first: "1234567" (length 7) gives
                        // (7 - 1) / 3 = 2. Empty text gives (0 - 1) / 3 = 0. The same total is
                        // added to every offset, whatever its position.
                        val commas = ((text.text.length - 1) / 3).coerceAtLeast(0)
                        return offset + commas
                    }

                    override fun transformedToOriginal(offset: Int): Int {
                        // Any transformed position maps to the end of the original text, so the
                        // cursor always lands after the last digit.
                        return text.text.length
                    }
                }
            )
        }
    }

    interface SignalREventHanlder {
        fun onMarketClosed(`object`: Any?, isSignalRClosed: Boolean)
        fun onHidePopupPlaceBet(marketId: String?)
    }
}
