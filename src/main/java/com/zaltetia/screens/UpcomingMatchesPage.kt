/*
 * Builds the upcoming-matches screen: a row of time-window tabs above a lazy list of match cards
 * grouped under sport headers, closed by a footer item. On each composition InitUpcomingMatches
 * fetches the upcoming matches and runs setRemainingHours, which changes each match in place,
 * giving it an hour bucket, today/tomorrow flags and header and footer markers, and stores the
 * result in the top-level tempList. A SideEffect then replays the selected tab's click handler,
 * which filters tempList, re-marks headers with setHeaderToList and refills the top-level
 * dataMatchList that the LazyColumn and UpcomingMatchesPage read. ItemTimeTab counts its badge
 * from the same tempList, so tempList has to be filled before the tabs compose.
 */
package com.zaltetia.screens

import android.util.Log
import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateListOf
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
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import coil.compose.rememberImagePainter
import com.zaltetia.CommonApp
import com.zaltetia.R
import com.zaltetia.data.response.ActiveMatch
import com.zaltetia.ui.theme.backColor
import com.zaltetia.ui.theme.colorAccent
import com.zaltetia.ui.theme.colorAccent2
import com.zaltetia.ui.theme.colorPrimary
import com.zaltetia.ui.theme.colorSecondary
import com.zaltetia.ui.theme.layColor
import com.zaltetia.ui.theme.navIconColor
import com.zaltetia.utils.DataUtils
import com.zaltetia.utils.DateUtils
import com.zaltetia.utils.ToastManager
import com.zaltetia.utils.Utility
import com.zaltetia.utils.advancedShadow
import com.zaltetia.utils.bounceClick
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

 /**
  * Shown rows of the list, as Compose snapshot state, so the LazyColumn and the empty-list footer
  * recompose when it changes. In this file only the tab click handler in InitUpcomingMatches
  * writes it: it clears the list and adds a filtered set of the same ActiveMatch objects that
  * tempList holds.
  */
 var dataMatchList = mutableStateListOf<ActiveMatch>()

/**
 * Every upcoming match after setRemainingHours has filled in its hours, flags and headers. It is a
 * plain variable and not Compose state, so reassigning it triggers no recomposition by itself. The
 * tab filters and the badge counts in ItemTimeTab both read it.
 */
var tempList: List<ActiveMatch> = ArrayList()


/**
 * Screen entry point. Each composition recomputes the matches from homeViewModel, refreshes
 * tempList, and then, through SideEffect, rebuilds dataMatchList for the tab held in
 * selectedTabText. The first composition starts on "All".
 */
@Composable
fun InitUpcomingMatches() {

    // Name of the selected tab, remembered across recompositions. The click handler compares it
    // with the labels ignoring case, while TimeTabRow outlines a tab only on an exact match.
    val selectedTabText = remember { mutableStateOf("All") }


    // Both homeViewModel and the value returned here are force-unwrapped, so a null in either
    // throws during composition.
    val upcomingMatchList = DataUtils.getUpComingMatches(homeViewModel!!.observableMatchList)

    // Items are changed in place. On every recomposition the shown list is rebuilt from the
    // current matches for the selected tab.
    tempList =  setRemainingHours(upcomingMatchList!!)

    // Tab labels, in display order. Each label has to match a branch both in onClick and in
    // ItemTimeTab. A label with no branch leaves dataMatchList as it was in onClick and shows a
    // badge of 0.
    val timeTabs = listOf("All", "1H", "2H", "3H", "6H", "12H","TODAY", "TOMORROW")


    // Applies a tab: clears dataMatchList, then adds the matches of tempList that fall in that
    // tab's window, after setHeaderToList has re-marked their headers. The hour tabs keep matches
    // with 0 < hours <= N, so a match whose hours came out as 0 or less appears only under "All"
    // and possibly "TODAY". selectedTabText is written last, after the list has been rebuilt.
    val onClick: (String) -> Unit = { selectedItem ->
        if (selectedItem.equals("All",true)) {
            // Clearing first keeps the rows of the earlier tab from staying above the new ones.
            dataMatchList.clear()
            // With "All", tempList itself is passed in, so setHeaderToList rewrites headerText on
            // the very objects tempList holds.
            dataMatchList.addAll(setHeaderToList(tempList))
        } else if (selectedItem.equals("1H",true)) {
                dataMatchList.clear()
            // Example: a match with hours = 1, between 1 and 60 minutes away, passes the filter. A
            // match 90 minutes away has hours = 2 and is left out. toMutableList copies the
            // references into a new list, but the ActiveMatch objects are shared with tempList.
            dataMatchList.addAll(setHeaderToList(tempList.filter { (it.hours <= 1) && it.hours > 0 }.toMutableList()))
        }else if (selectedItem.equals("2H",true)) {
                dataMatchList.clear()
                // Same window rule with a bound of 2 hours. The wider tabs below each contain
                // every match of the narrower ones.
                dataMatchList.addAll(setHeaderToList(tempList.filter { (it.hours <= 2) && it.hours > 0 }.toMutableList()))
        }else if (selectedItem.equals("3H",true)) {
                dataMatchList.clear()
                dataMatchList.addAll(setHeaderToList(tempList.filter { (it.hours <= 3) && it.hours > 0 }.toMutableList()))
        }else if (selectedItem.equals("6H",true)) {
                dataMatchList.clear()
                dataMatchList.addAll(setHeaderToList(tempList.filter { (it.hours <= 6) && it.hours > 0 }.toMutableList()))
        }else if (selectedItem.equals("12H",true)) {
                dataMatchList.clear()
                dataMatchList.addAll(setHeaderToList(tempList.filter { (it.hours <= 12) && it.hours > 0 }.toMutableList()))
        }else if (selectedItem.equals("TODAY",true)) {
            dataMatchList.clear()
            // Uses the isToday flag that setRemainingHours set from
            // DataUtils.getTodayTomorrowDate, not the hour count, so a match that has already
            // started but is still labeled today stays here.
            dataMatchList.addAll(setHeaderToList(tempList.filter { (it.isToday)  }.toMutableList()))
        }
        else if (selectedItem.equals("TOMORROW",true)) {
            dataMatchList.clear()
            // Uses the isTomorrow flag that setRemainingHours set, independent of the hour
            // buckets.
            dataMatchList.addAll(setHeaderToList(tempList.filter { (it.isTomorrow)  }.toMutableList()))
        }


        selectedTabText.value = selectedItem
    }
    // Runs after every successful composition and re-applies the current tab. This way
    // dataMatchList follows the tempList that was just recomputed, including changed hour buckets,
    // without any tab being clicked.
    SideEffect { onClick(selectedTabText.value) }

    // Full-screen container. The surfaceDim background shows behind the gaps between cards.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surfaceDim)
    ){
        // A single lazy column holds, in order, the tab row, one item per entry of dataMatchList,
        // and the closing UpcomingMatchesPage item, so all three scroll together.
        LazyColumn(
        ) {
            item {
                TimeTabRow(timeList = timeTabs, onItemSelected = onClick, selectedText = selectedTabText)
            }
            // No key is given, so rows are identified by position. When a new tab refills the
            // list, the row state stays attached to the index and does not follow the match.
            itemsIndexed(dataMatchList) { index, item ->
                UpcommingWithHeaderItem(match = item)
            }
            item {
                // Footer item. It reads dataMatchList, so it shows its empty-state text whenever
                // the chosen tab filtered everything out.
                UpcomingMatchesPage()
            }
        }
    }

    // enabled is false, so this handler takes no back presses and leaves them to any other
    // handler.
    BackHandler(enabled = false) {
    }
}

/**
 * Fills in, in place, each match's hour bucket, today and tomorrow flags, header text and
 * headerEnd marker, then returns the same list instance. A null appDate that cannot be parsed, or
 * a null appSport, throws because of the force-unwraps. Headers and footers are worked out from
 * adjacent items, so the input order decides how sports are grouped.
 */
fun setRemainingHours(list: List<ActiveMatch>): List<ActiveMatch> {

    // Read once, so every match is measured against the same instant.
    val currentTimestamp = System.currentTimeMillis()

    // lastSport tracks the sport in the footer pass and tempSport in the header pass. Both start
    // at "", so the first item always counts as a change of sport.
    var lastSport: String = ""
    var tempSport: String = ""
    list.forEach {
        // Converts appDate into milliseconds since the epoch. The conversion result is
        // force-unwrapped.
        val calendar = DateUtils.convertStringToOnlyDateTime(it.appDate)!!.time
        // Seconds until the match starts. The value is negative once the start time has passed,
        // and Long division truncates toward zero.
        val diff: Long = (calendar - currentTimestamp) / 1000
        // Whole hours plus one when the match is at least a minute away. Example: 5400 s gives 1 +
        // 1 = 2. 1800 s gives 0 + 1 = 1. 3600 s gives 1 + 1 = 2, so exactly one hour away falls
        // under "2H". 30 s gives 0 + 0 = 0. -1800 s gives 0 + 0 = 0. A zero or negative result
        // matches no hour tab.
        it.hours = (((diff / 60) / 60) + (if (diff / 60 > 0) 1 else 0)).toInt()

        // Text label for the match date. The checks below compare it, ignoring case, with the
        // localized "today" and "tomorrow" strings, so those flags depend on DataUtils returning
        // those exact resource strings.
        val comingDate =
            DataUtils.getTodayTomorrowDate(context!!, it.appDate, context!!.getString(R.string.from_match_date))

        // A today match is marked as not tomorrow, and any other label clears both flags.
        if (comingDate.equals(context!!.getString(R.string.lbl_today),true) ) {
            it.isToday = true
            it.isTomorrow = false
        }else if (comingDate.equals(context!!.getString(R.string.lbl_tomorrow),true) ) {
            it.isTomorrow = true
        }
        else {
            it.isTomorrow = false
            it.isToday = false
        }

        // Compared with case, unlike setHeaderToList. Example: sports Cricket, Cricket, Tennis
        // give the headers "Cricket", "", "Tennis".
        if (tempSport != it.appSport) {
            it.headerText = it.appSport!!
            tempSport = it.appSport!!
        } else {
            it.headerText = ""
        }
    }
    //for showing footer
    list.forEachIndexed { index, it ->
        it.headerEnd = false
        // headerEnd marks the last match of each run of the same sport. When the sport changes at
        // index i, item i-1 gets the mark. Example: sports A, A, B end with headerEnd = false,
        // true, true, where the last item is set by the check below.
        if (lastSport != it.appSport) {
           if (index != 0) list[index-1].headerEnd = true
            lastSport = it.appSport!!
        }
        // The final match always closes its run, since no later sport change will mark it.
        if ((list.size-1) == index){ // for last pos in list
            list[index].headerEnd = true
        }
    }

    // The caller assigns the result to tempList, so tempList and the list from DataUtils are the
    // same object.
    return list
}

// Marks the first match of each sport run with the sport name as its header; the rest get an empty header.
fun setHeaderToList(list: List<ActiveMatch>): List<ActiveMatch> {
    // Holds the sport of the last header. Starting at "" makes the first match a header, unless a
    // match's appSport is "" itself.
    var s = ""
    for (match in list) {
        // Compared ignoring case. This re-marking is needed after filtering: with Cricket(h=5),
        // Cricket(h=1) and the "1H" tab, only the second match is left, and its header was "" from
        // setRemainingHours. Here it gets "Cricket".
        if (!s.equals(match.appSport, true)) {
            match.headerText = match.appSport!!
            s = match.appSport!!
            continue
        }
        match.headerText = ""
    }
    return list
}

/**
 * One tab chip: the label, plus a round badge with the number of matches in tempList for that
 * window. Clicking passes the label to onClick. The count is worked out during composition, so it
 * shows the tempList held when this chip last composed.
 */
@Composable
fun ItemTimeTab(item: String, onClick: (it: String) -> Unit, selected: Boolean) {

    // Count the matches that fall within the tab's time window
    val filtered = when {
        // "All" counts every match, including those with hours of 0 or less. Example: with hours
        // 2, 0 and -1 the badge shows 3, while "1H" to "12H" show 0, 1, 1, 1, 1.
        item.equals("All", true) -> tempList.size

        // Same 0 < hours <= N rule as the list filter in InitUpcomingMatches, so badge and list
        // agree as long as the two are kept in step.
        item.equals("1H", true) ->
            tempList.filter { it.hours <= 1 && it.hours > 0 }.size

        item.equals("2H", true) ->
            tempList.filter { it.hours <= 2 && it.hours > 0 }.size

        item.equals("3H", true) ->
            tempList.filter { it.hours <= 3 && it.hours > 0 }.size

        item.equals("6H", true) ->
            tempList.filter { it.hours <= 6 && it.hours > 0 }.size

        item.equals("12H", true) ->
            tempList.filter { it.hours <= 12 && it.hours > 0 }.size

        item.equals("TODAY", true) ->
            tempList.filter { it.isToday() }.size

        item.equals("TOMORROW", true) ->
            tempList.filter { it.isTomorrow() }.size

        else -> 0
    }
    // A transparent 1 dp border on unselected tabs keeps the chip size the same when the selected
    // tab gets its primary-colored outline.
    Card(
        modifier = Modifier
            .padding(8.sdp)
            .bounceClick()
            .clickable { onClick(item) },
        shape = RoundedCornerShape(8.sdp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.background),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.sdp),
        border = BorderStroke(
            1.dp,
            if (selected) MaterialTheme.colorScheme.primary else Color.Transparent
        )
    ) {
        // Content of the card
        Row(
            modifier = Modifier
                .padding(horizontal = 12.sdp, vertical = 8.sdp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = item,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 11.ssp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 13.ssp
            )

            Spacer(modifier = Modifier.size(4.sdp))
            // Fixed 14 sdp circle. The count is centered in it, so a number of several digits has
            // to fit within that size.
            Box(
                modifier = Modifier
                    .size(14.sdp)
                    .background(
                        color = navIconColor,
                        shape = CircleShape
                    ), contentAlignment = Alignment.TopStart
            ) {
                Text(
                    filtered.toString(),
                    color = Color.Black,
                    fontSize = 7.ssp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 7.ssp,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }
}

/**
 * One row of the match list: an optional sport header, then either a racing block with a row of
 * markets or a tappable card with tournament, date, favourite toggle, team names and three
 * back/lay rate pairs. The state it remembers lives with the row's position in the list.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun UpcommingWithHeaderItem(
    match: ActiveMatch,
) {
    // Only these two exact, case-sensitive sport names get the racing layout.
    var isHorseRacing = match.appSport.equals("Horse Racing") || match.appSport.equals("Greyhound Racing")

    // Remembered colors for the back and lay boxes, starting at backColor and layColor. This file
    // reads only their current values.
    val backAnimatable = remember { Animatable(backColor) }
    // Measured size of the card content, starting at zero. The background image takes its width
    // and height from it, so the image has no size until MatchHeaderSizeListener has updated this
    // state.
    val sizeInDpState = remember { mutableStateOf(DpSize.Zero) }
    val sizeInDp by sizeInDpState
    val density = LocalDensity.current
    val layAnimatable = remember { Animatable(layColor) }

    Box(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .fillMaxWidth(),
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Header text
            if (match.headerText.isNotEmpty()) {
                // Shown only on rows that setHeaderToList marked as the first of a sport run.
                Text(
                    text = match.headerText,
                    modifier = Modifier.padding(
                        start = 8.sdp,
                        top = 4.sdp,
                        bottom = 4.sdp
                    ),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.ssp,
                    fontWeight = FontWeight.Bold
                )
            }

            // Racing rows have no click handler, so the only way into these events is through the
            // row of markets.
            if (isHorseRacing) {
                // Racing events list their markets instead of opening a match page
                Box(
                    modifier = Modifier
                        .padding(
                            start = 8.sdp,
                            end = 8.sdp,
                            top = 4.sdp,
                            bottom = 4.sdp
                        )
                        .fillMaxWidth()
                        .background(
                            MaterialTheme.colorScheme.surfaceDim,
                            RoundedCornerShape(8.sdp)
                        )
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.sdp)
                    ) {
                        // Shows the part of team1Name before the first "|", or nothing if there is
                        // no "|". Example: "Race 5|Course" shows "Race 5".
                        Text(
                            text = if (match.team1Name().contains("|")) {
                                match.team1Name().substring(0, match.team1Name().indexOf("|"))
                            } else "",
                            modifier = Modifier.padding(start = 2.sdp),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 11.ssp,
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = 13.ssp,
                            maxLines = 1
                        )

                        Spacer(modifier = Modifier.size(6.sdp))

                        // Horizontal lazy row nested inside the vertical LazyColumn, with one
                        // entry per element of match.markets.
                        LazyRow(modifier = Modifier.fillMaxWidth()) {
                            items(match.markets) { market ->
                                marketItem(market, match)
                            }
                        }
                    }
                }
            } else {
                // animateContentSize animates the box over 300 ms with LinearOutSlowInEasing
                // whenever its content changes size.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            MaterialTheme.colorScheme.background
                        )
                        .animateContentSize(tween(300, easing = LinearOutSlowInEasing))
                        .clickable {
                            if (isHorseRacing) {
                                ToastManager.success(context, "Please click specific event")
                            } else {
                                // The match details are written to the shared view model before
                                // navigate is called: marketId is cleared and initSet runs before
                                // the new match ID is set. The order of these calls is kept as
                                // written.
                                activity!!.appViewModel.isSuperOver = match.isSuperOver
                                activity!!.appViewModel?.marketId = null
                                activity!!.appViewModel?.initSet()
                                activity!!.appViewModel?.setMatchId(match.appMatchID.toString())
                                activity!!.appViewModel?.tournamentName = match.appTournament
                                // Navigates by route name, so the route string has to match the
                                // one registered with navController.
                                activity!!.navController.navigate("market")
                            }
                        }
                ) {
                    Box(
                        modifier = Modifier
                            .padding(8.sdp)
                            .fillMaxWidth()
                            .advancedShadow(
                                color = MaterialTheme.colorScheme.primary,
                                borderRadius = 8.sdp,
                                offsetY = 3.sdp,
                                offsetX = 3.sdp,
                                spread = 1.7f
                            )
                            .background(
                                MaterialTheme.colorScheme.background,
                                RoundedCornerShape(8.sdp)
                            )
                            .border(
                                border = BorderStroke(
                                    1.sdp,
                                    MaterialTheme.colorScheme.primary
                                ),
                                shape = RoundedCornerShape(8.sdp)
                            )
                    ) {
                        // Sport-specific background, drawn at half opacity over a black rounded
                        // fill, so the white text stays readable.
                        val painter = rememberImagePainter(
                            data = DataUtils.getSportsBackgroundImage(match.appSport!!)
                        )
                        // Background image follows the measured size of the card content
                        Image(
                            painter = painter,
                            contentDescription = "",
                            modifier = Modifier
                                .width(sizeInDp.width)
                                .height(sizeInDp.height)
                                .background(Color.Black, RoundedCornerShape(8.sdp))
                                .clip(RoundedCornerShape(8.sdp)),
                            contentScale = ContentScale.Crop,
                            alpha = 0.5f
                        )

                        // Reports its measured size through MatchHeaderSizeListener into
                        // sizeInDpState, which sets the size of the background image in the
                        // enclosing Box.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .onSizeChanged(MatchHeaderSizeListener(density, sizeInDpState))
                        ) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 6.sdp, top = 6.sdp, end = 6.sdp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The tournament takes 0.6 of the leftover width. The date chip
                                // and the two icon buttons take their own natural widths.
                                Box(modifier = Modifier.weight(0.6f)) {
                                    Box(
                                        modifier = Modifier
                                            .background(Color.Transparent, RoundedCornerShape(4.sdp))
                                            .padding(4.sdp)
                                    ) {
                                        Row(verticalAlignment = Alignment.CenterVertically) {
                                            // Scrolls with marquee for Int.MAX_VALUE iterations,
                                            // so long tournament names keep moving. appTournament
                                            // is force-unwrapped.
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
                                            borderRadius = 4.sdp,
                                            offsetY = 2.sdp,
                                            offsetX = 2.sdp,
                                            spread = 1.1f
                                        )
                                        .background(colorSecondary, RoundedCornerShape(4.sdp))
                                        .border(BorderStroke(1.sdp, Color.Black), RoundedCornerShape(4.sdp))
                                        .padding(4.sdp)
                                ) {
                                    // Force-unwrapped before logging, so a null appDate throws
                                    // here.
                                    val appDate = match.appDate!!
                                    Log.d("date format : ", appDate)
                                    // Date label and time joined by ", ". Both are formatted by
                                    // DataUtils from appDate using the from_match_date pattern.
                                    Text(
                                        text = DataUtils.getTodayTomorrowDate(
                                            context!!,
                                            match.appDate,
                                            context!!.getString(R.string.from_match_date)
                                        ) + ", " + DataUtils.getTime(
                                            context!!,
                                            match.appDate,
                                            context!!.getString(R.string.from_match_date)
                                        ),
                                        modifier = Modifier.align(Alignment.Center),
                                        fontSize = 9.ssp,
                                        fontWeight = FontWeight.Bold,
                                        lineHeight = 13.ssp
                                    )
                                }

                                Box(
                                    modifier = Modifier
                                        .advancedShadow(color = Color.Black, borderRadius = 4.sdp, spread = 2f)
                                        .background(Color.Transparent, RoundedCornerShape(4.sdp))
                                        .border(BorderStroke(0.8.dp, Color.White), RoundedCornerShape(4.sdp))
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

                                // Favourite toggle. It flips the isFav state and sends the change
                                // to the app-wide view model, so the heart tint recomposes at
                                // once.
                                Box(
                                    modifier = Modifier
                                        .advancedShadow(color = Color.Black, borderRadius = 4.sdp, spread = 2f)
                                        .background(Color.Transparent, RoundedCornerShape(4.sdp))
                                        .border(BorderStroke(0.8.dp, Color.White), RoundedCornerShape(4.sdp))
                                        .height(18.sdp)
                                        .width(20.sdp)
                                        .clickable {
                                            // A null CommonApp.instance or appViewModel throws
                                            // here, after isFav has already been changed.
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
                                        painter = painterResource(R.drawable.ic_heart_fill),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .size(10.sdp)
                                            .align(Alignment.Center),
                                        colorFilter = ColorFilter.tint(
                                            if (match.isFav.value) colorAccent else Color.White
                                        )
                                    )
                                }

                                Spacer(modifier = Modifier.size(4.sdp))
                            }

                            // Team rows. The second row is left out for one-sided events, those
                            // whose team2Name is empty.
                            Column(
                                modifier = Modifier.padding(top = 6.sdp, end = 6.sdp, bottom = 6.sdp)
                            ) {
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
                                            // The true flag selects the icon for the first team. A
                                            // placeholder is shown while the image loads.
                                            Image(
                                                painter = rememberImagePainter(
                                                    data = DataUtils.getSportsIconsBackgroundImage(match.appSport!!, true),
                                                    builder = {
                                                        placeholder(R.drawable.bg_image_placeholder)
                                                    }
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

                                    // weight(2f) lets the name take the space left after the icon,
                                    // and the marquee scrolls names that do not fit on the single
                                    // line.
                                    Text(
                                        text = match.team1Name(),
                                        modifier = Modifier
                                            .align(Alignment.CenterVertically)
                                            .weight(2f)
                                            .basicMarquee(iterations = Int.MAX_VALUE),
                                        color = colorAccent2,
                                        fontSize = 11.ssp,
                                        fontWeight = FontWeight.SemiBold,
                                        lineHeight = 13.ssp,
                                        maxLines = 1
                                    )
                                    Spacer(modifier = Modifier.size(6.sdp))
                                }

                                Spacer(modifier = Modifier.size(6.sdp))

                                // Both the row and the 6 sdp gap above it come from the check on
                                // an empty team2Name, but the spacer is drawn either way.
                                if (match.team2Name().isNotEmpty()) {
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
                                            // The false flag selects the icon for the second team.
                                            Image(
                                                painter = rememberImagePainter(
                                                    data = DataUtils.getSportsIconsBackgroundImage(match.appSport!!, false),
                                                    builder = {
                                                        placeholder(R.drawable.bg_image_placeholder)
                                                    }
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

                            // Back and lay rates; a zero rate shows "-" on a transparent box
                            Row(
                                modifier = Modifier.padding(start = 6.sdp, end = 6.sdp, bottom = 8.sdp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Six boxes of equal weight, in the order back1, lay1, back3,
                                // lay3, back2, lay2. A 2 sdp spacer separates the pairs. Each box
                                // checks its rate against exactly 0.0 to decide between "-" and
                                // Utility.formatRate.
                                Box(
                                    modifier = Modifier
                                        .padding(1.sdp)
                                        .advancedShadow(
                                            color = if (match.backRate1.value == 0.0) Color.Transparent else Color.White,
                                            borderRadius = 4.sdp,
                                            offsetY = 2.sdp,
                                            offsetX = 2.sdp,
                                            spread = 1.4f
                                        )
                                        .background(
                                            if (match.backRate1.value == 0.0) Color.Transparent else backAnimatable.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(BorderStroke(0.5.dp, Color.White), RoundedCornerShape(4.sdp))
                                        .weight(1f)
                                        .height(30.sdp)
                                        .padding(4.sdp)
                                ) {
                                    Column(modifier = Modifier.align(Alignment.Center)) {
                                        Text(
                                            text = if (match.backRate1.value == 0.0) "-"
                                            else Utility.formatRate(match.backRate1.value),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Bold,
                                            lineHeight = 13.ssp,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }

                                // Lay counterpart of back1. Its fill comes from layAnimatable
                                // instead of backAnimatable.
                                Box(
                                    modifier = Modifier
                                        .padding(1.sdp)
                                        .advancedShadow(
                                            color = if (match.layRate1.value == 0.0) Color.Transparent else Color.White,
                                            borderRadius = 4.sdp,
                                            offsetY = 2.sdp,
                                            offsetX = 2.sdp,
                                            spread = 1.4f
                                        )
                                        .background(
                                            if (match.layRate1.value == 0.0) Color.Transparent else layAnimatable.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(BorderStroke(0.5.dp, Color.White), RoundedCornerShape(4.sdp))
                                        .weight(1f)
                                        .height(30.sdp)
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
                                            lineHeight = 13.ssp,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }

                                Spacer(modifier = Modifier.size(2.sdp))

                                // The middle pair shows the rates numbered 3.
                                Box(
                                    modifier = Modifier
                                        .padding(1.sdp)
                                        .advancedShadow(
                                            color = if (match.backRate3.value == 0.0) Color.Transparent else Color.White,
                                            borderRadius = 4.sdp,
                                            offsetY = 2.sdp,
                                            offsetX = 2.sdp,
                                            spread = 1.4f
                                        )
                                        .background(
                                            if (match.backRate3.value == 0.0) Color.Transparent else backAnimatable.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(BorderStroke(0.5.dp, Color.White), RoundedCornerShape(4.sdp))
                                        .weight(1f)
                                        .height(30.sdp)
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
                                            lineHeight = 13.ssp,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }

                                Box(
                                    modifier = Modifier
                                        .padding(1.sdp)
                                        .advancedShadow(
                                            color = if (match.layRate3.value == 0.0) Color.Transparent else Color.White,
                                            borderRadius = 4.sdp,
                                            offsetY = 2.sdp,
                                            offsetX = 2.sdp,
                                            spread = 1.4f
                                        )
                                        .background(
                                            if (match.layRate3.value == 0.0) Color.Transparent else layAnimatable.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(BorderStroke(0.5.dp, Color.White), RoundedCornerShape(4.sdp))
                                        .weight(1f)
                                        .height(30.sdp)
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
                                            lineHeight = 13.ssp,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }

                                Spacer(modifier = Modifier.size(2.sdp))

                                // The last pair shows the rates numbered 2.
                                Box(
                                    modifier = Modifier
                                        .padding(1.sdp)
                                        .advancedShadow(
                                            color = if (match.backRate2.value == 0.0) Color.Transparent else Color.White,
                                            borderRadius = 4.sdp,
                                            offsetY = 2.sdp,
                                            offsetX = 2.sdp,
                                            spread = 1.4f
                                        )
                                        .background(
                                            if (match.backRate2.value == 0.0) Color.Transparent else backAnimatable.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(BorderStroke(0.5.dp, Color.White), RoundedCornerShape(4.sdp))
                                        .weight(1f)
                                        .height(30.sdp)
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
                                            lineHeight = 13.ssp,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }

                                Box(
                                    modifier = Modifier
                                        .padding(1.sdp)
                                        .advancedShadow(
                                            color = if (match.layRate2.value == 0.0) Color.Transparent else Color.White,
                                            borderRadius = 4.sdp,
                                            offsetY = 2.sdp,
                                            offsetX = 2.sdp,
                                            spread = 1.4f
                                        )
                                        .background(
                                            if (match.layRate2.value == 0.0) Color.Transparent else layAnimatable.value,
                                            RoundedCornerShape(4.sdp)
                                        )
                                        .border(BorderStroke(0.5.dp, Color.White), RoundedCornerShape(4.sdp))
                                        .weight(1f)
                                        .height(30.sdp)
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

@Composable
private fun marketItem(
    market: Any?,
    match: ActiveMatch
) {
}

/** The time tabs above the list; the tab named by selectedText is outlined. */
@Composable
fun TimeTabRow(timeList: List<String>, onItemSelected: (String) -> Unit, selectedText: MutableState<String>) {
    // Marks a tab selected only when its label equals selectedText exactly. onClick stores the
    // label it was given, so the tab that was tapped is the one outlined.
    LazyRow(modifier = Modifier.fillMaxWidth()) {
        items(timeList) { item ->
            ItemTimeTab(item = item, onClick = onItemSelected, selected = selectedText.value == item)
        }
    }
}

/** Closes the list: a note when the selected tab has no matches, then bottom space. */
@Composable
fun UpcomingMatchesPage() {
    // dataMatchList is snapshot state, so this text shows or hides as soon as a tab filter empties
    // or refills the list.
    if (dataMatchList.isEmpty()) {
        Text(
            text = "No upcoming matches",
            modifier = Modifier.fillMaxWidth().padding(16.sdp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 12.ssp,
            textAlign = TextAlign.Center
        )
    }
    // Bottom space, so the last card is not flush with the screen edge.
    Spacer(modifier = Modifier.size(20.sdp))
}
