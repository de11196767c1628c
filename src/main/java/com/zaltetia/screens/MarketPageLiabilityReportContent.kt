/*
 * Draws the liability report panel as a white rounded card with a title badge over its top edge.
 * The card's body is left to LiabilityReportCardContent, which receives the loader flag, the
 * report rows and the total. Those three Ref wrappers are passed through unchanged; this
 * composable reads none of them itself. The badge is declared after the Card inside the same Box,
 * so it is painted on top of the card. The card's 14 top padding is smaller than the badge's 50
 * height, so the badge overlaps the card's upper edge.
 */
package com.zaltetia.screens

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import com.zaltetia.R
import com.zaltetia.data.response.LiabilityReportModel
import com.zaltetia.ui.theme.colorPrimaryDark
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlin.jvm.internal.Ref

// Outer Box with a Card holding LiabilityReportCardContent
// and a timer Box overlay with the bg_timer image
@Composable
fun MarketPageLiabilityReportContent(
    loader: Ref.ObjectRef<MutableState<Boolean>>,
    liabilityReportData: Ref.ObjectRef<SnapshotStateList<LiabilityReportModel>>,
    total: Ref.ObjectRef<MutableState<Double>>
) {
    // The Box stacks its children in declaration order, so each later child paints over the
    // earlier ones.
    Box(modifier = Modifier) {
        Card(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 12.sdp, top = 14.sdp, end = 12.sdp, bottom = 12.sdp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            shape = RoundedCornerShape(8.sdp)
        ) {
            // All three state wrappers are forwarded as they are, so loading, rows and totals are
            // handled inside the card content.
            LiabilityReportCardContent(loader, liabilityReportData, total)
        }
        // TopCenter alignment centres the fixed 70 by 50 badge at the top of the outer Box. Crop
        // scaling fills that area with the image, tinted with colorPrimaryDark.
        Box(
            modifier = Modifier
                .paint(
                    painter = painterResource(id = R.drawable.bg_timer),
                    contentScale = ContentScale.Crop,
                    colorFilter = ColorFilter.tint(colorPrimaryDark)
                )
                .align(Alignment.TopCenter)
                .width(70.sdp)
                .height(50.sdp)
        ) {
            // With Int.MAX_VALUE iterations, basicMarquee keeps scrolling the title whenever it is
            // wider than the badge. maxLines = 1 makes it scroll instead of wrapping.
            Text(
                text = "Liability Report",
                modifier = Modifier
                    .basicMarquee(Int.MAX_VALUE)
                    .padding(bottom = 4.sdp)
                    .align(Alignment.Center),
                fontSize = 14.ssp,
                color = androidx.compose.ui.graphics.Color.White,
                fontWeight = FontWeight.Bold,
                lineHeight = 13.ssp,
                maxLines = 1
            )
        }
    }
}
