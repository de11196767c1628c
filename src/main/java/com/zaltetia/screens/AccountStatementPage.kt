/*
 * Shows the account statement as a list of expandable rows and loads it once when the page enters
 * composition. InitStatmentPage binds the file-level state holders, and its LaunchedEffect calls
 * getStatement, which fetches the statement when the network is up and passes the result to
 * handleStatmentResponse on the main thread. That handler turns each entry's amount into a debit
 * or credit string plus a running balance, reverses the list and refills statementData, which the
 * LazyColumn reads. The loader flag switches between the spinner, the list and an empty message.
 * Tapping a row stores the selected bet, market and result, then navigates to the inner statement
 * route.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import android.widget.Toast
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltetia.R
import com.zaltetia.data.response.AccountStatementResponse
import com.zaltetia.data.response.Statement
import com.zaltetia.ui.theme.buttonCancel
import com.zaltetia.ui.theme.greyDark
import com.zaltetia.ui.theme.successGreen
import com.zaltetia.utils.DateUtils
import com.zaltetia.utils.Formatter
import com.zaltetia.utils.Utility
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shared by every function here: true while a statement request is in flight. getStatement sets
 * it, and the response and error paths clear it.
 */
lateinit var loader: MutableState<Boolean>
/**
 * Rows shown by the page; because it is a snapshot list, the handler's clear and addAll make the
 * LazyColumn recompose.
 */
var statementData = mutableStateListOf<Statement>()

/**
 * Assigned from remember in InitStatmentPage; reading any of these before that page has composed
 * throws UninitializedPropertyAccessException.
 */
lateinit var isPlClicked: MutableState<Boolean>
lateinit var selectedBetId: MutableState<Int>
lateinit var selectedMarketName: MutableState<String>
lateinit var placeHolderText: MutableState<String>
lateinit var selectedResult: MutableState<String>

@Composable
fun InitStatmentPage(){
    // Reassigned on every recomposition, but remember returns the same state object each time, so
    // the globals keep pointing at one holder while the page stays in composition.
    loader = remember { mutableStateOf(true) }
    isPlClicked = remember { mutableStateOf(false) }
    selectedBetId = remember { mutableStateOf(0) }
    selectedMarketName = remember { mutableStateOf("") }
    placeHolderText = remember { mutableStateOf("") }
    selectedResult = remember { mutableStateOf("") }

    // Keyed on Unit, so the fetch runs once each time the page enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit){
        getStatement()
    }


    Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        AnimatedVisibility(visible = loader.value, enter = fadeIn(), exit = fadeOut()) {
            Loader()
        }
        AnimatedVisibility(visible = !loader.value, enter = fadeIn(), exit = fadeOut()) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                items(statementData) { ItemStatement(it) }
            }
        }

        // Shown only when loading has ended and the list holds no rows.
        if(statementData.size==0 && !loader.value) {
            Text(
                text = "No Details Available",
                modifier = Modifier.align(Alignment.Center),
                color = MaterialTheme.colorScheme.onBackground
            )
        }
    }
}




/**
 * With no network this only drops the loader and leaves statementData as it was. Otherwise the
 * request runs in a new scope, and its handler logs any exception and posts errorHandlerRunnable
 * to the UI thread.
 */
private fun getStatement() {
    loader.value = true
    if (Utility.isNetworkConnected(activity!!)) {
        val errorHandler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
            activity?.runOnUiThread(
                errorHandlerRunnable(
                    exception
                )
            )
        }
        CoroutineScope(Dispatchers.Main + Job()).launch(errorHandler) {
            val response = homeViewModel!!.getStatement(preferanceManager!!.appUrl!!,
                preferanceManager!!.keyAuthToken!!
            )
            // Runs the handler on Main so its state writes happen on the UI thread.
            withContext(Dispatchers.Main) {
                // A null result passes the cast and reaches the null branch; a result of another
                // type throws, and the error handler reports it.
                handleStatmentResponse(response as AccountStatementResponse?)
            }
        }
    } else {
        loader.value = false
    }
}

/**
 * handling responses for [AccountStatementResponse]
 */
internal fun handleStatmentResponse(response: AccountStatementResponse?) {
    // Any exception here, such as a null from the formatter hitting !!, is caught and shown as the
    // generic error toast.
    try {
        showPlaceHolder(false)
        loader.value = false
        if (response == null) {
            Utility.showToastError(context, 1)
        } else {
            // Reads component1 and component3 of the response; the middle component is ignored.
            val (lgStatus, _, statements) = response
            // Only status 200 changes the list; any other status sets the placeholder text and
            // keeps the previous rows.
            if (lgStatus == 200) {
                // A null or empty list clears statementData, so rows from an earlier load are
                // not shown as current.
                if (statements != null && statements.isNotEmpty()) {
                    val newList = ArrayList<Statement>()
                    // The running balance follows server order: amounts 100 then -40 give totals
                    // 100 and 60, and each total is stored formatted on its entry.
                    var totalBal = 0.0
                    for (statement in statements) {
                        // Positive amounts fill appCR, while zero and negative amounts fill appDR;
                        // the other field keeps whatever the entry already held.
                        if (statement.appAmount > 0) {
                            totalBal += statement.appAmount
                            statement.appCR =
                                Formatter.getTwoDigitRoundFormatter(statement.appAmount)!!
                        } else {
                            totalBal += statement.appAmount
                            statement.appDR =
                                Formatter.getTwoDigitRoundFormatter(statement.appAmount)!!
                        }
                        statement.totalBal = Formatter.getTwoDigitRoundFormatter(totalBal)
                        newList.add(statement)
                    }
                    // Reversed after the totals are computed, so the latest entry, which carries
                    // the final balance (60 in the example), is shown first.
                    newList.reverse()
                    // Cleared and refilled in place rather than reassigned, because the LazyColumn
                    // observes this list instance.
                    statementData.clear()
                    statementData.addAll(newList)
                } else {
                    statementData.clear()
                }
            }
            else {
                showPlaceHolder(true)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        Utility.showToastError(context, 1)
    }
}

/**
 * Writes placeHolderText, a lateinit holder, so it must run after InitStatmentPage has composed.
 */
fun showPlaceHolder(status: Boolean) {
    if (status) {
        placeHolderText.value = "No Account Statement Available"
    } else {
        placeHolderText.value = ""
    }
}


/**
 * One statement row: a toggle circle, the description, debit, credit and formatted date, with
 * details that expand beneath it. The transaction type picks the P/L label and colour passed to
 * the details. Types other than 4, 5, 6, 13, 29 and 30 keep an empty label, so no label is drawn.
 */
@Composable
fun ItemStatement(it : Statement){

    var strPL = ""
    var colorPL = Color(0xFF6650A4)
    if(it.appTransactionType == 5 || it.appTransactionType == 30 || it.appTransactionType == 6){
        strPL = context!!.getString(R.string.pl_market)
        colorPL = Color(0xFF007BFF)
    }
    else if(it.appTransactionType == 29 || it.appTransactionType == 4){
        strPL = context!!.getString(R.string.pl_point)
        colorPL = Color(0xFF17A2B8)
    }
    else if(it.appTransactionType == 13){
        strPL = context!!.getString(R.string.pl_cash)
        colorPL = Color(0xFFDC3545)
    }

    // rememberSaveable keeps each row's expanded state across recomposition and configuration
    // changes.
    val showDetails = rememberSaveable { mutableStateOf(false) }
    // ToggleDetailsAction is given this Ref, which points at the same state that the icon and the
    // details read.
    val showDetailsRef = Ref.ObjectRef<MutableState<Boolean>>()
    showDetailsRef.element = showDetails

    Card(
        elevation = CardDefaults.cardElevation(defaultElevation = 2.sdp),
        modifier = Modifier
            .padding(4.sdp)
            .clickable {
                // Only rows tied to a bet, meaning a non-zero appBetID and a market, navigate;
                // other rows ignore the tap. Because appMarket is checked non-null, its "NA"
                // fallback never applies, while a null result becomes "NA".
                if(it.appBetID!=0 && it.appMarket != null){
                    selectedBetId.value = it.appBetID
                    // For example, bet 12 with market "A/B" and a null result navigates to
                    // inner_statement/12/A***B/NA.
                    selectedMarketName.value = "${it.appMarket?:"NA"}"
                    selectedResult.value = "${it.result?:"NA"}"
                    // "/" is replaced so the values stay single route segments
                    activity!!.navController.navigate("inner_statement/${selectedBetId.value}/${selectedMarketName.value.replace("/", "***")}/${selectedResult.value.replace("/", "***")}")
                }
            },
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceBright)
    ) {

        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.sdp)
        ) {
            Box(
                modifier = Modifier
                    .size(16.sdp)
                    .background(Color.Transparent, CircleShape)
                    .border(BorderStroke(0.5.dp, successGreen), CircleShape)
                    .clickable(onClick = ToggleDetailsAction(showDetailsRef)),
            ) {

                Box(
                    modifier = Modifier
                        .size(12.sdp)
                        .background(successGreen, CircleShape)
                        .align(alignment = Alignment.Center)
                ) {
                    // The icon follows showDetails: minus while expanded, plus while collapsed.
                    Image(
                        painter = painterResource(id = if (showDetails.value) R.drawable.ic_minus else R.drawable.ic_add),
                        contentDescription = "",
                        modifier = Modifier
                            .size(8.sdp)
                            .align(alignment = Alignment.Center),
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                }
            }

            Spacer(modifier = Modifier.size(8.sdp))
            // description!! throws if the entry has none. Weights 0.4, 0.2, 0.2 and 0.2 share the
            // width left after the circle and spacers.
            Text(
                text = it.description!!,
                modifier = Modifier.weight(0.4f),
                color = greyDark,
                fontSize = 9.ssp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
                lineHeight = 10.ssp,
            )
            Spacer(modifier = Modifier.size(2.sdp))

            Text(
                text = "${it.appDR}",
                modifier = Modifier.weight(0.2f),
                color = buttonCancel,
                fontSize = 9.ssp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 10.ssp,
            )

            Spacer(modifier = Modifier.size(2.sdp))

            Text(
                text = "${it.appCR}",
                modifier = Modifier
                    .weight(0.2f)
                    .align(Alignment.CenterVertically),
                color = successGreen,
                fontSize = 9.ssp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 10.ssp,
            )
            Spacer(modifier = Modifier.size(2.sdp))

            // appDate is parsed with one string-resource pattern and printed with another; the !!
            // requires the conversion to return non-null.
            Text(
                text = DateUtils.getStringFromStringDate(it.appDate,
                    context!!.getString(R.string.from_pattern_liability),
                    context!!.getString(R.string.ac_to_pattern)
                )!!,
                modifier = Modifier.weight(0.2f),
                color = greyDark,
                fontSize = 9.ssp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.End,
                lineHeight = 10.ssp,
            )
        }

        // Uses the same state the circle icon reads, so the icon and the details change together.
        AnimatedVisibility(visible = showDetails.value) {
            ItemStatementDetails(strPL, colorPL, it)
        }
    }


}

/** A failed statement request: hides the loader and shows the message, on the UI thread. */
private fun errorHandlerRunnable(throwable: Throwable): Runnable = Runnable {
    // Runs on the UI thread through runOnUiThread, so it can write the loader state directly.
    loader.value = false
    Toast.makeText(activity, throwable.message.toString(), Toast.LENGTH_LONG).show()
}

/**
 * The expanded part of a statement row: the P/L kind worked out by ItemStatement (label in its
 * colour, nothing when the type has none), the match, the particulars and the balance after it.
 */
@Composable
fun ItemStatementDetails(strPL: String, colorPL: Color, it: Statement) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.sdp, end = 8.sdp, bottom = 8.sdp)
    ) {
        if (strPL.isNotEmpty()) {
            Text(
                text = strPL,
                modifier = Modifier
                    .background(colorPL, RoundedCornerShape(4.sdp))
                    .padding(horizontal = 6.sdp, vertical = 2.sdp),
                color = Color.White,
                fontSize = 9.ssp,
                fontWeight = FontWeight.Medium,
            )
        }
        // A missing match, particular or balance shows as an empty value.
        StatementDetailRow("Match", it.appMatch ?: "")
        StatementDetailRow("Particular", it.appParticular ?: "")
        StatementDetailRow("Balance", it.totalBal ?: "")
    }
}

/**
 * One label/value line, with the label taking 40% of the width and the value 60%.
 */
@Composable
private fun StatementDetailRow(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth().padding(top = 4.sdp)) {
        Text(label, modifier = Modifier.weight(0.4f), color = greyDark, fontSize = 9.ssp)
        Text(
            value,
            modifier = Modifier.weight(0.6f),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 9.ssp,
            fontWeight = FontWeight.Medium
        )
    }
}
