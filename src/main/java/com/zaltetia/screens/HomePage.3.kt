package com.zaltetia.screens

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.toColorInt
import coil.compose.rememberImagePainter
import com.zaltetia.R
import com.zaltetia.utils.DataUtils
import ir.kaaveh.sdpcompose.getSdp
import ir.kaaveh.sdpcompose.getSsp

private var activity: HomeActivity2? = null
private var context: Context? = null

@Composable
fun LazyItemScope.HeaderContainer() {
    // The whole header is skipped when the selected sport is "In-play", compared ignoring case.
    // Any other value, including an empty one, draws it.
    if (!getSelectedSport().value.equals("In-play", true)) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // Background strip with rounded top corners. Its 13 top padding pushes it down, so the
            // timer tab drawn next in the same Box overlaps its upper edge.
            Box(
                modifier = Modifier
                    .padding(start = getSdp(4), top = getSdp(13), end = getSdp(4))
                    .fillMaxWidth()
                    .height(getSdp(30))
                    .background(
                        color = MaterialTheme.colorScheme.background,
                        shape = RoundedCornerShape(topStart = getSdp(8), topEnd = getSdp(8))
                    )
            ) {
            }

            // The bg_timer shape gets a fixed tint when appId is 19 and the theme's secondary
            // colour otherwise. A null activity makes the comparison false, so the theme colour is
            // used.
            Box(
                modifier = Modifier
                    .padding(start = getSdp(8))
                    .width(getSdp(120))
                    .height(getSdp(40)).paint(painterResource(R.drawable.bg_timer), colorFilter = ColorFilter.tint(if(activity?.appViewModel?.appId==19) Color(0xFFD69091) else MaterialTheme.colorScheme.secondary) )
            ){

                // The 70 max width caps the icon and label row. Long sport names then scroll in
                // the marquee instead of widening the tab.
                Row(modifier = Modifier.padding(start = getSdp(0), top = getSdp(12)).widthIn(max = getSdp(70)).align(Alignment.TopCenter),  verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(painter = rememberImagePainter(
                        data = DataUtils.getSportsIcons(getSelectedSport().value)
                    ), contentDescription = "", modifier = Modifier.size(getSdp(12)))
                    Text(
                        text = getSelectedSport().value,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier
                            .padding(start = getSdp(4))
                            .basicMarquee(
                                iterations = Int.MAX_VALUE
                            ),
                        color = if(activity?.appViewModel?.appId==19) Color.Black else MaterialTheme.colorScheme.onSecondary,
                        fontSize = getSsp(11),
                        lineHeight = getSsp(12)
                    )


                }


            }
        }

    }


}



@Composable
fun BorderedBox(
    bgColor : String = "#1DC7EA",
    height: Int = 40,
    width:Int = 40,
    isSelected: Boolean,
    label: String,
    badge: String,
    sportId: String? = "",
    fontScaling: Int = 10,
    onTabSelected: (String) -> Unit = {},
) {

    // Selected and unselected labels fall back to white and black when the activity or theme
    // colour is null. toColorInt throws on a malformed colour string.
    val borderColor = if (isSelected) Color( activity?.appViewModel?.theme?.sportTitleActiveTextColor?.toColorInt() ?: (android.graphics.Color.WHITE)) else Color(activity?.appViewModel?.theme?.sportTitleTextColor?.toColorInt() ?: (android.graphics.Color.BLACK))
    val borderWidth = 0.5.dp
    // Only unselected tabs get this 1.5dp side gap before them.
    if (!isSelected) {
        Spacer(modifier = Modifier.padding(horizontal = 1.5.dp))
    }
    // The min width of 40 keeps short labels tappable. bgColor is parsed only for the selected
    // tab, so a malformed value fails only when that tab is selected.
    Box(
        modifier = Modifier
            .padding(vertical = getSdp(0.5f))
            .widthIn(min = getSdp(40), max = Dp.Unspecified)
            .clip(RoundedCornerShape(getSdp(2)))
            .background(if (isSelected) Color( bgColor.toColorInt()) else Color.Transparent)
            .clickable { onTabSelected(sportId ?: "") }, contentAlignment = Alignment.Center) {

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier.padding(
                horizontal = getSdp(4),
                vertical = getSdp(4)
            )
        ){
            Text(
                text = label.uppercase(),
                color = borderColor,
                fontSize = getSsp(fontScaling),
                modifier = Modifier
                    .padding(start = getSdp(2))
                    .basicMarquee(
                        iterations = Int.MAX_VALUE
                    ),
                softWrap = false,
                textAlign = TextAlign.Center,
                lineHeight = getSsp(fontScaling),
            )

            // The badge is hidden only for the exact string "0". Values like "" or "00" still show
            // it.
            if (badge != "0") {


                Box(
                    modifier = Modifier
                        .padding(horizontal = getSdp(4))
                        .background(
                            color = MaterialTheme.colorScheme.onTertiary,
                            shape = CircleShape
                        )
                    ,
                ) {

                    Text(
                        badge,
                        color = Color.White,
                        fontSize = getSsp(10),
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(horizontal = getSdp(4), vertical = getSdp(1))
                    )


                }
            }


        }




    }
}
