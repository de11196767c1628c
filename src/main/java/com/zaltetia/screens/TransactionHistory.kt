/*
 * Shows a transaction history for a chosen date range as a list of expandable rows, with a loader,
 * an empty-state message, a calendar button and a date range picker in a bottom sheet.
 * InitTransactionHistoryPage has to compose first, because it creates the loader, filter and sheet
 * states that the other functions read through top-level lateinit properties. When the page enters
 * composition it resets the range to today and calls callAPIGetTransactionHistory, which posts the
 * start and end dates as MM/dd/yyyy strings and passes the result to HandleTransactionHistoryTask.
 * handleTransactionHistoryResponse replaces the snapshot list that the LazyColumn draws. Each row
 * works out its status colours and can expand into CardTransactionDetails.
 */
package com.zaltetia.screens

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Column
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.runtime.saveable.rememberSaveable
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
import com.zaltetia.data.response.TransactionHistoryData
import com.zaltetia.data.response.TransactionHistoryResponse
import com.zaltetia.ui.theme.colorAccent2
import com.zaltetia.ui.theme.greyDark
import com.zaltetia.ui.theme.navIconColor
import com.zaltetia.ui.theme.successGreen
import com.zaltetia.utils.DateUtils
import com.zaltetia.utils.Utility
import com.google.gson.JsonObject
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext

/**
 * A plain copy of the last list that was received, refilled together with
 * transactionHistoryDataList; Compose does not observe it.
 */
var tempTransactionHistoryDataList: MutableList<TransactionHistoryData> = ArrayList()

/**
 * The LazyColumn and the empty-state check both read this snapshot list, so clearing it or adding
 * to it recomposes the page.
 */
var transactionHistoryDataList: SnapshotStateList<TransactionHistoryData> = mutableStateListOf()
/**
 * These are assigned in InitTransactionHistoryPage; reading them before that throws
 * UninitializedPropertyAccessException, which also applies to callAPIGetTransactionHistory and
 * handleTransactionHistoryResponse.
 */
lateinit var thLoader: MutableState<Boolean>
lateinit var isThFilterShow: MutableState<Boolean>
/**
 * Both ends of the range are sent to the API as MM/dd/yyyy strings; null means no date is set, and
 * setDate replaces null with today.
 */
var startDate: String? = null
var endDate: String? = null


/**
 * The state of the date picker sheet, assigned in InitTransactionHistoryPage before
 * thDatePickerView reads it later in the same composition.
 */
@OptIn(ExperimentalMaterialApi::class)
lateinit var thBottomSheetState: ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun InitTransactionHistoryPage() {
    // remember keeps these holders across recompositions, but each new entry into composition
    // creates fresh ones and points the globals at them.
    thLoader = remember { mutableStateOf(true) }
    isThFilterShow = remember { mutableStateOf(false) }
    thBottomSheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true,
        )

    // Keyed on Unit, so this runs once per entry into composition; nulling both dates first makes
    // setDate reset the range to today and drop any range chosen on an earlier visit, and the
    // fetch uses that range.
    LaunchedEffect(Unit) {
        startDate = null
        endDate = null
        setDate()
        callAPIGetTransactionHistory()
    }


    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {

        // The loader and the list depend on opposite values of thLoader, so only one of them is
        // visible at a time, and each fades in and out.
        AnimatedVisibility(
            visible = thLoader.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Loader()
        }

        AnimatedVisibility(
            visible = !thLoader.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(
                    5.sdp
                )
            ) {
                item {
                    Spacer(modifier = Modifier.height(5.sdp))
                }
                // Rows are keyed by index, so a row's saved expanded state stays with its
                // position, not with its transaction, when the list is replaced; the second
                // argument is true only for the last index, for example index 2 of a list of size
                // 3.
                items(transactionHistoryDataList.size) {
                    val data = transactionHistoryDataList[it]
                    ItemTransactionHistory(
                        data,
                        it == (transactionHistoryDataList.size - 1)
                    )
                }

                item {
                    Spacer(modifier = Modifier.height(30.sdp))
                }
            }
        }

        // The calendar button appears only after loading ends and sits at the bottom-end corner,
        // on top of the list.
        AnimatedVisibility(
            visible = !thLoader.value,
            enter = fadeIn(),
            exit = fadeOut(),
            modifier = Modifier.fillMaxSize()
        ) {
            Box(modifier = Modifier.align(Alignment.BottomEnd)) {
                // The remembered scope is wrapped in a holder and passed to
                // ShowThBottomSheetLauncher, whose returned lambda becomes the card's click
                // handler.
                val coroutineScopeRef = Ref.ObjectRef<CoroutineScope>()
                coroutineScopeRef.element = rememberCoroutineScope()
                Card(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(10.sdp)
                        .size(45.sdp)
                        .clickable(onClick = ShowThBottomSheetLauncher(coroutineScopeRef)),
                    shape = CircleShape,
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.primary
                    ),
                    elevation = CardDefaults.cardElevation(
                        defaultElevation = 8.sdp
                    ),
                ) {
                    Image(
                        painter = painterResource(
                            id = R.drawable.ic_calendar_white
                        ),
                        contentDescription = "CalendarIcon",
                        modifier = Modifier
                            .size(25.sdp)
                            .padding(5.sdp)
                            .align(Alignment.CenterHorizontally)
                    )
                }
            }
        }

        // Shown only when loading has ended and the list is empty, for example when the first
        // fetch returned no message or the network check failed before any rows had loaded.
        AnimatedVisibility(
            visible = transactionHistoryDataList.size == 0 && !thLoader.value,
            enter = fadeIn(),
            exit = fadeOut(),
            modifier = Modifier.fillMaxSize()
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                Text(
                    context!!.getString(R.string.transaction_history_not_available),
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.Black,
                    fontSize = 11.ssp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }
        }

        // This is the last child of the Box, so the sheet and its scrim are drawn above the list
        // and the calendar button.
        thDatePickerView()
    }
}


// Defaults both ends of the range to today when they are not set
fun setDate() {
    SimpleDateFormat("dd/MM/yyyy", Locale.US)
    // Month first, both day and month zero-padded, with a four-digit year and the US locale, which
    // is the format the request body carries.
    val format = SimpleDateFormat("MM/dd/yyyy", Locale.US)
    val date = Date(System.currentTimeMillis())
    // Only missing ends are filled in, so a range that is already set stays as it is.
    if (startDate == null)
        startDate = format.format(date)
    if (endDate == null)
        endDate = format.format(date)

}

@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
@Composable
fun thDatePickerView() {
    // The picker state takes this selectable-dates rule and is remembered, so a partly chosen
    // range survives recomposition while the sheet is open.
    val selectableDates = HomeActivity2.PastOrPresentSelectableDates
    val pickerState = rememberDateRangePickerState(
        selectableDates = selectableDates
    )

    val coroutineScope = rememberCoroutineScope()
    // Only the sheet part is used: the content lambda is empty because the page itself is drawn by
    // the earlier children of the Box.
    ModalBottomSheetLayout(
        sheetContent = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(600.sdp)
                    .background(MaterialTheme.colorScheme.background)
            ) {
                DateRangePickerSample(pickerState)

                // The OK handler is built by LaunchDateRangeTask from this composition's scope and
                // the picker state that holds the chosen range.
                Button(
                    onClick = LaunchDateRangeTask(coroutineScope, pickerState),
                    modifier = Modifier
                        .padding(bottom = 10.sdp)
                        .align(Alignment.BottomEnd)
                        .padding(end = 16.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Black,
                        contentColor = Color.White
                    )
                ) {
                    Text(
                        modifier = Modifier,
                        text = context!!.getString(R.string.ok),
                        fontSize = 11.ssp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )
                }
            }
        },
        sheetState = thBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        scrimColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f),
        content = {

        }
    )
}


fun callAPIGetTransactionHistory() {
    // The loader is shown at once; in the offline branch it is hidden again and the list is left
    // alone, so rows from an earlier fetch stay on screen.
    thLoader.value = true
    if (Utility.isNetworkConnected(context!!)) {
        val parentJob = Job()
        // Any exception thrown in the launched coroutine ends up here, which prints the stack
        // trace, shows the generic error toast and hides the loader, all on the UI thread through
        // activity.
        val errorHandler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
            activity!!.runOnUiThread {
                Toast.makeText(
                    context,
                    context!!.getString(R.string.generalError),
                    Toast.LENGTH_SHORT
                )
                    .show()
                thLoader.value = false
            }
        }
        // Each call builds a new Job and a scope on the main dispatcher; the scope is not tied to
        // the page's composition.
        val scope = CoroutineScope(parentJob + Dispatchers.Main)
        scope.launch(errorHandler) {
            // The body is {"startDate": ..., "endDate": ...}; Gson's addProperty writes a null
            // string as JSON null.
            val param = JsonObject()
            param.addProperty("startDate", startDate)
            param.addProperty("endDate", endDate)
            val result = homeViewModel!!.getTransactionHistory(
                preferanceManager!!.appUrl!!,
                preferanceManager!!.keyAuthToken!!,
                param
            )
            // The result goes to HandleTransactionHistoryTask, and the function it returns is
            // invoked here on the main thread.
            withContext(Dispatchers.Main) {
                HandleTransactionHistoryTask(result)()
            }

        }
    } else {
        thLoader.value = false
    }
}

fun handleTransactionHistoryResponse(commonResponse: TransactionHistoryResponse) {
    // The loader is hidden before the response is inspected, so even a response without data ends
    // the loading state.
    thLoader.value = false
    try {
        // Both lists are replaced only when result and message are both present; in any other case
        // the previous rows remain.
        if (commonResponse.result != null && commonResponse.result.message != null) {
            transactionHistoryDataList.clear()
            transactionHistoryDataList.addAll(commonResponse.result.message)

            tempTransactionHistoryDataList.clear()
            tempTransactionHistoryDataList.addAll(commonResponse.result.message)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        thLoader.value = false
    }
}

@Composable
fun ItemTransactionHistory(item: TransactionHistoryData, isLastIndex: Boolean) {
    // showDetails uses rememberSaveable, so a row's open state survives a configuration change and
    // the item scrolling out of the lazy list.
    val expanded = remember { mutableStateOf(false) }
    val showDetails =
        rememberSaveable { mutableStateOf(false) }
    var backgroundColor = Color(0)
    var textColor = Color(0)
    // The first match wins: "SUCCESS" gives accent with white text, "InProgress" gives the nav
    // colour with black text, "pending" and anything containing "fail" (such as "Failed") give red
    // with white text, and anything else (such as "Refunded") gives accent; a null st throws at
    // the !!.
    when {
        item.st!!.equals("success", ignoreCase = true) -> {
            backgroundColor = colorAccent2
            textColor = Color.White
        }

        item.st.equals("inprogress", ignoreCase = true) -> {
            backgroundColor = navIconColor
            textColor = Color.Black
        }

        item.st.equals("pending", ignoreCase = true) -> {
            backgroundColor = Color.Red
            textColor = Color.White
        }

        item.st.contains("fail", ignoreCase = true) -> {
            backgroundColor = Color.Red
            textColor = Color.White
        }

        else -> {
            backgroundColor = colorAccent2
            textColor = Color.White
        }
    }
    Card(
        modifier = Modifier
            .padding(4.sdp)
            .clickable {
            }, colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceBright),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 2.sdp,
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.sdp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 16.sdp ring holds a 12.sdp filled disc and an 8.sdp icon; tapping the ring toggles
            // the details, and the icon shows minus while they are open and plus while they are
            // closed.
            Box(modifier = Modifier
                .size(16.sdp)
                .background(Color.Transparent, CircleShape)
                .border(
                    BorderStroke(0.5.dp, successGreen), CircleShape
                )
                .clickable {
                    if (showDetails.value) {
                        showDetails.value = false
                    } else {
                        showDetails.value = true
                    }
                }) {
                Box(
                    modifier = Modifier
                        .size(12.sdp)
                        .background(
                            successGreen,
                            CircleShape
                        )
                        .align(Alignment.Center)
                ) {
                    Image(
                        painter = painterResource(if (showDetails.value) R.drawable.ic_minus else R.drawable.ic_add),
                        contentDescription = "",
                        modifier = Modifier
                            .size(8.sdp)
                            .align(Alignment.Center),
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                }
            }
            Spacer(modifier = Modifier.size(8.sdp))
            // dt is converted from one resource pattern to another; the !! means a null result
            // throws during composition.
            val formattedDate = DateUtils.getStringFromStringDate(
                item.dt,
                context!!.getString(R.string.from_pattern_liability),
                context!!.getString(R.string.ac_to_pattern)
            )!!
            // The date and the remark each have weight 0.5, so they split equally the width left
            // after the toggle and the spacers.
            Text(
                formattedDate,
                modifier = Modifier.weight(0.5f),
                color = greyDark,
                fontSize = 9.ssp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
                lineHeight = 10.ssp
            )

            Spacer(modifier = Modifier.size(2.sdp))
            // rm must not be null, or the !! throws while the row is composed.
            Text(
                item.rm!!,
                modifier = Modifier.weight(0.5f),
                color = greyDark,
                fontSize = 9.ssp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
                lineHeight = 10.ssp
            )

        }
        // The details appear below the row and reuse the badge colours chosen in the when block
        // above.
        AnimatedVisibility(visible = showDetails.value) {
            CardTransactionDetails(item,textColor,backgroundColor)
        }
    }
}

/**
 * The expanded part of a transaction row: id, type (isd: deposit or withdraw), method, amount and
 * the status badge in the colours the row worked out for it.
 */
@Composable
fun CardTransactionDetails(item: TransactionHistoryData, textColor: Color, backgroundColor: Color) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.sdp, end = 8.sdp, bottom = 8.sdp)
    ) {
        // A missing ti is shown as an empty value.
        TransactionDetailRow("Transaction Id", item.ti?.toString() ?: "")
        // Only an isd of true shows Deposit; both null and false show Withdraw.
        TransactionDetailRow("Type", if (item.isd == true) "Deposit" else "Withdraw")
        TransactionDetailRow("Method", item.pm ?: "")
        // A missing amount is shown as 0.0, formatted through Utility.getRsValueDouble.
        TransactionDetailRow("Amount", Utility.getRsValueDouble(context!!, (item.amt ?: 0.0).toString()))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.sdp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("Status", modifier = Modifier.weight(0.5f), color = greyDark, fontSize = 9.ssp)
            // The badge shows the raw st text on a rounded background in the colours passed in by
            // the row.
            Text(
                item.st ?: "",
                modifier = Modifier
                    .background(backgroundColor, RoundedCornerShape(4.sdp))
                    .padding(horizontal = 6.sdp, vertical = 2.sdp),
                color = textColor,
                fontSize = 9.ssp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

@Composable
private fun TransactionDetailRow(label: String, value: String) {
    // The label and the value each take half the row's width; the value uses the theme's
    // onBackground colour and the label uses greyDark.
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
