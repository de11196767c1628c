/*
 * Shows the user's bets as a scrolling list with a loading fade, an empty-state message, a round
 * filter button and a bottom sheet that holds a date range picker. getBetsList fetches through
 * homeViewModel and passes the response to handleBetListResponse. That function fills two
 * top-level lists: betListData, the observable list the column draws, and tempBetList, a full copy
 * that setFilterData narrows by date into betListData without ever shrinking it. The lateinit
 * holders betsloader, isFilterShow and bottomSheetState are only assigned inside InitMyBetsPage,
 * so that composable must run before the fetch, the response handler or SampleDatePickerView touch
 * them. Each bet row expands in place to show its details, and tapping the row prepares the app
 * view model and navigates to "market".
 */
package com.zaltetia.screens

import android.util.Log
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltetia.R
import com.zaltetia.data.response.BetListData
import com.zaltetia.data.response.BetListResponse
import com.zaltetia.ui.theme.greyDark
import com.zaltetia.ui.theme.successGreen
import com.zaltetia.utils.DateUtils
import com.zaltetia.utils.Utility
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.TimeZone
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shared between the filter button in InitMyBetsPage and the sheet layout in SampleDatePickerView;
 * it is reassigned to the remembered instance on every composition of InitMyBetsPage.
 */
@OptIn(ExperimentalMaterialApi::class)
lateinit var bottomSheetState: ModalBottomSheetState

/**
 * Observable list read by the LazyColumn and by the empty-state check, so every clear or addAll
 * recomposes them. Being top-level, it keeps its rows between visits to the screen until the next
 * non-empty response or filter replaces them.
 */
var betListData: SnapshotStateList<BetListData> = mutableStateListOf()

/**
 * True while a fetch is in flight. It switches the screen between the Loader and the list, filter
 * button and empty message, and reading it before InitMyBetsPage assigns it throws
 * UninitializedPropertyAccessException.
 */
lateinit var betsloader: MutableState<Boolean>

/**
 * Set true after the filter button shows the sheet and false after it hides it; this file only
 * writes it.
 */
lateinit var isFilterShow: MutableState<Boolean>

/**
 * Plain, non-observable copy of the last non-empty result in server order. setFilterData always
 * starts from it, so a second filter sees every bet and not just the previous filter's output.
 */
var tempBetList: MutableList<BetListData> = mutableListOf()

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun InitMyBetsPage() {

    // remember keeps the same state objects across recompositions, while the assignment reruns
    // each time, so the globals always point at this screen's current instances.
    betsloader = remember { mutableStateOf(true) }
    isFilterShow = remember { mutableStateOf(false) }

    // skipHalfExpanded makes show() open the sheet straight to full height.
    bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden, skipHalfExpanded = true
    )

    // The Unit key runs the fetch once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        getBetsList()
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // The loader and the content below use opposite conditions, so exactly one of them is
        // visible at a time.
        AnimatedVisibility(visible = betsloader.value, enter = fadeIn(), exit = fadeOut()) {
            Loader(modifier = Modifier.fillMaxSize().padding(top = 10.sdp))
        }
        AnimatedVisibility(visible = !betsloader.value, enter = fadeIn(), exit = fadeOut()) {
            LazyColumn(
                contentPadding = PaddingValues(bottom = 20.sdp),
                modifier = Modifier.fillMaxSize()
            ) {
                // Rows are keyed by position only, so a row's remembered expand state stays with
                // its index when the list is reordered or filtered.
                items(betListData) {
                    ItemBets(it)
                }
            }
        }
        AnimatedVisibility(
            visible = !betsloader.value,
            modifier = Modifier.fillMaxSize(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Box(modifier = Modifier.align(Alignment.BottomEnd)) {
                val coroutineScope = rememberCoroutineScope()
                Card(
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.primary
                    ),
                    elevation = CardDefaults.cardElevation(defaultElevation = 8.sdp),
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(10.sdp)
                        .size(45.sdp)
                        .clickable {
                            // show() and hide() are suspend functions that animate the sheet,
                            // hence the launch; the flag changes only after the animation
                            // finishes.
                            coroutineScope.launch {
                                // Works as a toggle, so a tap while the sheet is open closes it.
                                if (bottomSheetState.isVisible) {
                                    bottomSheetState.hide()
                                    isFilterShow.value = false
                                } else {
                                    bottomSheetState.show()
                                    isFilterShow.value = true
                                }
                            }
                        },
                    shape = CircleShape,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_filter),
                        contentDescription = "filter",
                        modifier = Modifier
                            .fillMaxSize()
                            .wrapContentSize(Alignment.Center)
                            .size(24.sdp),
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                }
            }
        }
        // Visible only when loading is over and the list is empty, which also covers a date filter
        // that matches nothing.
        AnimatedVisibility(
            visible = betListData.size == 0 && !betsloader.value,
            modifier = Modifier.fillMaxSize(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            ShowNoData(text = context?.getString(R.string.no_data_available), null, null)
        }
        // Placed last in the Box so the sheet and its scrim draw above the list and the filter
        // button.
        SampleDatePickerView()
    }
}

/**
 * Turns the loader on, then fetches only when a network is reported; without one it just turns the
 * loader off and leaves the list unchanged. activity!! throws if activity is null.
 */
fun getBetsList() {
    betsloader.value = true
    if (Utility.isNetworkConnected(activity!!)) {
        // Catches anything thrown inside the launched block, including the !! on the preference
        // values. It posts ErrorToastRunnable(e) to the UI thread and turns the loader off.
        val errorHandler = CoroutineExceptionHandler { _, e ->
            e.printStackTrace()
            activity?.runOnUiThread(ErrorToastRunnable(e))
            betsloader.value = false
        }
        // Each call makes a new scope with its own Job that is not tied to composition, so earlier
        // requests are not cancelled. If two calls overlap, the response that finishes last fills
        // the list.
        CoroutineScope(Job() + Dispatchers.Main).launch(errorHandler) {
            // The third argument is the negation of isRealBalanceUse, so it is true when the real
            // balance is not in use.
            val betList = homeViewModel!!.getBetList(
                preferanceManager!!.appUrl!!,
                preferanceManager!!.keyAuthToken!!,
                !preferanceManager!!.isRealBalanceUse()
            )
            // The block already runs on Main, so this mainly wraps the handling in its own try. A
            // failure there turns the loader off without going through errorHandler's toast.
            withContext(Dispatchers.Main) {
                try {
                    handleBetListResponse(betList)
                } catch (e: Exception) {
                    e.printStackTrace()
                    betsloader.value = false
                }
            }
        }
    } else {
        betsloader.value = false
    }
}

/**
 * The loader is cleared first, so a null response, a null result or an empty result still ends
 * loading. In those cases both lists keep their previous contents.
 */
fun handleBetListResponse(commonResponse: BetListResponse?) {
    betsloader.value = false
    try {
        if (commonResponse?.result != null && commonResponse.result.isNotEmpty()) {
            // Both lists get the same result, but only betListData is reversed. For a result [A,
            // B, C], the screen shows C, B, A while tempBetList stays A, B, C, so filtered lists
            // come out in server order.
            betListData.clear()
            betListData.addAll(commonResponse.result!!)
            tempBetList.clear()
            tempBetList.addAll(commonResponse.result!!)
            Collections.reverse(betListData)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        betsloader.value = false
    }
}

/**
 * isShowDetails is remembered per row composition and starts collapsed.
 */
@Composable
fun ItemBets(it: BetListData) {
    val isShowDetails = remember { mutableStateOf(false) }

    // A tap anywhere on the card clears isSuperOver and marketId, calls initSet, appends this
    // bet's match id and tournament, then navigates to "market". matchId!! throws if the list is
    // null.
    Card(
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceBright
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 2.sdp
        ),
        modifier = Modifier
            .padding(4.sdp)
            .clickable {
                activity!!.appViewModel.isSuperOver = false

                activity!!.appViewModel.marketId = null

                activity!!.appViewModel.initSet()

                activity!!.appViewModel.matchId!!.add(it.appMatchID.toString())

                activity!!.appViewModel.tournamentName = it.appTournament

                activity!!.navController.navigate("market")
            }
    ) {
        Column(modifier = Modifier.animateContentSize()) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(8.sdp), verticalAlignment = Alignment.CenterVertically
            ) {
                // The circle has its own clickable, which consumes the tap, so toggling the
                // details does not trigger the card's navigation.
                Box(
                    modifier = Modifier
                        .size(16.sdp)
                        .background(
                            color = Color.Transparent, shape = CircleShape
                        )
                        .border(
                            border = BorderStroke(width = 0.5.dp, color = successGreen),
                            shape = CircleShape
                        )
                        .clickable {
                            isShowDetails.value = !isShowDetails.value
                        }) {
                    Box(
                        modifier = Modifier
                            .size(12.sdp)
                            .background(
                                color = successGreen, shape = CircleShape
                            )
                            .align(Alignment.Center)
                    ) {
                        // Shows the minus icon while expanded and the add icon while collapsed.
                        Image(
                            painter = painterResource(id = if (isShowDetails.value) R.drawable.ic_minus else R.drawable.ic_add),
                            contentDescription = "",
                            modifier = Modifier
                                .size(8.sdp)
                                .align(Alignment.Center),
                            colorFilter = ColorFilter.tint(Color.White)
                        )
                    }
                }

                Spacer(modifier = Modifier.size(8.sdp))

                // The 0.3, 0.4 and 0.3 weights split the width left after the circle and spacers.
                // The market date is reformatted from one pattern resource to another, and the !!
                // throws if DateUtils returns null.
                Text(
                    modifier = Modifier.weight(weight = 0.3f),
                    text = DateUtils.getStringFromStringDate(
                        it.appMarketDate,
                        context!!.getString(R.string.from_pattern_liability),
                        context!!.getString(R.string.ac_to_pattern)
                    )!!,
                    fontSize = 9.ssp,
                    lineHeight = 10.ssp,
                    color = greyDark,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start,
                )

                Spacer(modifier = Modifier.size(2.sdp))

                // Kotlin string templates turn a null part into the text "null".
                Text(
                    text = "${it.appSport}/${it.appTournament}/${it.appMatch}",
                    modifier = Modifier.weight(weight = 0.4f),
                    fontSize = 9.ssp,
                    lineHeight = 10.ssp,
                    fontWeight = FontWeight.Medium,
                    color = greyDark,
                    textAlign = TextAlign.Center,
                )

                Spacer(modifier = Modifier.size(2.sdp))

                // Throws NullPointerException when appBetName is null.
                Text(
                    text = it.appBetName!!,
                    modifier = Modifier
                        .weight(weight = 0.3f)
                        .align(Alignment.CenterVertically),
                    fontSize = 9.ssp,
                    lineHeight = 10.ssp,
                    color = greyDark,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
            }
            AnimatedVisibility(visible = isShowDetails.value) {
                ItemBetDetails(it)
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
@Composable
fun SampleDatePickerView() {
    // The picker state is remembered here, so a selection survives hiding and reopening the sheet
    // while this composable stays composed. Dates are limited by the same
    // PastOrPresentSelectableDates rule that dateValidator uses.
    val state = rememberDateRangePickerState(selectableDates = HomeActivity2.PastOrPresentSelectableDates)
    val coroutineScope = rememberCoroutineScope()
    // The main content is empty; the sheet overlays the Box of InitMyBetsPage, and
    // bottomSheetState controls when it opens.
    ModalBottomSheetLayout(sheetContent = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(600.sdp)
                .background(MaterialTheme.colorScheme.background)
        ) {
            DateRangePickerSample(state)
            // The click handler is whatever ApplyDateRangeLauncher builds from this scope and the
            // picker state.
            Button(
                onClick = ApplyDateRangeLauncher(coroutineScope, state),
                modifier = Modifier
                    .padding(bottom = 10.sdp)
                    .align(Alignment.BottomEnd)
                    .padding(end = 16.dp),
                content = {
                    Text(text = "Confirm")
                },
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Black, contentColor = Color.White
                )
            )
        }
    },
        sheetState = bottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        scrimColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f),
        content = {

        })
}

/**
 * Uses the default locale and the UTC time zone, matching the picker's UTC-midnight millis. With
 * "MM-dd-yyyy", 0L gives "01-01-1970".
 */
fun getFormattedDate(timeInMillis: Long, format: String): String {
    // The Calendar only holds the millis and passes them back unchanged. A new SimpleDateFormat is
    // built on each call, so no formatter state is shared between calls.
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timeInMillis
    val date = SimpleDateFormat(format).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(calendar.timeInMillis)
    return date
}

/**
 * Returns a lambda that delegates each millis value to
 * PastOrPresentSelectableDates.isSelectableDate.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun dateValidator(): (Long) -> Boolean = {
    HomeActivity2.PastOrPresentSelectableDates.isSelectableDate(it)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateRangePickerSample(state: DateRangePickerState) {
    // Remembered so the formatter is not rebuilt on every recomposition.
    val datePickerFormatter = remember { DatePickerDefaults.dateFormatter() }
    DateRangePicker(
        state = state,
        modifier = Modifier,
        dateFormatter = datePickerFormatter,
        title = {
        },
        headline = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp), verticalAlignment = Alignment.Top
            ) {
                Box(modifier = Modifier.weight(weight = 1f)) {
                    // The let branch only runs with a non-null value, so the text is always set;
                    // the check below only narrows let's nullable type. For example, a pick of
                    // 86_400_000 millis shows "01-02-1970", and with no pick the text is "Start
                    // Date".
                    val selectedStartDate = if (state.selectedStartDateMillis != null) {
                        state.selectedStartDateMillis?.let {
                            getFormattedDate(
                                it, "MM-dd-yyyy"
                            )
                        }
                    } else {
                        "Start Date"
                    }
                    if (selectedStartDate != null) {
                        Text(
                            text = selectedStartDate,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                    }
                }
                Box(modifier = Modifier.weight(weight = 1f)) {
                    // The same logic as the start box, applied to the end date; despite its name,
                    // this selectedStartDate holds the end date's text.
                    val selectedStartDate = if (state.selectedEndDateMillis != null) {
                        state.selectedEndDateMillis?.let {
                            getFormattedDate(
                                it, "MM-dd-yyyy"
                            )
                        }
                    } else {
                        "End Date"
                    }
                    if (selectedStartDate != null) {
                        Text(
                            text = selectedStartDate,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                    }
                }
                // The Done icon has no click handler, so it is display only.
                Box(modifier = Modifier.weight(weight = 0.2f)) {
                    Icon(
                        imageVector = Icons.Default.Done,
                        contentDescription = "Okk",
                        tint = MaterialTheme.colorScheme.onBackground
                    )
                }
            }
        },
        showModeToggle = true,
        colors = DatePickerDefaults.colors(
            containerColor = Color.Blue,
            titleContentColor = MaterialTheme.colorScheme.onBackground,
            headlineContentColor = MaterialTheme.colorScheme.onBackground,
            weekdayContentColor = MaterialTheme.colorScheme.onBackground,
            subheadContentColor = MaterialTheme.colorScheme.onBackground,
            yearContentColor = Color.Green,
            currentYearContentColor = Color.Red,
            selectedYearContainerColor = Color.Red,
            dayContentColor = MaterialTheme.colorScheme.onBackground,
            disabledDayContentColor = Color.Gray,
            selectedDayContainerColor = MaterialTheme.colorScheme.primary,
            todayDateBorderColor = Color.Blue,
            dayInSelectionRangeContentColor = Color.White,
            dayInSelectionRangeContainerColor = Color.LightGray,
        )
    )
}

/**
 * Keeps a bet when its day equals the start day, equals the end day, or falls strictly between
 * them, so both ends are inclusive. Each appMarketDate goes through "MM-dd-yyyy" before parsing,
 * which drops the time of day. A bet at any hour on the end day is kept, and one on the next day
 * is dropped.
 */
fun setFilterData(startDate: String, endDate: String) {
    try {
        val startCommonDate = DateUtils.getDateFromStringDate(startDate, "MM-dd-yyyy")
        val endCommonDate = DateUtils.getDateFromStringDate(endDate, "MM-dd-yyyy")
        val tempList: MutableList<BetListData> = mutableListOf()
        for (i in 0 until tempBetList.size) {
            val standardStartDate = DateUtils.getStringFromStringDate(
                tempBetList[i].appMarketDate,
                context!!.getString(R.string.from_pattern_statement),
                "MM-dd-yyyy"
            )
            // A bet whose date cannot be parsed to non-null is skipped, since every branch of the
            // condition needs commonStartDate to be non-null.
            val commonStartDate = DateUtils.getDateFromStringDate(standardStartDate, "MM-dd-yyyy")

            if (commonStartDate != null && commonStartDate.compareTo(startCommonDate) == 0 || commonStartDate != null && commonStartDate.compareTo(
                    endCommonDate
                ) == 0 || (commonStartDate != null && commonStartDate.after(
                    startCommonDate
                )) && (commonStartDate.before(endCommonDate))
            ) {
                tempList.add(tempBetList[i])
            }
        }
        // betListData is only cleared after the loop finishes, so a failure while matching leaves
        // the shown list unchanged. tempBetList is never modified here.
        betListData.clear()
        betListData.addAll(tempList)
    } catch (e: Exception) {
        // Any exception, such as a null context or a failed parse, is logged under
        // "mybetsException" and otherwise swallowed.
        Log.e("mybetsException", e.message.toString())
    }
}

/**
 * The expanded part of a bet row: runner, side, odds, stake, profit and whether it was matched.
 */
@Composable
fun ItemBetDetails(item: BetListData) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.sdp, end = 8.sdp, bottom = 8.sdp)
    ) {
        // Missing fields fall back to defaults: an empty runner, "Lay" unless appIsBack is true,
        // 0.0 for rate, stake and profit, and "No" unless appIsMatched is true.
        BetDetailRow("Runner", item.appRunner ?: "")
        BetDetailRow("Type", if (item.appIsBack == true) "Back" else "Lay")
        BetDetailRow("Rate", Utility.formatRate(item.appRate ?: 0.0))
        // The Double is turned into a string, for example 0.0 becomes "0.0", before
        // getRsValueDouble formats it.
        BetDetailRow("Stake", Utility.getRsValueDouble(context!!, (item.appStake ?: 0.0).toString()))
        BetDetailRow("Profit", Utility.getRsValueDouble(context!!, (item.appProfit ?: 0.0).toString()))
        BetDetailRow("Matched", if (item.appIsMatched == true) "Yes" else "No")
    }
}

@Composable
private fun BetDetailRow(label: String, value: String) {
    // The two equal weights give the label and the value half the row each.
    Row(modifier = Modifier.fillMaxWidth().padding(top = 4.sdp)) {
        Text(label, modifier = Modifier.weight(0.5f), color = greyDark, fontSize = 9.ssp)
        Text(
            value,
            modifier = Modifier.weight(0.5f),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 9.ssp,
            fontWeight = FontWeight.Medium
        )
    }
}
