package com.zaltetia.screens

import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import coil.compose.rememberImagePainter
import com.zaltetia.CommonApp
import com.zaltetia.R
import com.zaltetia.data.response.ActiveMatch
import com.zaltetia.ui.theme.greyLight
import com.zaltetia.utils.DataUtils
import com.zaltetia.utils.ToastManager
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlinx.coroutines.delay

// The in-play match card with its header, date/time badge, teams, tournament and market counts.
// Declared elsewhere and used here:
//   var context: Context?
//   var activity: HomeActivity2?
//   val selectedSport: MutableState<String>
//   @Composable fun ItemFancyLable(label: String, value: String)

@Composable
fun InplayMatchItem2(match: ActiveMatch, index: Int) {
    // Both racing sports count as racing. On a null appSport, `equals` returns false rather than
    // throwing, so such a match takes the non-racing path.
    val isHorseRacing = match.appSport.equals("Horse Racing") || match.appSport.equals("Greyhound Racing")
    // This is read once per composition. With no back-stack entry it is null, and it then matches
    // neither "upcoming" nor "favourite".
    val currentRoute = activity!!.navController.currentBackStackEntry?.destination?.route
    // Starts false, so the date/time badge shows first. Since it is remembered, the value resets
    // whenever the item leaves and re-enters composition, for example when scrolled off a lazy
    // list.
    val showInplay = remember { mutableStateOf(false) }
    if (match.isAppInPlay) {
        // Alternates the date/time badge with the "INPLAY" label every three seconds
        LaunchedEffect(key1 = true) {
            // Timeline: 0–3 s shows date/time, 3–6 s shows "INPLAY", 6–9 s shows date/time again,
            // and so on. The loop ends only when the effect is cancelled because this item leaves
            // composition or isAppInPlay turns false.
            delay(3000)
            while (true) {
                showInplay.value = !showInplay.value
                delay(3000L)
            }
        }
    }
    Log.d("match header : ","empty :"+match.headerText.isEmpty()+" upcoming : "+(currentRoute == "upcoming"))
    Column(modifier = Modifier.fillMaxWidth()) {
        // The header needs a non-empty headerText plus one of three conditions: the "In-play"
        // sport filter (case-insensitive), the "upcoming" route, or the "favourite" route. `or`
        // does not short-circuit, so all three conditions are always evaluated.
        if ((match.headerText.isNotEmpty() && selectedSport.value.equals("In-play", true)).or(match.headerText.isNotEmpty() && currentRoute == "upcoming").or(match.headerText.isNotEmpty() && currentRoute == "favourite")) {
        Box(modifier = Modifier.fillMaxWidth()){
            // This rounded strip is offset 13.sdp down so the taller timer badge drawn after it in
            // the same Box overlaps its top edge. The later Box child paints on top.
            Box(
                modifier = Modifier
                    .padding(start = 4.sdp, top = 13.sdp, end = 4.sdp)
                    .fillMaxWidth()
                    .height(30.sdp)
                    .background(
                        MaterialTheme.colorScheme.background,
                        RoundedCornerShape(topEnd = 8.sdp, topStart = 8.sdp)
                    )


            ) {
            }

            // Tint for the badge artwork. appId 19 gets a fixed colour, and every other app uses
            // the theme's secondary colour.
            val clr = if(activity?.appViewModel?.appId==19){
                Color(0xFFD69091)
            }else{
                MaterialTheme.colorScheme.secondary
            }
                val img = painterResource(R.drawable.bg_timer)
                Box(
                    modifier = Modifier
                        .padding(start = 8.sdp,)
                        .width(120.sdp)
                        .height(40.sdp)
                        .paint(painter = img, colorFilter = ColorFilter.tint(color = clr))

                ) {
                    // The 12.sdp top padding and 70.sdp width cap keep the icon and text inside
                    // the 120.sdp-wide badge image. Longer header text scrolls instead of widening
                    // the row.
                    Row(verticalAlignment = Alignment.CenterVertically,modifier= Modifier
                        .padding(start = 0.sdp, top = 12.sdp)
                        .widthIn(max = 70.sdp)
                        .align(Alignment.TopCenter)) {
                        // `!!` throws when appSport is null, so any match that reaches the header
                        // must carry a sport.
                        val icsID = DataUtils.getSportsIcons(match.appSport!!)
                        Image(painter = rememberImagePainter(
                            data = icsID
                        ), contentDescription = "", modifier = Modifier.size(12.sdp))

                        // Text colour follows the same appId 19 split as the badge tint, so the
                        // two stay readable together.
                        Text(text = match.headerText,
                            modifier = Modifier
                                .padding(start = 4.sdp)
                                .basicMarquee(iterations = Int.MAX_VALUE)
                            ,
                            color = if(activity?.appViewModel?.appId==19){
                                Color.Black
                            }else{
                                MaterialTheme.colorScheme.onSecondary
                            },
                            fontSize = 11.ssp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 12.ssp,
                            maxLines = 1
                            )
                    }

                }
            }
        }
        // The super-over header is independent of route and sport filter. It shows whenever its
        // text is non-empty.
        if(match.superOverHeaderText.isNotEmpty()){
            Text(
                text = match.superOverHeaderText,
                modifier = Modifier
                    .padding(start = 4.sdp,end = 4.sdp)
                    .background(MaterialTheme.colorScheme.background)
                    .fillMaxWidth()
                    .padding(start = 16.sdp, top = 8.sdp, bottom = 8.sdp)
                    .basicMarquee(iterations = Int.MAX_VALUE)
                ,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 11.ssp,
                fontWeight = FontWeight.Bold,
                lineHeight = 12.ssp,
                maxLines = 1
            )
        }
        Box(modifier = Modifier.padding(start = 4.sdp,end = 4.sdp).background(MaterialTheme.colorScheme.background).fillMaxWidth()) {

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.background)
                    .animateContentSize(
                        animationSpec = tween(
                            durationMillis = 300,
                            easing = LinearOutSlowInEasing
                        )
                    )
                    .clickable {
                        // Racing cards do not open the market screen as a whole. The user has to
                        // tap one of the per-market items listed in the LazyRow further down.
                        if (isHorseRacing) {
                            ToastManager.success(context, "Please click specific event")
                        } else {
                            // Navigation comes last, so the view model already holds this match's
                            // superOver flag, id and tournament when the "market" route opens. The
                            // marketId is cleared so no market is preselected.
                            activity!!.appViewModel.superOver = match.isSuperOver
                            Log.d("is superover : home", "" + match.isSuperOver)
                            activity!!.appViewModel?.marketId = null
                            activity!!.appViewModel?.initSet()
                            // Stored as a String, so the numeric id is converted here.
                            activity!!.appViewModel?.matchId = match.appMatchID.toString()
                            activity!!.appViewModel?.tournamentName = match.appTournament
                            activity!!.navController.navigate("market")
                        }
                    }
            ) {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 4.sdp, vertical = 2.sdp)
                        .fillMaxWidth()
                        .background(
                            shape = RoundedCornerShape(8.sdp),
                            color = MaterialTheme.colorScheme.surfaceDim
                        )
                        .padding(6.sdp)
                ) {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // When not in play, all three gradient stops are greyLight, which gives a
                        // flat grey badge. In play, it gets the three-colour gradient and white
                        // text.
                        Box(
                            modifier = Modifier
                                .background(
                                    shape = RoundedCornerShape(8.sdp),
                                    brush = Brush.horizontalGradient(
                                        listOf(
                                            if (match.isAppInPlay) Color(0xFFCB457B) else greyLight,
                                            if (match.isAppInPlay) Color(0xFFC63F62) else greyLight,
                                            if (match.isAppInPlay) Color(0xFF763F9F) else greyLight
                                        )
                                    )
                                )
                                .width(60.sdp)
                                .height(40.sdp)
                                .padding(6.sdp)
                        ) {
                            // The date label and the time are both derived from appDate using the
                            // same format string resource. `context!!` throws if no context is
                            // set.
                            val dateLable = DataUtils.getTodayTomorrowDate(
                                context!!,
                                match.appDate,
                                context!!.getString(R.string.from_match_date)
                            )
                            val time = DataUtils.getTime(
                                context!!,
                                match.appDate,
                                context!!.getString(R.string.from_match_date)
                            )
                            Column(horizontalAlignment = Alignment.CenterHorizontally,modifier= Modifier.fillMaxWidth().align(Alignment.Center)) {
                                // This and the "INPLAY" block below use opposite conditions.
                                // Exactly one is visible except during the enter/exit animation.
                                AnimatedVisibility(visible = !showInplay.value) {
                                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                        Text(
                                            text = dateLable,
                                            color = if (match.isAppInPlay) Color.White else Color.Black,
                                            fontSize = 9.ssp,
                                            fontWeight = FontWeight.Bold,
                                            lineHeight = 10.ssp
                                        )
                                        Spacer(modifier = Modifier.size(2.sdp))
                                        Text(
                                            text = time,
                                            color = if (match.isAppInPlay) Color.White else Color.Black,
                                            fontSize = 9.ssp,
                                            lineHeight = 10.ssp
                                        )
                                    }
                                }

                                // For a match that is not in play, showInplay never becomes true,
                                // so this block never appears.
                                AnimatedVisibility(visible=showInplay.value, modifier = Modifier.align(Alignment.CenterHorizontally)) {

                                    Text(
                                        text = "INPLAY",
                                        color = if (match.isAppInPlay) Color.White else Color.Black,
                                        fontSize = 9.ssp,
                                        fontWeight = FontWeight.Bold,
                                        lineHeight = 10.ssp
                                    )
                                }
                            }
                        }
                        Spacer(modifier = Modifier.size(8.sdp))
                        Column {
                            Row(
                                Modifier,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    text = match.team1Name(),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 10.ssp,
                                    fontWeight = FontWeight.Bold,
                                    lineHeight = 11.ssp,
                                    modifier = Modifier
                                        .widthIn(max = 180.sdp)
                                        .basicMarquee(iterations = Int.MAX_VALUE),
                                    maxLines = 1
                                )
                                Spacer(modifier = Modifier.size(4.sdp))
                                // The "vs" icon appears only when there is a second team name.
                                // Single-name events show one line without it.
                                if (match.team2Name().isNotEmpty()) {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_vs_dark),
                                        contentDescription = "",
                                        modifier = Modifier.size(12.sdp),
                                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
                                    )
                                }
                                // The weighted spacer pushes the favourite star to the row's end.
                                Spacer(modifier = Modifier.weight(1f))
                                // The favourite star is offered only for appId 1, 7, 9 and 11.
                                if (activity!!.appViewModel.appId == 1 || activity!!.appViewModel.appId == 7 || activity!!.appViewModel.appId == 9 || activity!!.appViewModel.appId == 11) {
                                    Image(painter = painterResource(id = if (match.isFav.value) R.drawable.ic_star_fill else R.drawable.ic_fav_star),
                                        contentDescription = "", modifier = Modifier
                                            .size(12.sdp)
                                            .clickable {
                                                // The local isFav state flips first, so the icon
                                                // redraws immediately, and then the shared view
                                                // model is updated. `!!` throws if
                                                // CommonApp.instance or its view model is null.
                                                if (match.isFav.value) {
                                                    match.isFav.value = false
                                                    CommonApp.instance?.appViewModel!!.removeFavMatch(
                                                        match.appMatchID
                                                    )
                                                } else {
                                                    match.isFav.value = true
                                                    CommonApp.instance?.appViewModel!!.addFavMatch(
                                                        match.appMatchID
                                                    )
                                                }
                                            }, colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground))
                                }
                            }
                            // The second team line is unconstrained, unlike team1, which is capped
                            // at 180.sdp and scrolls.
                            if (match.team2Name().isNotEmpty()) {
                                Text(
                                    text = match.team2Name(),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 10.ssp,
                                    fontWeight = FontWeight.Bold,
                                    lineHeight = 11.ssp
                                )
                            }else{
                                // This spacer keeps a little vertical room when there is no second
                                // team line.
                                Spacer(modifier= Modifier.size(6.sdp))
                            }
                            Row(modifier = Modifier.fillMaxWidth()) {
                                // `!!` throws when appTournament is null. The 0.5f weight leaves
                                // the rest of the row to the market count badges.
                                Text(
                                    text = match.appTournament!!,
                                    color = if (getPreferenceManager().darkMode) Color.LightGray else MaterialTheme.colorScheme.secondary,
                                    fontSize = 9.ssp,
                                    lineHeight = 10.ssp,
                                    modifier = Modifier
                                        .weight(0.5f)
                                        .basicMarquee(iterations = Int.MAX_VALUE)
                                        .align(Alignment.Bottom)
                                )
                                Row() {
                                    // Each market-type count shows only when non-zero, in the
                                    // order MO, F, M, BM, P, S. `toInt()` drops any fraction, so
                                    // 2.7 shows as "2" and 0.4 counts as zero and is hidden. Every
                                    // shown badge, including the last, is followed by a 4.sdp gap.
                                    if (match.totalManualOdds.value.toInt() != 0) {
                                        ItemFancyLable(
                                            "MO",
                                            match.totalManualOdds.value.toInt().toString()
                                        )
                                        Spacer(modifier = Modifier.size(4.sdp))
                                    }
                                    if (match.totalFancy.value.toInt() != 0) {
                                        ItemFancyLable(
                                            "F",
                                            match.totalFancy.value.toInt().toString()
                                        )
                                        Spacer(modifier = Modifier.size(4.sdp))
                                    }


                                    if (match.totalMatchOdds.value.toInt() != 0) {
                                        ItemFancyLable(
                                            "M",
                                            match.totalMatchOdds.value.toInt().toString()
                                        )
                                        Spacer(modifier = Modifier.size(4.sdp))
                                    }
                                    if (match.totalBookMaker.value.toInt() != 0) {
                                        ItemFancyLable(
                                            "BM",
                                            match.totalBookMaker.value.toInt().toString()
                                        )
                                        Spacer(modifier = Modifier.size(4.sdp))
                                    }
                                    if (match.totalPremium.value.toInt() != 0) {
                                        ItemFancyLable(
                                            "P",
                                            match.totalPremium.value.toInt().toString()
                                        )
                                        Spacer(modifier = Modifier.size(4.sdp))
                                    }
                                    if (match.totalSportsBook.value.toInt() != 0) {
                                        ItemFancyLable(
                                            "S",
                                            match.totalSportsBook.value.toInt().toString()
                                        )
                                        Spacer(modifier = Modifier.size(4.sdp))
                                    }
                                }
                            }
                            if (isHorseRacing) {
                                Spacer(modifier = Modifier.size(8.sdp))
                                // Racing matches list their markets inline. The item count comes
                                // from markets.size, and each item receives the whole list plus
                                // its index.
                                LazyRow(modifier = Modifier.fillMaxWidth()) {
                                    items(match.markets.size) {
                                        InplayMarketItem(match.markets, match, it)
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }

        // headerEnd closes a group with a bottom-rounded strip. It uses the same sport/route
        // conditions as the header but does not require headerText, so the strip can appear on a
        // card whose own header is hidden.
        if (match.headerEnd) {
            if ((selectedSport.value.equals("In-play", true).or(currentRoute == "upcoming").or(currentRoute == "favourite"))) {
                Box(
                    modifier = Modifier
                        .padding( start = 4.sdp,end = 4.sdp)
                        .fillMaxWidth()
                        .height(10.sdp)
                        .background(

                            MaterialTheme.colorScheme.background,
                            RoundedCornerShape(bottomStart = 8.sdp,bottomEnd = 8.sdp)
                        )
                ) {

                }
            }
        }
    }


}
