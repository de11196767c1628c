package com.zaltetia.screens

import android.content.Context
import android.util.Log
import androidx.compose.animation.Animatable
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import com.zaltetia.CommonApp
import com.zaltetia.R
import com.zaltetia.data.response.ActiveMatch
import com.zaltetia.ui.theme.colorAccent
import com.zaltetia.ui.theme.colorAccent2
import com.zaltetia.ui.theme.colorPrimary
import com.zaltetia.ui.theme.colorSecondary
import com.zaltetia.utils.advancedShadow
import com.zaltetia.utils.DataUtils
import com.zaltetia.utils.ToastManager
import com.zaltetia.utils.Utility
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Screen-level references read while composing and clicking the standard card. The click handler
 * navigates through activity, and the date text is formatted through context. Both are
 * dereferenced with !!, so they must be assigned before a standard card is composed or tapped.
 */
var activity: HomeActivity2? = null
var context: Context? = null


// One upcoming match card: for horse and greyhound racing a row of its markets, otherwise the
// tournament, start date, favourite toggle, team names and back/lay rates.
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun UpcommingMatchItem2(match: ActiveMatch) {

    // An exact, case-sensitive match on the sport name. A null appSport compares false and gets
    // the standard card.
    val isHorseRacing = match.appSport.equals("Horse Racing") || match.appSport.equals("Greyhound Racing")
    val padding: Dp by remember { mutableStateOf(500.dp) }
    // Remembered once per card, so the same Animatable survives recomposition. All three back
    // boxes read its current value, so animating it recolours them together. Boxes whose rate is
    // 0.0 ignore it and stay transparent.
    val animatableBackColor = remember { Animatable(backColor) }
    // Starts at zero and is filled in from the card's measured size. Until the first measure pass,
    // the background image has zero width and height. Each later size change recomposes the image
    // to match the card.
    var size by remember { mutableStateOf(DpSize.Zero) }
    val density = LocalDensity.current
    // Works like the back colour, but is shared by the three lay boxes.
    val animatableLayColor = remember { Animatable(layColor) }


    Box(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .fillMaxWidth()
    ) {
        // In this branch, the outer card has no click handler, background image or shadow. It
        // holds only the title line and the market row.
        if (isHorseRacing) {
            //HorseRacing UI
            Box(modifier = Modifier
                .padding(start = 8.sdp, top = 4.sdp, end = 8.sdp, bottom = 4.sdp)
                .fillMaxWidth()
                .background(
                    MaterialTheme.colorScheme.surfaceDim,
                    RoundedCornerShape(8.sdp)
                )) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.sdp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Shows only the text before the first "|" of team1Name; for example,
                    // "Alpha|Beta" gives "Alpha". A name without "|" shows an empty line, not the
                    // whole name.
                    Text(
                        modifier = Modifier.padding(start = 2.sdp),
                        text = if (match.team1Name().contains("|")) match.team1Name().substring(0, match.team1Name().indexOf("|")) else "",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 11.ssp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 13.ssp,
                        maxLines = 1
                    )

                    Spacer(modifier = Modifier.size(6.sdp))

                    LazyRow(modifier = Modifier.fillMaxWidth()) {
                        // One item per market. marketItem receives the whole list, the parent
                        // match and the index, so the index always refers to the same list that
                        // sized the row.
                        items(match.markets.size) {
                            marketItem(match.markets, match,it)
                        }
                    }
                }
            }
        } else {
            //Normal  other type UI
            Box(modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background)
                .animateContentSize(tween(300, easing = LinearOutSlowInEasing))
                .clickable {
                    if (isHorseRacing) {
                        ToastManager.success(context, "Please click specific event")
                    } else {
                        // The view model is filled in this order before navigating. This way the
                        // "market" destination finds the super-over flag, a cleared market id, the
                        // match id and the tournament name already set.
                        activity!!.appViewModel.setSuperOver(match.isSuperOver)
                        activity!!.appViewModel?.setMarketId(null)
                        activity!!.appViewModel?.initSet()
                        activity!!.appViewModel?.setMatchId(match.appMatchID.toString())
                        activity!!.appViewModel?.setTournamentName(match.appTournament)
                        activity!!.navController.navigate("market")
                    }
                }) {
                Box(
                    modifier = Modifier
                        .padding(8.sdp, 4.sdp, 8.sdp, 4.sdp)
                        .fillMaxWidth()
                        .advancedShadow(
                            color = MaterialTheme.colorScheme.primary,
                            cornersRadius = 8.sdp,
                            offsetY = 3.sdp,
                            offsetX = 3.sdp,
                            spread = 1.7f
                        )
                        .background(
                            MaterialTheme.colorScheme.background,
                            RoundedCornerShape(8.sdp)
                        )
                        .border(
                            BorderStroke(
                                1.sdp, MaterialTheme.colorScheme.primary
                            ), RoundedCornerShape(8.sdp)
                        )
                        .onSizeChanged {
                            // onSizeChanged reports pixels, so both sides are converted with the
                            // current density before being stored as a DpSize. For example, a
                            // width of 1080 px at density 2.75 becomes about 392.7 dp.
                            size =
                                DpSize(
                                    with(density) { it.width.toDp() },
                                    with(density) { it.height.toDp() })
                        }
                ) {
                    val imageLoader = LocalImageLoader.current
                    // A Coil request for the sport's background image. It is rebuilt on each
                    // composition and handed to rememberImagePainter together with the ambient
                    // ImageLoader. appSport must be non-null here.
                    val painter = ImageRequest
                        .Builder(LocalContext.current)
                        .data(DataUtils.getSportsBackgroundImage(match.appSport!!))
                        .build()
                    // Drawn first inside the Box, so the Column after it paints on top. The photo
                    // shows at half opacity over a black backing. It is cropped to the measured
                    // card size and clipped to the same 8.sdp corners as the card border.
                    Image(
                        modifier = Modifier
                            .width(size.width)
                            .height(size.height)
                            .background(Color.Black, RoundedCornerShape(8.sdp))
                            .clip(RoundedCornerShape(8.sdp)),
                        painter = rememberImagePainter(painter, imageLoader),
                        contentDescription = "",
                        contentScale = ContentScale.Crop,
                        alpha = 0.5f,
                    )
                    Column {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 6.sdp, top = 6.sdp, end = 6.sdp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // This is the only weighted child, and it uses the default fill. So it
                            // takes all the width left after the date box, the TV box, the
                            // favourite box and the spacers are measured. The weight value itself
                            // does not change the split.
                            Box(modifier = Modifier.weight(0.6f)) {
                                Box(
                                    modifier = Modifier
                                        .background(Color.Transparent, RoundedCornerShape(4.sdp))
                                        .padding(4.sdp)
                                ) {
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        // basicMarquee scrolls only when the tournament name is
                                        // wider than the space left. With Int.MAX_VALUE
                                        // iterations, it keeps scrolling for as long as the card
                                        // stays on screen. appTournament must be non-null.
                                        Text(
                                            modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE),
                                            text = match.appTournament!!,
                                            color = Color.White,
                                            fontSize = 9.ssp,
                                            fontWeight = FontWeight.Medium,
                                            lineHeight = 13.ssp,
                                            maxLines = 1
                                        )
                                    }
                                }
                            }

                            Box(
                                modifier = Modifier
                                    .padding(end = 6.sdp)
                                    .advancedShadow(
                                        cornersRadius = 4.sdp,
                                        offsetY = 2.sdp,
                                        offsetX = 2.sdp,
                                        spread = 1.1f
                                    )
                                    .background(colorSecondary, RoundedCornerShape(4.sdp))
                                    .border(BorderStroke(1.sdp, Color.Black), RoundedCornerShape(4.sdp))
                                    .padding(4.sdp)
                            ) {
                                Log.d("date format : ", match.appDate!!)
                                // Both helpers read appDate using the pattern held in
                                // R.string.from_match_date. Their results are joined with a comma
                                // and a space. appDate has already been asserted non-null by the
                                // log call above.
                                val currentDate = DataUtils.getTodayTomorrowDate(context!!, match.appDate,context!!.getString(R.string.from_match_date))
                                val time = DataUtils.getTime(context!!, match.appDate,context!!.getString(R.string.from_match_date))
                                val strDate = "$currentDate, $time"
                                Text(
                                    modifier = Modifier.align(Alignment.Center),
                                    text = strDate,
                                    fontSize = 9.ssp,
                                    fontWeight = FontWeight.Bold,
                                    lineHeight = 13.ssp
                                )
                            }

                            Box(modifier = Modifier
                                .advancedShadow(
                                    color = Color.Black,
                                    cornersRadius = 4.sdp,
                                    spread = 2f
                                )
                                .background(Color.Transparent, RoundedCornerShape(4.sdp))
                                .border(
                                    BorderStroke(0.8f.dp, Color.White),
                                    RoundedCornerShape(4.sdp)
                                )
                                .height(18.sdp)
                                .width(20.sdp)
                            ) {
                                Image(painter = painterResource(id = R.drawable.ic_tv), contentDescription = "", modifier = Modifier
                                    .size(10.sdp)
                                    .align(Alignment.Center), colorFilter = ColorFilter.tint(Color.White)
                                )
                            }
                            Spacer(modifier = Modifier.size(6.sdp))

                            Box(
                                modifier = Modifier
                                    .advancedShadow(
                                        color = Color.Black,
                                        cornersRadius = 4.sdp,
                                        spread = 2f
                                    )
                                    .background(Color.Transparent, RoundedCornerShape(4.sdp))
                                    .border(
                                        BorderStroke(0.8f.dp, Color.White),
                                        RoundedCornerShape(4.sdp)
                                    )
                                    .height(18.sdp)
                                    .width(20.sdp)
                                    .clickable {
                                        // The local isFav state is flipped before the view model
                                        // call, so the heart tint, which reads isFav, recomposes
                                        // at once. CommonApp.instance must exist; otherwise the !!
                                        // on its view model throws.
                                        if (match.isFav.value) {
                                            match.isFav.value = false
                                            CommonApp.instance?.appViewModel!!.removeFavMatch(match.appMatchID)
                                        } else {
                                            match.isFav.value = true
                                            CommonApp.instance?.appViewModel!!.addFavMatch(match.appMatchID)
                                        }
                                    }
                            ) {
                                Image(
                                    painter = painterResource(id = R.drawable.ic_heart_fill),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(10.sdp)
                                        .align(Alignment.Center),
                                    colorFilter = ColorFilter.tint(if (match.isFav.value) colorAccent else Color.White)
                                )

                            }
                            Spacer(modifier = Modifier.size(4.sdp))
                        }

                        Column(modifier = Modifier.padding(top = 6.sdp, bottom = 6.sdp, end = 6.sdp)) {
                            Row {
                                if (!isHorseRacing) {
                                    Box(
                                        modifier = Modifier
                                            .width(30.sdp)
                                            .background(
                                                colorPrimary,
                                                RoundedCornerShape(topEnd = 10.sdp, bottomEnd = 10.sdp)
                                            )
                                            .padding(4.sdp)
                                    ) {
                                        // Passing true selects the icon for the first team row,
                                        // and the second team row passes false. Until the image
                                        // loads, the placeholder drawable is shown.
                                        Image(
                                            painter = rememberImagePainter(
                                                data = DataUtils.getSportsIconsBackgroundImage(match.appSport!!, true),
                                                builder = { placeholder(R.drawable.bg_image_placeholder) }
                                            ),
                                            contentDescription = "",
                                            modifier = Modifier
                                                .size(16.sdp)
                                                .align(Alignment.CenterEnd)
                                        )
                                    }
                                    Spacer(modifier = Modifier.size(4.sdp))
                                }
                                if (isHorseRacing) {
                                    Spacer(modifier = Modifier.size(8.sdp))
                                }
                                Text(
                                    modifier = Modifier
                                        .align(Alignment.CenterVertically)
                                        .weight(2f)
                                        .basicMarquee(iterations = Int.MAX_VALUE),
                                    text = match.team1Name(),
                                    color = colorAccent2,
                                    fontSize = 11.ssp,
                                    fontWeight = FontWeight.SemiBold,
                                    lineHeight = 13.ssp,
                                    maxLines = 1
                                )
                                Spacer(modifier = Modifier.size(6.sdp))
                            }
                            Spacer(modifier = Modifier.size(6.sdp))
                            // The second team row is left out when team2Name is empty, so such a
                            // match shows only one team line.
                            if (match.team2Name().length > 0) {
                                Row {
                                    Box(
                                        modifier = Modifier
                                            .width(30.sdp)
                                            .background(
                                                colorPrimary,
                                                RoundedCornerShape(topEnd = 10.sdp, bottomEnd = 10.sdp)
                                            )
                                            .padding(4.sdp)
                                    ) {
                                        Image(
                                            painter = rememberImagePainter(
                                                data = DataUtils.getSportsIconsBackgroundImage(match.appSport!!, false),
                                                builder = { placeholder(R.drawable.bg_image_placeholder) }
                                            ),
                                            contentDescription = "",
                                            modifier = Modifier
                                                .size(16.sdp)
                                                .rotate(360f)
                                                .align(Alignment.CenterEnd)
                                        )
                                    }
                                    Spacer(modifier = Modifier.size(4.sdp))
                                    Text(
                                        modifier = Modifier
                                            .align(Alignment.CenterVertically)
                                            .weight(2f)
                                            .basicMarquee(iterations = Int.MAX_VALUE),
                                        text = match.team2Name(),
                                        color = colorAccent,
                                        fontSize = 11.ssp,
                                        fontWeight = FontWeight.SemiBold,
                                        lineHeight = 13.ssp,
                                        maxLines = 1
                                    )
                                    Spacer(modifier = Modifier.size(6.sdp))
                                }
                            }
                        }

                        // The six rate boxes run back/lay pair 1, then pair 3, then pair 2, so the
                        // middle column pair shows backRate3 and layRate3. Reordering these boxes
                        // changes which pair sits in which column. A rate of exactly 0.0 counts as
                        // no price: the box shows "-", and its shadow and fill turn transparent,
                        // leaving only the white border.
                        if (!isHorseRacing) {
                            Row(
                                modifier = Modifier.padding(start = 6.sdp, bottom = 8.sdp, end = 6.sdp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Each of the six boxes has weight 1f, so they share the row width
                                // equally after the two 2.sdp spacers between pairs are taken out.
                                Box(
                                    modifier = Modifier
                                        .padding(2.sdp)
                                        .advancedShadow(
                                            color = if (match.backRate1.value == 0.0) Color.Transparent else Color.White,
                                            cornersRadius = 4.sdp,
                                            offsetY = 2.sdp,
                                            offsetX = 2.sdp,
                                            spread = 1.4f
                                        )
                                        .background(
                                            if (match.backRate1.value == 0.0) Color.Transparent else animatableBackColor.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(BorderStroke(0.5.dp, Color.White), RoundedCornerShape(4.sdp))
                                        .height(30.sdp)
                                        .weight(1f)
                                        .padding(4.sdp)
                                ) {
                                    Column(modifier = Modifier.align(Alignment.Center)) {
                                        Text(
                                            text = if (match.backRate1.value == 0.0) "-" else Utility.formatRate(match.backRate1.value),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Bold,
                                            lineHeight = 13.ssp,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }
                                Box(
                                    modifier = Modifier
                                        .padding(2.sdp)
                                        .advancedShadow(
                                            color = if (match.layRate1.value == 0.0) Color.Transparent else Color.White,
                                            cornersRadius = 4.sdp,
                                            offsetY = 2.sdp,
                                            offsetX = 2.sdp,
                                            spread = 1.4f
                                        )
                                        .background(
                                            if (match.layRate1.value == 0.0) Color.Transparent else animatableLayColor.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(BorderStroke(0.5.dp, Color.White), RoundedCornerShape(4.sdp))
                                        .height(30.sdp)
                                        .weight(1f)
                                        .padding(4.sdp)
                                ) {
                                    Column(modifier = Modifier.align(Alignment.Center)) {
                                        Text(
                                            text = if (match.layRate1.value == 0.0) "-" else Utility.formatRate(match.layRate1.value),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Bold,
                                            lineHeight = 13.ssp,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }
                                Spacer(modifier = Modifier.size(2.sdp))
                                Box(
                                    modifier = Modifier
                                        .padding(2.sdp)
                                        .advancedShadow(
                                            color = if (match.backRate3.value == 0.0) Color.Transparent else Color.White,
                                            cornersRadius = 4.sdp,
                                            offsetY = 2.sdp,
                                            offsetX = 2.sdp,
                                            spread = 1.4f
                                        )
                                        .background(
                                            if (match.backRate3.value == 0.0) Color.Transparent else animatableBackColor.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(BorderStroke(0.5.dp, Color.White), RoundedCornerShape(4.sdp))
                                        .height(30.sdp)
                                        .weight(1f)
                                        .padding(4.sdp)
                                ) {
                                    Column(modifier = Modifier.align(Alignment.Center)) {
                                        Text(
                                            text = if (match.backRate3.value == 0.0) "-" else Utility.formatRate(match.backRate3.value),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Bold,
                                            lineHeight = 13.ssp,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }
                                Box(
                                    modifier = Modifier
                                        .padding(2.sdp)
                                        .advancedShadow(
                                            color = if (match.layRate3.value == 0.0) Color.Transparent else Color.White,
                                            cornersRadius = 4.sdp,
                                            offsetY = 2.sdp,
                                            offsetX = 2.sdp,
                                            spread = 1.4f
                                        )
                                        .background(
                                            if (match.layRate3.value == 0.0) Color.Transparent else animatableLayColor.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(BorderStroke(0.5.dp, Color.White), RoundedCornerShape(4.sdp))
                                        .height(30.sdp)
                                        .weight(1f)
                                        .padding(4.sdp)
                                ) {
                                    Column(modifier = Modifier.align(Alignment.Center)) {
                                        Text(
                                            text = if (match.layRate3.value == 0.0) "-" else Utility.formatRate(match.layRate3.value),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Bold,
                                            lineHeight = 13.ssp,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }
                                Spacer(modifier = Modifier.size(2.sdp))
                                Box(
                                    modifier = Modifier
                                        .padding(2.sdp)
                                        .advancedShadow(
                                            color = if (match.backRate2.value == 0.0) Color.Transparent else Color.White,
                                            cornersRadius = 4.sdp,
                                            offsetY = 2.sdp,
                                            offsetX = 2.sdp,
                                            spread = 1.4f
                                        )
                                        .background(
                                            if (match.backRate2.value == 0.0) Color.Transparent else animatableBackColor.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(BorderStroke(0.5.dp, Color.White), RoundedCornerShape(4.sdp))
                                        .height(30.sdp)
                                        .weight(1f)
                                        .padding(4.sdp)
                                ) {
                                    Column(modifier = Modifier.align(Alignment.Center)) {
                                        Text(
                                            text = if (match.backRate2.value == 0.0) "-" else Utility.formatRate(match.backRate2.value),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Bold,
                                            lineHeight = 13.ssp,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }
                                Box(
                                    modifier = Modifier
                                        .padding(2.sdp)
                                        .advancedShadow(
                                            color = if (match.layRate2.value == 0.0) Color.Transparent else Color.White,
                                            cornersRadius = 4.sdp,
                                            offsetY = 2.sdp,
                                            offsetX = 2.sdp,
                                            spread = 1.4f
                                        )
                                        .background(
                                            if (match.layRate2.value == 0.0) Color.Transparent else animatableLayColor.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(BorderStroke(0.5.dp, Color.White), RoundedCornerShape(4.sdp))
                                        .height(30.sdp)
                                        .weight(1f)
                                        .padding(4.sdp)
                                ) {
                                    Column(modifier = Modifier.align(Alignment.Center)) {
                                        Text(
                                            text = if (match.layRate2.value == 0.0) "-" else Utility.formatRate(match.layRate2.value),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Bold,
                                            lineHeight = 13.ssp,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
