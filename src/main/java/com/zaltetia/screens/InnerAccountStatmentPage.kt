/*
 * Shows the profit/loss detail rows of one bet. On first composition the page stores its state
 * objects in file-level variables, requests the bet's detail rows and shows a loader until a
 * handler hides it. The response is copied into data and summed into back, lay and overall totals.
 * Depending on averageOdds, the observed profitLossData list then gets either the raw rows or at
 * most one back and one lay summary row. The header has two layouts, three columns when result is
 * empty and six otherwise, whose weights match ItemProfitLossGame and ItemProfitLoss. The request
 * and response functions read the lateinit state variables, so they rely on InitInnerStatmentPage
 * having been composed first.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import com.zaltetia.R
import com.zaltetia.data.response.ProfitLossDetail
import com.zaltetia.ui.theme.buttonCancel
import com.zaltetia.ui.theme.successGreen
import com.zaltetia.utils.DateUtils
import com.google.gson.JsonObject
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Snapshot list that the displayed rows come from. fillAdapter replaces its contents, and
 * composables that read it recompose when it changes.
 */
var profitLossData = mutableStateListOf<ProfitLossDetail>()
/**
 * Assigned in InitInnerStatmentPage. Reading it before that composable has run throws
 * UninitializedPropertyAccessException, and callAPIProfitLoss and both handlers read it.
 */
lateinit var Innerloader: MutableState<Boolean>
/**
 * Plain, unobserved list holding the raw rows of the last response. It stays separate from
 * profitLossData, which may hold summary rows instead.
 */
var data: MutableList<ProfitLossDetail> = mutableListOf()
/**
 * When true, the response is collapsed into per-side summary rows, and ItemProfitLoss blanks the
 * reference ID and hides the detail lines.
 */
lateinit var averageOdds: MutableState<Boolean>

/**
 * filterData writes these four totals from the raw rows, and marketTotal and Total always receive
 * the same value.
 */
lateinit var backTotal: MutableState<Double>
lateinit var layTotal: MutableState<Double>
lateinit var marketTotal: MutableState<Double>
lateinit var Total: MutableState<Double>

/**
 * Set to an empty state by InitInnerStatmentPage on each entry into composition.
 */
lateinit var InnerPlaceHolderText: MutableState<String>

/**
 * Every recomposition reassigns the globals, but remember returns the same state object within one
 * composition, so the values survive. Leaving the page and entering it again creates fresh states
 * with the defaults.
 */
@Composable
fun InitInnerStatmentPage(betId: Int, marketName: String, result: String) {

    // The two options handed to LazyColumnContent. The initial selection "Off" is the second
    // entry.
    val arrayList = listOf("On", "Off")

    Innerloader = remember {
        mutableStateOf(true)
    }

    averageOdds = remember {
        mutableStateOf(false)
    }

    InnerPlaceHolderText = remember {
        mutableStateOf("")
    }

    backTotal = remember {
        mutableStateOf(0.0)
    }
    layTotal = remember {
        mutableStateOf(0.0)
    }
    marketTotal = remember {
        mutableStateOf(0.0)
    }
    Total = remember {
        mutableStateOf(0.0)
    }

    // The selected option and its setter, destructured from one remembered state, start at "Off",
    // so RadioGroup shows Off checked at first.
    val (selected, setSelected) = remember {
        mutableStateOf("Off")
    }

    // Runs once per entry into composition, not on recomposition. It starts after the remember
    // assignments above, so the lateinit globals are already set when callAPIProfitLoss reads
    // them.
    LaunchedEffect(Unit) {
        callAPIProfitLoss(betId)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.background),
            contentAlignment = Alignment.TopStart
    ) {

        // This and the next AnimatedVisibility use opposite conditions, so the loader and the
        // content cross-fade and only one is visible once the fades finish.
        AnimatedVisibility(
            visible = Innerloader.value,
            enter = fadeIn(),
            exit = fadeOut(),

        ) {
            // LoaderGif is applied to the Box scope, and the function it returns is then applied
            // to this AnimatedVisibility scope.
            LoaderGif(this@Box)(this)
        }

        AnimatedVisibility(
            visible = !Innerloader.value,
            enter = fadeIn(),
            exit = fadeOut()
        ){
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){

                Text(
                    text = "Client Bet History",
                    modifier = Modifier
                        .padding(8.sdp),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.ssp,
                    fontWeight = FontWeight.Bold
                )

                Text(
                    text = marketName,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(6.sdp),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 13.ssp
                )

                // An empty result picks three columns weighted 0.2/0.6/0.2, the weights of
                // ItemProfitLossGame. Any other result picks six equal columns, the layout of
                // ItemProfitLoss.
                if(result.isEmpty()){
                    Row(
                        modifier = Modifier
                            .background(MaterialTheme.colorScheme.surfaceDim)
                            .fillMaxWidth()
                            .padding(8.sdp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(
                            text = "Ref.ID",
                            modifier = Modifier
                                .weight(0.2f)
                                .padding(start = 8.sdp)
                                .align(Alignment.CenterVertically),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 10.ssp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 11.ssp
                        )

                        Text(
                            text = "Market/Round",
                            modifier = Modifier
                                .weight(0.6f)
                                .padding(start = 8.sdp)
                                .align(Alignment.CenterVertically),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 10.ssp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 11.ssp
                        )

                        Text(
                            text = "Win/Loss",
                            modifier = Modifier
                                .weight(0.2f)
                                .align(Alignment.CenterVertically),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 10.ssp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = 11.ssp
                        )
                    }
                }
                else {
                    Row(
                        modifier = Modifier
                            .background(MaterialTheme.colorScheme.surfaceDim)
                            .fillMaxWidth()
                            .padding(8.sdp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(
                            text = "Ref.ID",
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 8.sdp)
                                .align(Alignment.CenterVertically),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 10.ssp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 11.ssp
                        )


                        Text(
                            text = "Type",
                            modifier = Modifier
                                .weight(1f)
                                .align(Alignment.CenterVertically),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 10.ssp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = 11.ssp
                        )

                        Text(
                            text = "Odds",
                            modifier = Modifier
                                .weight(1f)
                                .align(Alignment.CenterVertically),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 10.ssp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = 11.ssp
                        )

                        Text(
                            text = "Stack",
                            modifier = Modifier
                                .weight(1f)
                                .align(Alignment.CenterVertically),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 10.ssp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = 11.ssp
                        )

                        Text(
                            text = "P/L",
                            modifier = Modifier
                                .weight(1f)
                                .align(Alignment.CenterVertically),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 10.ssp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = 11.ssp
                        )
                        Text(
                            text = "Win/Loss",
                            modifier = Modifier
                                .weight(1f)
                                .align(Alignment.CenterVertically),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 10.ssp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = 11.ssp
                        )
                    }
                }

                Box(
                    modifier = Modifier
                        .fillMaxSize(),
                        contentAlignment = Alignment.TopStart
                ){
                    // The list items come from LazyColumnContent, which receives the result, the
                    // On/Off options and the selection pair.
                    LazyColumn(content = LazyColumnContent(result, arrayList, selected, setSelected))
                }
            }
        }
    }
}

@Composable
fun RadioGroup(
    mItems: List<String>,
    selected: String,
    setSelected: (String) -> Unit
){

    // Forcing left-to-right keeps the radio items in the same order under right-to-left locales.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // One radio button with its label per item, laid out in a row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 10.sdp
                ),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {

            // Each option gets its own inner row of button, label and trailing spacer, and the
            // spacer separates it from the next option.
            mItems.forEach { item ->

                Row(
                    verticalAlignment = Alignment.CenterVertically
                ){

                    // A button is checked only when its label equals selected exactly, so a
                    // selected value that matches no item leaves every button unchecked.
                    RadioButton(
                        selected = selected == item,
                        onClick = RadioOptionClick(setSelected, item),
                        modifier = Modifier.size(18.sdp),
                        enabled = true,
                        colors = RadioButtonDefaults.colors(
                            selectedColor = Color.Magenta
                        ),
                    )

                    Text(
                        text = item,
                        modifier = Modifier.padding(start = 4.sdp),
                        color = MaterialTheme.colorScheme.onBackground
                    )

                    Spacer(modifier = Modifier.size(8.sdp))
                }
            }
        }
    }
}

/** The On/Off radio group shown once under the profit/loss rows. */
@Composable
fun RadioGroupItemContent(mItems: List<String>, selected: String, setSelected: (String) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.size(4.sdp))
        // The 4.sdp spacers above and below give the radio row vertical breathing room inside the
        // full-width column.
        RadioGroup(mItems, selected, setSelected)
        Spacer(modifier = Modifier.size(4.sdp))
    }
}

/**
 * One bet row for the six-column header, with reference ID, side, odds, stake, profit and amount.
 * The runner, market and matched-date lines appear under it only while averaged mode is off.
 */
@Composable
fun ItemProfitLoss(it: ProfitLossDetail){
    Card(
        modifier = Modifier
            .padding(start = 2.sdp, top = 4.sdp, end = 2.sdp, bottom = 4.sdp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceBright
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 1.sdp
        )
    ) {
        Column(
            modifier = Modifier
                .padding(start = 8.sdp, top = 6.sdp, end = 8.sdp, bottom = 6.sdp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Blank when the ID is 0 or averaged mode is on. Summary rows built by
                // getSpecificData never copy appClientBetID from the source rows.
                Text(text = if (it.appClientBetID?.let{ id -> id == 0 } == true || averageOdds.value) "" else it.appClientBetID.toString(),
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 12.ssp
                )
                // A null appIsBack is shown as "Lay".
                Text(
                    text = if (it.appIsBack ?: false) "Back" else "Lay",
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 12.ssp
                )
                // The default locale decides the decimal separator, so 1.5 shows as "1.50" or
                // "1,50".
                Text(text = String.format(
                    Locale.getDefault(),
                    "%.2f",
                    it.appRate
                ),
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 12.ssp
                )
                Text(text = String.format(
                    Locale.getDefault(),
                    "%.2f",
                    it.appStake
                ),
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 12.ssp
                )
                Text(text = String.format(
                    Locale.getDefault(),
                    "%.2f",
                    it.appProfit
                ),
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 12.ssp
                )
                // appIsIn must be non-null. True colours the amount successGreen, false colours it
                // buttonCancel.
                Text(
                    text = String.format(Locale.getDefault(), "%.2f", it.appAmount),
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                    color = if (it.appIsIn!!) successGreen else buttonCancel,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.End,
                    lineHeight = 12.ssp
                )
            }

            Spacer(modifier = Modifier.size(6.sdp))

            // Reads the same global flag as the ID cell above, so toggling averageOdds hides both
            // together.
            AnimatedVisibility(visible = !averageOdds.value) {
                ItemProfitLossAverage(it)
            }
        }
    }
}

/**
 * One row for the three-column header, with reference ID, market and amount, followed by a second
 * row with the formatted date and profit.
 */
@Composable
fun ItemProfitLossGame(it: ProfitLossDetail){
    Card(
        modifier = Modifier
            .padding(start = 2.sdp, top = 4.sdp, end = 2.sdp, bottom = 4.sdp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceBright
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 1.sdp
        )
    ) {
        Column(
            modifier = Modifier
                .padding(start = 8.sdp, top = 6.sdp, end = 8.sdp, bottom = 6.sdp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Only an ID of exactly 0 is blanked here, and averageOdds is not consulted in
                // this layout.
                Text(
                    text = if (it.appClientBetID?.let{ id -> id == 0 } == true) "" else it.appClientBetID.toString(),
                    modifier = Modifier
                        .weight(0.2f)
                        .align(Alignment.CenterVertically),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 12.ssp
                )

                // appMarket must be non-null for this row.
                Text(
                    text = it.appMarket!!,
                    modifier = Modifier
                        .weight(0.6f)
                        .padding(start = 8.sdp)
                        .align(Alignment.CenterVertically),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 12.ssp
                )

                // Same colouring rule as ItemProfitLoss: appIsIn must be non-null and picks green
                // or the cancel colour.
                Text(
                    text = String.format(Locale.getDefault(), "%.2f", it.appAmount),
                    modifier = Modifier
                        .weight(0.2f)
                        .align(Alignment.CenterVertically),
                    color = if (it.appIsIn!!) successGreen else buttonCancel,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.End,
                    lineHeight = 12.ssp
                )
            }

            Spacer(modifier = Modifier.size(6.sdp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // appDate is converted by DateUtils using two pattern strings from resources, so
                // the global context must be non-null while this composes.
                Text(
                    text = "Date :  " + DateUtils.getStringFromStringDate(
                        it.appDate,
                        context!!.getString(R.string.to_pattern_liability),
                        context!!.getString(R.string.ac_to_pattern)
                    ),
                    modifier = Modifier
                        .weight(0.7f),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 12.ssp
                )
                Text(
                    text = "P/L :  " + String.format(
                        Locale.getDefault(),
                        "%.2f",
                        it.appProfit
                    ),
                    modifier = Modifier
                        .weight(0.3f),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.End,
                    lineHeight = 11.ssp
                )
            }
        }
    }
}

// Call API ///////////////////////////////////

private fun callAPIProfitLoss(betId: Int){
    // Shows the loader before the request starts. One of the handlers hides it again.
    Innerloader.value = true

    // On failure the stack trace is printed, and the error is handled on the UI thread. With a
    // null activity the error handler is not run.
    val exceptionHandler = CoroutineExceptionHandler { coroutineContext, exception ->
        exception.printStackTrace()
        activity?.runOnUiThread {
            handleApiError(exception)
        }
    }

    // Each call creates its own scope on the main dispatcher. That scope is not tied to the
    // composition, so nothing here cancels it when the page leaves.
    CoroutineScope(Job() + Dispatchers.Main).launch(exceptionHandler) {
        val jsonObject = JsonObject()
        // The bet ID is sent as a string property named betId.
        jsonObject.addProperty("betId", betId.toString())

        // homeViewModel, preferanceManager, its appUrl and its keyAuthToken must all be non-null.
        // Otherwise the !! throws inside the coroutine and the handler above receives the error.
        val loginResponse = homeViewModel!!.getProfitLossDetails(
            preferanceManager!!.appUrl!!,
            preferanceManager!!.keyAuthToken!!,
            jsonObject
        )

        // The response is handled on the main thread, where the state objects are written.
        withContext(Dispatchers.Main) {
            handleProfitLossResponse(loginResponse)
        }
    }

}

/**
 * Totals are always computed from the full raw response. Only the displayed rows depend on
 * averageOdds.
 */
fun handleProfitLossResponse(profitLossDetailResponse: List<ProfitLossDetail>) {
    try {
        // data keeps the raw rows so that non-averaged mode shows them unchanged.
        data.clear()
        data.addAll(profitLossDetailResponse)
        // Emptied first, so a later failure leaves an empty list rather than rows from an earlier
        // response.
        profitLossData.clear()
        profitLossDetailResponse?.let { filterData(it) }

        // Averaged mode replaces the rows with at most two summaries, and the other mode copies
        // data as-is.
        if (averageOdds.value) {
            getAverageBets(profitLossDetailResponse)
        } else {
            restoreData(data)
        }
        // An empty response skips fillAdapter in both branches, so the list stays empty. This line
        // still hides the loader in that case.
        Innerloader.value = false
    } catch (e: Exception) {
        // Any exception while processing the response lands here after the stack trace is printed.
        e.printStackTrace()
        fillAdapter(null)
    }
}

private fun filterData(profitLossData: List<ProfitLossDetail>) {
    // Sum the amounts of back and lay bets
    var back = 0.0
    var lay = 0.0
    var total = 0.0
    // A row counts as back only when appIsBack is true. False and null both go to lay, and every
    // row must have a non-null appAmount.
    profitLossData.forEach{
        if(it.appIsBack == true){
            back += it.appAmount!!
        }
        else{
            lay += it.appAmount!!
        }
    }
    // For example, back amounts 10 and 5 and a lay amount of 3 give back 15, lay 3 and total 18.
    // An empty list leaves all four totals at 0.0.
    total = back + lay
    backTotal.value = back
    layTotal.value = lay
    marketTotal.value = total
    Total.value = total
}

fun getAverageBets(profitLossData: List<ProfitLossDetail>) {
    // An empty response adds nothing and never calls fillAdapter.
    if (profitLossData.size > 0) {
        val averageList: MutableList<ProfitLossDetail> = ArrayList()

        // The back summary is added before the lay summary. A side with no matching rows adds
        // nothing, so the list holds zero, one or two rows.
        getSpecificData(profitLossData, true, averageList)
        getSpecificData(profitLossData, false, averageList)

        fillAdapter(averageList)
    }
}

fun restoreData(profitLossData: List<ProfitLossDetail>) {
    // An empty list is skipped, so profitLossData stays empty after the clear in
    // handleProfitLossResponse.
    if (profitLossData.isNotEmpty()) {
        fillAdapter(profitLossData)
    }
}

/**
 * Builds one summary row for one side. The identifying fields come from the first row even when
 * that row belongs to the other side. Stake, profit and amount are plain sums over the matching
 * rows, and the rate is their stake-weighted average, so back rates of 1.5 and 2.0 on equal stakes
 * give appRate 1.75.
 */
fun getSpecificData(
    profitLossData: List<ProfitLossDetail>,
    isBack: Boolean,
    averageList: MutableList<ProfitLossDetail>?
) {
    val preferenceModal = ProfitLossDetail()
    // Becomes true once any row matches isBack, and only then is a summary row added.
    var flag = false;
    for (i in profitLossData.indices) {
        // Initialisation happens on the first iteration only, so an empty list leaves the new
        // object untouched and flag false. Fields not set here keep whatever ProfitLossDetail()
        // gives them.
        if (i == 0) {
            preferenceModal.appBetDetailID = profitLossData[0].appBetDetailID
            preferenceModal.appBetName = profitLossData[0].appBetName
            preferenceModal.appBetTitle = profitLossData[0].appBetTitle
            preferenceModal.appDate = profitLossData[0].appDate
            preferenceModal.appIsBack = isBack
            preferenceModal.appStake = 0.0
            preferenceModal.appRate = 0.0
            preferenceModal.appProfit = 0.0
            preferenceModal.appAmount = 0.0
        }
        // Uses strict equality with isBack, so rows whose appIsBack is null fall into neither
        // summary, unlike filterData, which counts them as lay.
        if (profitLossData[i].appIsBack == isBack) {
            preferenceModal.appStake = preferenceModal.appStake!! + profitLossData[i].appStake!!
            // Accumulates rate times stake, which is divided by the total stake below. A matched
            // row must have non-null stake, rate, profit and amount.
            preferenceModal.appRate = preferenceModal.appRate!! + profitLossData[i].appRate!! * profitLossData[i].appStake!!
            preferenceModal.appProfit =
                preferenceModal.appProfit!! + profitLossData[i].appProfit!!
            preferenceModal.appAmount =
                preferenceModal.appAmount!! + profitLossData[i].appAmount!!
            flag = true
        }
    }
    if (flag && averageList != null) {
        // For example, back stakes of 100 at 1.5 and 50 at 2.0 give 250 divided by 150, about
        // 1.667. If the matched stakes sum to zero, the division yields NaN.
        preferenceModal.appRate = preferenceModal.appRate!! / preferenceModal.appStake!!
        averageList.add(preferenceModal)
    }
}

/////////// UI Changes ////////////////////////

private fun fillAdapter(data: List<ProfitLossDetail>?) {
    // Hides the loader and then replaces the displayed rows with the given list, which must be
    // non-null.
    Innerloader.value = false
    profitLossData.clear()
    profitLossData.addAll(data!!)
}

/**
 * The detail lines under a bet row when averaged mode is off: runner, market and matched date,
 * the date read as ItemProfitLossGame reads appDate.
 */
@Composable
fun ItemProfitLossAverage(it: ProfitLossDetail) {
    Column(modifier = Modifier.padding(start = 8.sdp, end = 8.sdp, bottom = 6.sdp)) {
        // A null runner name shows as an empty value after the label.
        Text(
            text = "Runner :  " + (it.appBetName ?: ""),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 10.ssp,
            lineHeight = 12.ssp
        )
        // Falls back from appMarket to appBetTitle and then to an empty string. Summary rows from
        // getSpecificData copy only appBetTitle.
        Text(
            text = "Market :  " + (it.appMarket ?: it.appBetTitle ?: ""),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 10.ssp,
            lineHeight = 12.ssp
        )
        // Uses the same two resource patterns as the date line in ItemProfitLossGame, and a null
        // conversion result shows as empty.
        Text(
            text = "Matched :  " + (DateUtils.getStringFromStringDate(
                it.appMatchedDate,
                context!!.getString(R.string.to_pattern_liability),
                context!!.getString(R.string.ac_to_pattern)
            ) ?: ""),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 10.ssp,
            lineHeight = 12.ssp
        )
    }
}

/** A failed profit-loss request: hides the loader and shows the message (ErrorHandlerRunnable). */
private fun handleApiError(throwable: Throwable) {
    // Runs synchronously on the calling thread. callAPIProfitLoss invokes it through
    // runOnUiThread.
    ErrorHandlerRunnable(throwable).run()
}
