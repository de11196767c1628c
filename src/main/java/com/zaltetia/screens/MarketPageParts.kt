package com.zaltetia.screens

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import com.zaltetia.R
import com.zaltetia.data.BottomMenu
import com.zaltetia.data.response.LiabilityReportModel
import com.zaltetia.data.response.MarketModel
import com.zaltetia.data.response.RunningBetModel
import com.zaltetia.ui.theme.backColor
import com.zaltetia.ui.theme.colorPrimary
import com.zaltetia.ui.theme.colorPrimaryDark
import com.zaltetia.ui.theme.greyDark
import com.zaltetia.ui.theme.layColor
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import java.text.NumberFormat
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/** Seven digits, the longest stake the keypad builds when a market sets no maximum. */
const val maxInt = 9_999_999

/** True for an empty stake text or one whose value is 0. */
fun String.isEmptyOrZero(): Boolean = isEmpty() || (toDoubleOrNull() ?: 0.0) == 0.0

/** The stake text as a whole number, rounded. */
fun String.roundToInt(): Int = toDouble().roundToInt()

/** Groups the digits in the locale of the given context; no number reads as 0. */
fun Long?.formatWithComma(context: Context): String =
    NumberFormat.getInstance(context.resources.configuration.locales[0]).format(this ?: 0L)

/** As formatWithComma, but no number reads as an empty text. */
fun Long?.formatWithCommaEmpty(context: Context): String =
    if (this == null) "" else formatWithComma(context)

/** A gradient from the colour to a darker shade of it, for filled buttons. */
val Color.gradientBrush: Brush
    get() = Brush.verticalGradient(listOf(this, copy(red = red * 0.7f, green = green * 0.7f, blue = blue * 0.7f)))

/** What a confirm dialog says and does: alertDialog { title = …; message = …; positive { }; negative { } }. */
class AlertDialogSpec {
    var title: String = ""
    var message: String = ""
    internal var onPositive: () -> Unit = {}
    internal var onNegative: () -> Unit = {}

    fun positive(action: () -> Unit) {
        onPositive = action
    }

    fun negative(action: () -> Unit) {
        onNegative = action
    }
}

/** Shows a yes/no dialog over the page; the answer runs the matching action. */
fun MarketActivity.alertDialog(build: AlertDialogSpec.() -> Unit) {
    val spec = AlertDialogSpec().apply(build)
    AlertDialog.Builder(context)
        .setTitle(spec.title)
        .setMessage(spec.message)
        .setPositiveButton(android.R.string.ok) { _, _ -> spec.onPositive() }
        .setNegativeButton(android.R.string.cancel) { _, _ -> spec.onNegative() }
        .show()
}

/** The bar behind the logo and balance row: a back arrow that leaves the page. */
@Composable
fun MarketActivity.InitPageTopBar(boxScope: BoxScope) {
    with(boxScope) {
        Row(
            modifier = Modifier
                .matchParentSize()
                .background(colorPrimary),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_back_arrow),
                contentDescription = "",
                tint = Color.White,
                modifier = Modifier
                    .padding(start = 8.sdp)
                    .size(20.sdp)
                    .clickable { leavePage() }
            )
        }
    }
}

/** The scaffold's body under the top bar, in the bar's colour. */
@Composable
fun scaffoldContent(padding: PaddingValues) {
    Box(
        modifier = Modifier
            .padding(padding)
            .fillMaxSize()
            .background(colorPrimary)
    )
}

/** The wallet drop-down: one row per wallet with its amount. */
@Composable
fun ColumnScope.WalletMenuItems(activity: MarketActivity) {
    activity.walletResultList.forEach { wallet ->
        DropdownMenuItem(
            text = {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(wallet.walletName ?: "", color = Color.Black, fontSize = 10.ssp, modifier = Modifier.weight(1f))
                    Spacer(Modifier.size(8.sdp))
                    Text(
                        activity.context.getString(R.string.ruppee_symbol) + wallet.walletAmount,
                        color = colorPrimaryDark,
                        fontSize = 10.ssp,
                        fontWeight = FontWeight.Bold
                    )
                }
            },
            onClick = { activity.isWalletVisible.value = false }
        )
    }
}

/**
 * The main menu: open bets opens the bet sheet, terms open their page, the account pages open in
 * the home shell when the page runs there, and logout asks the shell's logout dialog.
 */
@Composable
fun ColumnScope.MenuItems(listItems: List<BottomMenu>, activity: MarketActivity) {
    listItems.forEach { menu ->
        DropdownMenuItem(
            text = { Text(menu.name ?: "", color = Color.Black, fontSize = 10.ssp) },
            leadingIcon = {
                Icon(painter = painterResource(menu.icon), contentDescription = "", modifier = Modifier.size(16.sdp))
            },
            onClick = {
                activity.isMenuVisible.value = false
                val host = activity.host
                when (menu.name) {
                    "Open Bets" -> activity.sheetVisible.value = true
                    "Terms & Conditions" -> activity.context.startActivity(Intent(activity.context, TermsConditionActivity::class.java).putExtra("isCancel", true))
                    "Account Statement" -> host?.navController?.navigate("transaction")
                    "Bonus List" -> host?.navController?.navigate("promotion")
                    "App Settings" -> host?.navController?.navigate("setting_page")
                    "Cric Info" -> activity.scoreVisible.value = !activity.scoreVisible.value
                    "Logout" -> host?.logOutDailogVisible?.value = true
                }
            }
        )
    }
}

/** The matched/unmatched bet count in the bottom corner; a tap opens the bet sheet. */
@Composable
fun BetCountBadge(boxScope: BoxScope, activity: MarketActivity) {
    with(boxScope) {
        Box(
            modifier = Modifier
                .padding(12.sdp)
                .background(colorPrimary, RoundedCornerShape(50))
                .border(1.sdp, Color.Black, RoundedCornerShape(50))
                .clickable { activity.sheetVisible.value = true }
                .padding(horizontal = 10.sdp, vertical = 6.sdp)
        ) {
            Text(
                text = activity.marketViewModel.betCountString.value,
                color = Color.White,
                fontSize = 11.ssp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/** One bet of the bet sheet: selection, odds, stake and P/L columns, then its date. */
@Composable
fun ColumnScope.BetInnerItemContent(bet: RunningBetModel) {
    Row(
        modifier = Modifier.padding(6.sdp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(bet.appBetTitle ?: "", modifier = Modifier.weight(0.4f), color = Color.Black, fontSize = 10.ssp, maxLines = 1)
        Text("${bet.appRate}", modifier = Modifier.weight(0.2f), color = Color.Black, fontSize = 10.ssp, maxLines = 1)
        Text("${bet.appStake}", modifier = Modifier.weight(0.2f), color = Color.Black, fontSize = 10.ssp, maxLines = 1)
        Text("${bet.appProfit}", modifier = Modifier.weight(0.2f), color = Color.Black, fontSize = 10.ssp, maxLines = 1)
    }
    val date = Ref.ObjectRef<String>().apply { element = bet.appMatchedDate ?: bet.appCreatedDate }
    AnimatedVisibility(visible = date.element != null, modifier = Modifier.padding(start = 6.sdp, bottom = 4.sdp)) {
        BetInnerItemDateText(date).invoke(this)
    }
}

/** The liability report dialog of the page: the report card under its title tab. */
@Composable
fun MarketActivity.LiabilityDialogContent(
    loader: MutableState<Boolean>,
    liabilityreportData: SnapshotStateList<LiabilityReportModel>,
    total: MutableState<Double>
) {
    MarketPageLiabilityReportContent(
        Ref.ObjectRef<MutableState<Boolean>>().apply { element = loader },
        Ref.ObjectRef<SnapshotStateList<LiabilityReportModel>>().apply { element = liabilityreportData },
        Ref.ObjectRef<MutableState<Double>>().apply { element = total }
    )
}

/** The report card's body: close, the total, then the rows of the open page or a loader. */
@Composable
fun LiabilityReportCardContent(
    loader: Ref.ObjectRef<MutableState<Boolean>>,
    liabilityReportData: Ref.ObjectRef<SnapshotStateList<LiabilityReportModel>>,
    total: Ref.ObjectRef<MutableState<Double>>
) {
    val page = marketPage ?: return
    Column(Modifier.fillMaxWidth().padding(top = 30.sdp)) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.sdp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "Total : ${total.element.value}",
                modifier = Modifier.weight(1f),
                color = greyDark,
                fontSize = 11.ssp,
                fontWeight = FontWeight.Bold
            )
            Text("X", color = colorPrimaryDark, fontSize = 13.ssp, fontWeight = FontWeight.Bold,
                modifier = Modifier.clickable(onClick = LiabilityDialogDismissLambda(page)))
        }
        if (loader.element.value) {
            Box(Modifier.fillMaxWidth().height(80.sdp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = colorPrimary)
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxWidth().height(300.sdp),
                content = LiabilityReportLazyContentLambda(liabilityReportData, page)
            )
        }
    }
}

/**
 * The cash-out amount slider, from low to high in steps of step and starting at defaultValue;
 * the three marks sit under the track. Each match keeps its own position.
 */
@Composable
fun CustomCashoutUi(modifier: Modifier, low: Int, mid: Int, high: Int, step: Int, fMatchId: Int, defaultValue: Int) {
    val value = remember(fMatchId) { mutableStateOf(defaultValue.toFloat()) }
    Column(modifier) {
        Text(text = "Cashout ${value.value.roundToInt()}", color = Color.White, fontSize = 11.ssp, fontWeight = FontWeight.Bold)
        Slider(
            value = value.value,
            onValueChange = { value.value = it },
            valueRange = low.toFloat()..maxOf(high, low + 1).toFloat(),
            steps = if (step > 0) ((high - low) / step - 1).coerceAtLeast(0) else 0
        )
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text("$low", color = Color.White, fontSize = 9.ssp)
            Text("$mid", color = Color.White, fontSize = 9.ssp)
            Text("$high", color = Color.White, fontSize = 9.ssp)
        }
    }
}

/**
 * One market of the page: its name and status, each runner with its back and lay price and
 * profit/loss, the bet slip under the chosen runner, and the cash-out card.
 */
@Composable
fun LazyItemScope.ItemMarket(item: MarketModel) {
    val page = marketPage ?: return
    page.matchList.value
    Column(Modifier.fillMaxWidth().padding(horizontal = 4.sdp, vertical = 4.sdp)) {
        Row(Modifier.fillMaxWidth().background(colorPrimaryDark, RoundedCornerShape(topStart = 6.sdp, topEnd = 6.sdp)).padding(6.sdp)) {
            Text(item.btn ?: "", color = Color.White, fontSize = 11.ssp, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
            // The status as the hub last set it on the runners (MarketStatusChanges), else the market's.
            val status = item.runnerModelList.firstOrNull()?.mkSt?.value ?: item.appMarketStatus
            Text(page.marketViewModel.getStatusText(status, item.ft), color = Color.White, fontSize = 9.ssp)
        }
        item.runnerModelList.forEach { runner ->
            Row(Modifier.fillMaxWidth().background(Color.White).padding(4.sdp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(0.5f)) {
                    Text(runner.btn ?: "", color = Color.Black, fontSize = 10.ssp, fontWeight = FontWeight.SemiBold, maxLines = 1)
                    AnimatedVisibility(visible = runner.AppProfitLossVal.value.toDoubleOrNull() != 0.0) { with(AppProfitLossRowContent(runner)) { Content() } }
                }
                Box(
                    Modifier.weight(0.25f).padding(2.sdp).background(backColor, RoundedCornerShape(4.sdp))
                        .clickable { page.selectRunnerRate1(runner) }.padding(6.sdp),
                    contentAlignment = Alignment.Center
                ) { Text(runner.br1.value, color = Color.Black, fontSize = 10.ssp, fontWeight = FontWeight.Bold) }
                Box(
                    Modifier.weight(0.25f).padding(2.sdp).background(layColor, RoundedCornerShape(4.sdp))
                        .clickable { page.selectRunnerRate2(runner) }.padding(6.sdp),
                    contentAlignment = Alignment.Center
                ) { Text(runner.lr1.value, color = Color.Black, fontSize = 10.ssp, fontWeight = FontWeight.Bold) }
            }
            if (page.popupSelectedId.value == runner.btdId && page.popupSelectedId.value != 0) {
                page.PlaceBetPopUp()
            }
        }
        page.CashoutUi(item)
        if (item.isShowCashout && item.ft == 0 && item.cashOut.value != 0.0) { // tapped: cash out at the shown rate
            Column(Modifier.fillMaxWidth().background(Color.White).clickable(onClick = CashoutClick(item))) {
                with(CashoutSummary(item)) { invoke() }
            }
        }
    }
}

/** One price of the fancy popup, keyed by its event. */
class FancyPrice(var eventId: Int = 0)

/** The market, side, rate and stake limits a tap on a fancy price selects. */
class FancyGroup(
    var eventId: Int = 0,
    var betId: Int = 0,
    var appMarketId: Int = 0,
    var categoryId: Int = 0,
    var appCategory: Int = 0,
    var isBack: Boolean = false,
    var rate: Double = 0.0,
    var perWinCoin: Double = 0.0,
    var videoUrl: String = "",
    var status: String = "",
    var minStake: Double = 0.0,
    var maxStake: Double = -1.0,
) {
    val selectedPoint: MutableState<Int> = mutableStateOf(0)
}

/** The fancy popup's prices and, in the same order, their groups. */
class FancyData(
    val priceList: MutableList<FancyPrice> = ArrayList(),
    val priceGroup: MutableList<FancyGroup> = ArrayList(),
)
