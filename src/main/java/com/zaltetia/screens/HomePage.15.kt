package com.zaltetia.screens

import android.content.Context
import android.util.Log
import androidx.compose.animation.Animatable
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.lazy.items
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
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import com.zaltetia.CommonApp
import com.zaltetia.R
import com.zaltetia.data.response.ActiveMatch
import com.zaltetia.ui.theme.ColorAccent
import com.zaltetia.ui.theme.ColorAccent2
import com.zaltetia.ui.theme.ColorPrimary
import com.zaltetia.ui.theme.ColorSecondary
import com.zaltetia.utils.DataUtils
import com.zaltetia.utils.ToastManager
import com.zaltetia.utils.Utility
import com.zaltetia.utils.advancedShadow
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * This single activity is shared by every UpcommingSportsItem in the file. It is read only through
 * getActivity() inside the click handlers.
 */
private var activity: HomeActivity2? = null

/**
 * This context is used to format the match date. The composable reads it with !!, so it must be
 * set before any non-racing card is composed.
 */
private var context: Context? = null
@Composable
fun UpcommingSportsItem(match: ActiveMatch) {
    var isHorseRacing = match.appSport.equals("Horse Racing") || match.appSport.equals("Greyhound Racing")
    // Both Animatable colours are remembered, so they survive recomposition. backAnimColor fills
    // every back cell and layAnimColor fills every lay cell that has a non-zero rate.
    val backAnimColor = remember { Animatable(backColor) }
    // This starts at DpSize.Zero, so on the first frame the background image at 177 is 0 by 0.
    // Once onSizeChanged reports the card's measured size, the state update recomposes and the
    // image is drawn at full size.
    var sizeInDp by remember { mutableStateOf(DpSize.Zero) }
    val density = LocalDensity.current
    val layAnimColor = remember { Animatable(layColor) }
    // remember has no key, so the background path is computed on the first composition only. If a
    // different appSport is later passed at the same place, the first image stays. The !! throws
    // when appSport is null, so every caller must supply a sport.
    val sportsBackgroundPainter =
        remember { mutableStateOf(DataUtils.getSportsBackgroundImage(match.appSport!!)) }

    Box(modifier = Modifier
        .background(MaterialTheme.colorScheme.background)
        .fillMaxWidth()
    ) {
        // Horse and greyhound racing get a plain card with the event label and a row of markets.
        // Every other sport gets the clickable card with teams and rates.
        if (isHorseRacing) {
            Box(
                modifier = Modifier
                    .padding(8.sdp, 4.sdp, 8.sdp, 4.sdp)
                    .fillMaxWidth()
                    .background(
                        MaterialTheme.colorScheme.surfaceDim,
                        RoundedCornerShape(8.sdp)
                    )
            ){
                // The event label and the market row stack in this Column inside the rounded
                // surfaceDim box, with 8 sdp of padding on all sides.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.sdp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = if (match.team1Name().contains("|")) {
                            match.team1Name()
                                .substring(0, match.team1Name().indexOf("|"))
                        } else {
                            ""
                        },
                        modifier = Modifier.padding(start = 2.sdp),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 11.ssp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 13.ssp,
                        maxLines = 1
                    )

                    Spacer(modifier = Modifier.size(6.sdp))

                    LazyRow(
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        items(match.markets) { market ->

                        }
                    }
                }
            }
        } else {
            // The whole card is clickable. animateContentSize eases height changes, such as the
            // second team row appearing, over 300 ms with LinearOutSlowInEasing.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.background)
                    .animateContentSize(animationSpec = tween(300, easing = LinearOutSlowInEasing))
                    .clickable {
                        if (isHorseRacing) {
                            ToastManager.success(getContext(), "Please click specific event")
                        } else {
                            // Every getActivity()!! throws when the file-level activity is null.
                            // The click handler therefore needs an activity to be set before the
                            // card is tapped.
                            getActivity()!!.appViewModel.setSuperOver(match.isSuperOver)
                            // The view model is reset and filled in this order, with the earlier
                            // market id cleared before the new match id and tournament are set.
                            // navigate("market") runs last, so these values are already in place
                            // when that route is entered.
                            getActivity()!!.appViewModel?.setMarketId(null)
                            getActivity()!!.appViewModel?.initSet()
                            getActivity()!!.appViewModel?.setMatchId(match.appMatchID.toString())
                            getActivity()!!.appViewModel?.setTournamentName(match.appTournament)
                            getActivity()!!.navController.navigate("market")
                        }
                    }
            ) {
                // Modifier order matters here. The shadow is drawn first, then the rounded
                // background, then the border. Size is measured after padding, so the background
                // image matches the bordered card and not the outer padding.
                Box(
                    modifier = Modifier
                        .padding(8.sdp, 4.sdp, 8.sdp, 4.sdp)
                        .fillMaxWidth()
                        .advancedShadow(
                            color = MaterialTheme.colorScheme.primary,
                            alpha = 1.7f,
                            cornersRadius = 8.sdp,
                            shadowBlurRadius = 3.sdp,
                            offsetY = 3.sdp
                        )
                        .background(
                            MaterialTheme.colorScheme.background,
                            RoundedCornerShape(8.sdp)
                        )
                        .border(
                            BorderStroke(
                                1.sdp,
                                MaterialTheme.colorScheme.primary
                            ),
                            RoundedCornerShape(8.sdp)
                        )
                        .onSizeChanged {
                            // Pixels are converted to dp through the current density so the image
                            // can be sized with width() and height(). For example, 990 px at
                            // density 2.75 becomes 360 dp.
                            sizeInDp = DpSize(
                                density.run { it.width.toDp() },
                                density.run { it.height.toDp() }
                            )
                        }
                ) {

                    // This Image is declared before the Column, so it is drawn underneath the team
                    // names and rates. Alpha 0.5 over a black rounded background dims the picture
                    // so the white text on top stays readable. Crop fills the card without
                    // distorting the picture.
                    Image(
                        painter = rememberImagePainter(
                            ImageRequest.Builder(LocalContext.current).data(
                                data = sportsBackgroundPainter.value
                            ).build(), imageLoader = LocalImageLoader.current
                        ),
                        contentDescription = "",
                        modifier = Modifier
                            .width(sizeInDp.width)
                            .height(sizeInDp.height)
                            .background(
                                Color.Black,
                                RoundedCornerShape(8.sdp)
                            )
                            .clip(RoundedCornerShape(8.sdp)),
                        contentScale = ContentScale.Crop,
                        alpha = 0.5f
                    )
                    Column {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 6.sdp, top = 6.sdp, end = 6.sdp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // This is the only weighted child in the Row. The TV and favourite
                            // boxes keep their fixed 20 by 18 sdp sizes, and this box takes all
                            // remaining width whatever the 0.6 value is.
                            Box(
                                modifier = Modifier
                                    .weight(0.6f)
                            ) {
                                Box(
                                    modifier = Modifier
                                        .background(Color.Transparent, RoundedCornerShape(4.sdp))
                                        .padding(4.sdp)
                                ) {
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        // The !! throws when appTournament is null. With
                                        // Int.MAX_VALUE iterations, a name wider than its box
                                        // keeps scrolling for as long as it is shown.
                                        Text(
                                            text = match.appTournament!!,
                                            modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE),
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
                                        alpha = 1.1f,
                                        cornersRadius = 4.sdp,
                                        shadowBlurRadius = 2.sdp,
                                        offsetY = 2.sdp
                                    )
                                    .background(ColorSecondary, RoundedCornerShape(4.sdp))
                                    .border(
                                        BorderStroke(1.sdp, Color.Black),
                                        RoundedCornerShape(4.sdp)
                                    )
                                    .padding(4.sdp)
                            ) {
                                // The !! here throws when appDate is null, before either formatter
                                // runs. Both formatter calls also need the file-level context to
                                // be non-null, or the context!! dereferences throw.
                                Log.d("date format : ", match.appDate!!)
                                // Both DataUtils calls receive appDate with the same
                                // R.string.from_match_date argument, so the day label and the time
                                // are read from the date in the same way.
                                val todayTomorrowDate = DataUtils.getTodayTomorrowDate(
                                    context!!,
                                    match.appDate,
                                    context!!.getString(R.string.from_match_date)
                                )
                                val time = DataUtils.getTime(
                                    context!!,
                                    match.appDate,
                                    context!!.getString(R.string.from_match_date)
                                )
                                // The two results are joined with a comma and a space. If the day
                                // part comes back as "Today", the label reads "Today, " followed
                                // by the time.
                                Text(
                                    text = "$todayTomorrowDate, $time",
                                    modifier = Modifier.align(Alignment.Center),
                                    fontSize = 9.ssp,
                                    fontWeight = FontWeight.Bold,
                                    lineHeight = 13.ssp
                                )
                            }
                            // The TV box has a fixed size and no click handler. Its icon is tinted
                            // white over a transparent background with a white border.
                            Box(
                                modifier = Modifier
                                    .advancedShadow(
                                        color = Color.Black,
                                        alpha = 2.0f,
                                        cornersRadius = 4.sdp
                                    )
                                    .background(Color.Transparent, RoundedCornerShape(4.sdp))
                                    .border(
                                        BorderStroke(0.8.dp, Color.White),
                                        RoundedCornerShape(4.sdp)
                                    )
                                    .height(18.sdp)
                                    .width(20.sdp)
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.ic_tv),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(10.sdp)
                                        .align(Alignment.Center),
                                    colorFilter = ColorFilter.tint(Color.White)
                                )
                            }
                            Spacer(modifier = Modifier.size(6.sdp))
                            // The favourite box has the same 20 by 18 sdp size and border as the
                            // TV box, so the two icons line up side by side.
                            Box(
                                modifier = Modifier
                                    .advancedShadow(
                                        color = Color.Black,
                                        alpha = 2.0f,
                                        cornersRadius = 4.sdp
                                    )
                                    .background(Color.Transparent, RoundedCornerShape(4.sdp))
                                    .border(
                                        BorderStroke(0.8.dp, Color.White),
                                        RoundedCornerShape(4.sdp)
                                    )
                                    .height(18.sdp)
                                    .width(20.sdp)
                                    .clickable {
                                        // toggle the favourite flag and sync it with the view model
                                        if (match.isFav.value) {
                                            match.isFav.value = false
                                            // CommonApp.instance?. yields null when there is no
                                            // instance, and the !! then throws. Removing a
                                            // favourite therefore needs the application instance
                                            // to exist.
                                            CommonApp.instance?.appViewModel!!.removeFavMatch(match.appMatchID)
                                        } else {
                                            match.isFav.value = true
                                            // addFavMatch and removeFavMatch are keyed by
                                            // appMatchID. The local isFav flag and the view model
                                            // set stay in step only when every toggle goes through
                                            // this handler.
                                            CommonApp.instance?.appViewModel!!.addFavMatch(match.appMatchID)
                                        }
                                    }
                            ) {
                                // The tint is ColorAccent when isFav is true and white otherwise.
                                // The same drawable is used for both states.
                                Image(
                                    painter = painterResource(R.drawable.ic_heart_fill),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(10.sdp)
                                        .align(Alignment.Center),
                                    colorFilter = ColorFilter.tint(
                                        if (match.isFav.value) ColorAccent else Color.White
                                    )
                                )
                            }
                            Spacer(modifier = Modifier.size(4.sdp))
                        }
                        Column(
                            modifier = Modifier.padding(top = 6.sdp, end = 6.sdp, bottom = 6.sdp)
                        ) {
                            Row {
                                if (!isHorseRacing) {
                                    Box(
                                        modifier = Modifier
                                            .width(30.sdp)
                                            .background(
                                                ColorPrimary,
                                                RoundedCornerShape(topEnd = 10.sdp, bottomEnd = 10.sdp)
                                            )
                                            .padding(4.sdp)
                                    ) {
                                        // This call passes true and the one at 382 passes false,
                                        // so the two team rows can get different icons for the
                                        // same sport.
                                        val sportsIconsBackgroundImage =
                                            DataUtils.getSportsIconsBackgroundImage(match.appSport!!, true)
                                        Image(
                                            painter = rememberImagePainter(
                                                ImageRequest.Builder(LocalContext.current)
                                                    .data(data = sportsIconsBackgroundImage)
                                                    .placeholder(R.drawable.bg_image_placeholder)
                                                    .build(), imageLoader = LocalImageLoader.current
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
                                // The name takes all width left after the icon box and spacers
                                // because it is the only weighted child. The marquee scrolls names
                                // that do not fit on one line.
                                Text(
                                    text = match.team1Name(),
                                    modifier = Modifier
                                        .align(Alignment.CenterVertically)
                                        .weight(2f)
                                        .basicMarquee(iterations = Int.MAX_VALUE),
                                    color = ColorAccent2,
                                    fontSize = 11.ssp,
                                    fontWeight = FontWeight.SemiBold,
                                    lineHeight = 13.ssp,
                                    maxLines = 1
                                )
                                Spacer(modifier = Modifier.size(6.sdp))
                            }
                            Spacer(modifier = Modifier.size(6.sdp))
                            // The second team row is composed only when team2Name() is non-empty,
                            // so an event with a single name shows one row and a shorter card.
                            if (match.team2Name().isNotEmpty()) {
                                Row {
                                    Box(
                                        modifier = Modifier
                                            .width(30.sdp)
                                            .background(
                                                ColorPrimary,
                                                RoundedCornerShape(topEnd = 10.sdp, bottomEnd = 10.sdp)
                                            )
                                            .padding(4.sdp)
                                    ) {
                                        val sportsIconsBackgroundImage =
                                            DataUtils.getSportsIconsBackgroundImage(match.appSport!!, false)
                                        Image(
                                            painter = rememberImagePainter(
                                                ImageRequest.Builder(LocalContext.current)
                                                    .data(data = sportsIconsBackgroundImage)
                                                    .placeholder(R.drawable.bg_image_placeholder)
                                                    .build(), imageLoader = LocalImageLoader.current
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
                                        text = match.team2Name(),
                                        modifier = Modifier
                                            .align(Alignment.CenterVertically)
                                            .weight(2f)
                                            .basicMarquee(iterations = Int.MAX_VALUE),
                                        color = ColorAccent,
                                        fontSize = 11.ssp,
                                        fontWeight = FontWeight.SemiBold,
                                        lineHeight = 13.ssp,
                                        maxLines = 1
                                    )
                                    Spacer(modifier = Modifier.size(6.sdp))
                                }
                            }
                        }
                        // The six rate cells run in pairs, each back cell followed by its lay
                        // cell, in the order 1, 3, 2 from left to right. The pair for rate 3 sits
                        // in the middle, so reordering the Boxes changes which price shows in
                        // which column.
                        if (!isHorseRacing) {
                            Row(
                                modifier = Modifier.padding(start = 6.sdp, end = 6.sdp, bottom = 8.sdp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // A rate of exactly 0.0 means no price. The shadow and background
                                // turn transparent and the text shows "-". Any other value,
                                // negative included, gets the white shadow, the animated back
                                // colour and the text from Utility.formatRate.
                                Box(
                                    modifier = Modifier
                                        .padding(2.sdp)
                                        .advancedShadow(
                                            color = if (match.backRate1.value == 0.0) Color.Transparent else Color.White,
                                            alpha = 1.4f,
                                            cornersRadius = 4.sdp,
                                            shadowBlurRadius = 2.sdp,
                                            offsetY = 2.sdp
                                        )
                                        .background(
                                            if (match.backRate1.value == 0.0) Color.Transparent else backAnimColor.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(
                                            BorderStroke(0.5.dp, Color.White),
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .height(30.sdp)
                                        .weight(1f)
                                        .padding(4.sdp)
                                ) {
                                    // The Column is centred in a cell that is 30 sdp tall with 4
                                    // sdp of inner padding, so one line of 11 ssp text sits in the
                                    // middle.
                                    Column(modifier = Modifier.align(Alignment.Center)) {
                                        Text(
                                            text = if (match.backRate1.value == 0.0) "-"
                                            else Utility.formatRate(match.backRate1.value),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Bold,
                                            textAlign = TextAlign.Center,
                                            lineHeight = 13.ssp
                                        )
                                    }
                                }
                                Box(
                                    modifier = Modifier
                                        .padding(2.sdp)
                                        .advancedShadow(
                                            color = if (match.layRate1.value == 0.0) Color.Transparent else Color.White,
                                            alpha = 1.4f,
                                            cornersRadius = 4.sdp,
                                            shadowBlurRadius = 2.sdp,
                                            offsetY = 2.sdp
                                        )
                                        .background(
                                            if (match.layRate1.value == 0.0) Color.Transparent else layAnimColor.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(
                                            BorderStroke(0.5.dp, Color.White),
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .height(30.sdp)
                                        .weight(1f)
                                        .padding(4.sdp)
                                ) {
                                    Column(modifier = Modifier.align(Alignment.Center)) {
                                        Text(
                                            text = if (match.layRate1.value == 0.0) "-"
                                            else Utility.formatRate(match.layRate1.value),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Bold,
                                            textAlign = TextAlign.Center,
                                            lineHeight = 13.ssp
                                        )
                                    }
                                }
                                // This spacer, together with the one at 561, widens the gap
                                // between the three back and lay pairs. Every cell has weight 1f,
                                // so all six cells share the remaining width equally.
                                Spacer(modifier = Modifier.size(2.sdp))
                                Box(
                                    modifier = Modifier
                                        .padding(2.sdp)
                                        .advancedShadow(
                                            color = if (match.backRate3.value == 0.0) Color.Transparent else Color.White,
                                            alpha = 1.4f,
                                            cornersRadius = 4.sdp,
                                            shadowBlurRadius = 2.sdp,
                                            offsetY = 2.sdp
                                        )
                                        .background(
                                            if (match.backRate3.value == 0.0) Color.Transparent else backAnimColor.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(
                                            BorderStroke(0.5.dp, Color.White),
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .height(30.sdp)
                                        .weight(1f)
                                        .padding(4.sdp)
                                ) {
                                    Column(modifier = Modifier.align(Alignment.Center)) {
                                        Text(
                                            text = if (match.backRate3.value == 0.0) "-"
                                            else Utility.formatRate(match.backRate3.value),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Bold,
                                            textAlign = TextAlign.Center,
                                            lineHeight = 13.ssp
                                        )
                                    }
                                }
                                Box(
                                    modifier = Modifier
                                        .padding(2.sdp)
                                        .advancedShadow(
                                            color = if (match.layRate3.value == 0.0) Color.Transparent else Color.White,
                                            alpha = 1.4f,
                                            cornersRadius = 4.sdp,
                                            shadowBlurRadius = 2.sdp,
                                            offsetY = 2.sdp
                                        )
                                        .background(
                                            if (match.layRate3.value == 0.0) Color.Transparent else layAnimColor.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(
                                            BorderStroke(0.5.dp, Color.White),
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .height(30.sdp)
                                        .weight(1f)
                                        .padding(4.sdp)
                                ) {
                                    Column(modifier = Modifier.align(Alignment.Center)) {
                                        Text(
                                            text = if (match.layRate3.value == 0.0) "-"
                                            else Utility.formatRate(match.layRate3.value),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Bold,
                                            textAlign = TextAlign.Center,
                                            lineHeight = 13.ssp
                                        )
                                    }
                                }
                                Spacer(modifier = Modifier.size(2.sdp))
                                Box(
                                    modifier = Modifier
                                        .padding(2.sdp)
                                        .advancedShadow(
                                            color = if (match.backRate2.value == 0.0) Color.Transparent else Color.White,
                                            alpha = 1.4f,
                                            cornersRadius = 4.sdp,
                                            shadowBlurRadius = 2.sdp,
                                            offsetY = 2.sdp
                                        )
                                        .background(
                                            if (match.backRate2.value == 0.0) Color.Transparent else backAnimColor.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(
                                            BorderStroke(0.5.dp, Color.White),
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .height(30.sdp)
                                        .weight(1f)
                                        .padding(4.sdp)
                                ) {
                                    Column(modifier = Modifier.align(Alignment.Center)) {
                                        Text(
                                            text = if (match.backRate2.value == 0.0) "-"
                                            else Utility.formatRate(match.backRate2.value),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Bold,
                                            textAlign = TextAlign.Center,
                                            lineHeight = 13.ssp
                                        )
                                    }
                                }
                                Box(
                                    modifier = Modifier
                                        .padding(2.sdp)
                                        .advancedShadow(
                                            color = if (match.layRate2.value == 0.0) Color.Transparent else Color.White,
                                            alpha = 1.4f,
                                            cornersRadius = 4.sdp,
                                            shadowBlurRadius = 2.sdp,
                                            offsetY = 2.sdp
                                        )
                                        .background(
                                            if (match.layRate2.value == 0.0) Color.Transparent else layAnimColor.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(
                                            BorderStroke(0.5.dp, Color.White),
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .height(30.sdp)
                                        .weight(1f)
                                        .padding(4.sdp)
                                ) {
                                    Column(modifier = Modifier.align(Alignment.Center)) {
                                        Text(
                                            text = if (match.layRate2.value == 0.0) "-"
                                            else Utility.formatRate(match.layRate2.value),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Bold,
                                            textAlign = TextAlign.Center,
                                            lineHeight = 13.ssp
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
/**
 * This returns the file-level context as is and may be null. The toast call passes that value
 * straight through.
 */
fun getContext(): Context? {
    return context
}

/**
 * This returns the file-level activity, which may be null. Callers in this file apply !! and throw
 * when it is unset.
 */
fun getActivity():HomeActivity2?{
    return activity
}
