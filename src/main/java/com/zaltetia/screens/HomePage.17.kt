package com.zaltetia.screens

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import com.zaltetia.data.response.ActiveSport
import com.zaltetia.ui.theme.greyVeryLight
import com.zaltetia.utils.DataUtils
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Only read in this file. While it is null, every appId == 19 check below is false, so the badge
 * keeps greyVeryLight and primary colors.
 */
private var activity: HomeActivity2? = null
private var context: Context? = null

/**
 * basicMarquee is an experimental foundation API, so this opt-in is needed for the label below.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ItemSportTab(
    item: ActiveSport,
    onClick: (ActiveSport) -> Unit,
    selected: Boolean
) {
    // The badge is aligned TopEnd in this Box. The card's 8.sdp outer padding leaves room for it
    // to overlap the card's top-right corner.
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        // Tab card, bordered in the primary color when selected
        Card(
            modifier = Modifier
                .padding(8.sdp)
                .width(50.sdp)
                .height(45.sdp)
                .border(
                    BorderStroke(
                        width = if (selected) 1.sdp else 0.sdp,
                        color = if (selected) MaterialTheme.colorScheme.primary else Color.Transparent
                    ), RoundedCornerShape(8.sdp)
                )
                .clickable {
                    // The tab holds no selection state. The caller decides the new selection and
                    // passes it back through selected.
                    onClick(item)
                }

            ,
            shape = RoundedCornerShape(8.sdp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.background),
            elevation = CardDefaults.cardElevation(4.sdp)
        ) {
            // Include image & text into Column and apply padding from sdp

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(6.sdp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Both the icon lookup and the label use appSport with !!, so an item with a null
                // appSport throws instead of rendering a blank tab.
                val image = DataUtils.getSportsIcons(item.appSport!!)
                // The empty contentDescription marks the icon as decorative, since the sport name
                // text sits beside it.
                Image(
                    painter = rememberImagePainter(
                        request = ImageRequest.Builder(
                            LocalContext.current
                        ).data(image).build(),
                        imageLoader = LocalImageLoader.current
                    ),
                    contentDescription = "",
                    modifier = Modifier.size(20.sdp)
                )

                // Create space of 2.sdp between Image & Text
                Spacer(modifier = Modifier.size(2.sdp))

                // One-line sport name that scrolls as a marquee
                Text(
                    text = item.appSport!!,
                    modifier = Modifier.basicMarquee(iterations = Integer.MAX_VALUE),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 8.ssp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 9.ssp,
                    maxLines = 1
                )

            }
        }

        // Badge
        Row(
            modifier = Modifier
                .align(alignment = Alignment.TopEnd)
                .background(
                    if (activity?.appViewModel?.appId == 19)
                        Color(0xFFD69091)
                    else
                        greyVeryLight,
                    shape = RoundedCornerShape(4.sdp)
                )
                .clip(RoundedCornerShape(4.sdp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // toInt() drops any fractional part of tCount (3.7 shows as "3"), so the badge always
            // shows a whole number.
            Text(
                modifier = Modifier
                    .background(
                        if (activity?.appViewModel?.appId == 19)
                            MaterialTheme.colorScheme.surfaceDim
                        else
                            MaterialTheme.colorScheme.primary
                    )
                    .padding(horizontal = 4.sdp, vertical = 1.sdp),
                text = item.tCount.value.toInt().toString(),
                color = if (activity?.appViewModel?.appId == 19)
                    MaterialTheme.colorScheme.onBackground
                else
                    MaterialTheme.colorScheme.onPrimary,
                fontSize = 8.ssp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 9.ssp,
            )

            // iCount is truncated the same way. Its text stays black, whatever the badge row
            // background is.
            Text(
                modifier = Modifier.padding(horizontal = 4.sdp, vertical = 1.sdp),
                text = item.iCount.value.toInt().toString(),
                color = Color.Black,
                fontSize = 8.ssp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 9.ssp,
            )


        }
    }

}
