/*
 * Runs the deposit sheet as Compose pages that share top-level state, so click handlers and
 * network callbacks can change the UI without passing state around. InitDespositPage installs
 * fresh states and starts the loads. The gateway list loads first and its handler then requests
 * the manual payment data, while campaigns load alongside. The user enters an amount and picks a
 * method: a gateway deposit opens the returned url in WebViewActivity, and a manual deposit sends
 * the UTR and screenshot, then moves to the verification route. Each request raises
 * isDepositLoaderShow, runs in its own Main-dispatched scope and lowers the flag once its reply is
 * handled or fails.
 */
package com.zaltetia.screens

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import coil.compose.AsyncImage
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.zaltetia.R
import com.zaltetia.data.BottomMenu
import com.zaltetia.data.model.PaymentGatewayData
import com.zaltetia.data.model.PaymentGatewayResponse
import com.zaltetia.data.response.CampaignResult
import com.zaltetia.data.response.PaymentAccountDetails
import com.zaltetia.data.response.PaymentData
import com.zaltetia.data.response.PaymentResponse
import com.zaltetia.ui.theme.colorSecondary
import com.zaltetia.ui.theme.greyExtraLight
import com.zaltetia.utils.AppConstants
import com.zaltetia.utils.Utility
import com.zaltetia.utils.advancedShadow
import com.zaltetia.utils.progress
import com.zaltetia.utils.text
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.jvm.internal.Ref

/**
 * The deposit sheet (HomeActivity2.depositSheetVisible). Its state is shared with the handler and
 * lambda files of the page, the same way WithdrawPage shares the withdraw state: the lateinit
 * states are assigned by InitDespositPage each time the sheet opens. Routes (the activity's
 * depositRoute): 1 amount, 2 payment method and details, 3 payment verification, 4 approved and 5
 * rejected (both set by the DepositStatusChange hub event).
 */
lateinit var dActivity: HomeActivity2
/**
 * A getter, so each read returns the activity's current state object; reading it before dActivity
 * is assigned throws, because dActivity is lateinit.
 */
val depositRoute: MutableState<Int>
    get() = dActivity.depositRoute
/** Manual payment modes and recharge gateways, as last loaded. */
var paymentDataList = mutableStateListOf<PaymentData>()
/**
 * Whenever this list is non-empty, the Recharge tab is shown.
 */
var paymentGatewayDataList = mutableStateListOf<PaymentGatewayData>()
/** Details of every manual account (strPaymentAccountDetail); getPaymentDetails picks one's. */
var paymentAccountDetailList = mutableStateListOf<PaymentAccountDetails>()
/**
 * The rows shown as key/value pairs in the manual form.
 */
var selectedPaymentDataList = mutableStateListOf<PaymentAccountDetails>()
/** The account options of the selected mode (its PaymentAccountIDList). */
var radioText = mutableStateListOf<BottomMenu>()
/**
 * When true, the manual form is replaced by the WhatsApp/Telegram link buttons.
 */
lateinit var isWhatsappDataShow: MutableState<Boolean>
/**
 * Only together with a non-empty qrCode does the QR image appear.
 */
lateinit var isUpiPayment: MutableState<Boolean>
/**
 * With isWhatsappDataShow false, this also shows the gateway list inside the Manual tab.
 */
lateinit var isRechargeShow: MutableState<Boolean>
lateinit var selectedPaymentModeId: MutableState<Int>
lateinit var selectedRadioOption: MutableState<Int>
lateinit var qrCode: MutableState<String>
/**
 * Set only by the picker, and only for an image under the size limit.
 */
lateinit var selectedDepositScreenshot: MutableState<Bitmap?>
lateinit var selectedDepositScreenshotName: MutableState<String>
/**
 * Sent as the payment API id of a gateway deposit; it stays 0 until something else sets it.
 */
lateinit var selectedPaymentApiId: MutableState<Int>
/**
 * One amount shared by the amount page and both method forms, so the amount typed on route 1 is
 * already filled in on route 2.
 */
lateinit var desposit: MutableState<TextFieldValue>
/**
 * Empty means no error; any text marks the amount field as an error and is shown under it.
 */
lateinit var depositError: MutableState<String>
lateinit var selectedPromoCode: MutableState<String>
/** Campaigns with a promo code (pc), offered above the manual form's promo code field. */
var promoCodeList = mutableStateListOf<CampaignResult>()
/**
 * Set true at each opening, so the spinner shows until the payment data reply is handled.
 */
lateinit var isDepositLoaderShow: MutableState<Boolean>
/**
 * Created once, not remembered, so unlike the states below its value is kept when the sheet closes
 * and reopens.
 */
val howItsWorkDailogShow = mutableStateOf(false)

@Composable
fun InitDespositPage(activity: HomeActivity2) {
    // Assigned before the visibility check, so the activity is reachable even while the sheet is
    // hidden.
    dActivity = activity
    // Returning early drops every remember slot below from the composition. Reopening the sheet
    // therefore creates fresh states, resets the form, and rebinds the lateinit globals; while
    // hidden they keep pointing at the old states.
    if (!dActivity.depositSheetVisible.value) return
    isWhatsappDataShow = remember { mutableStateOf(false) }
    isUpiPayment = remember { mutableStateOf(false) }
    isRechargeShow = remember { mutableStateOf(false) }
    // Until a payment mode gives its own, the limits are the account's deposit limits. (minLimit and
    // maxLimit are the globals declared in HomePage.kt.)
    minLimit = remember { mutableStateOf(dActivity.preferenceManager.getDepositMinLimit()!!.toString()) }
    // Requires a stored maximum: !! throws if the getter returns null.
    maxLimit = remember { mutableStateOf(dActivity.preferenceManager.getDepositMaxLimit()!!.toString()) }
    selectedPaymentModeId = remember { mutableStateOf(0) }
    selectedRadioOption = remember { mutableStateOf(0) }
    qrCode = remember { mutableStateOf("") }
    selectedDepositScreenshot = remember { mutableStateOf<Bitmap?>(null) }
    selectedDepositScreenshotName = remember { mutableStateOf("") }
    selectedPaymentApiId = remember { mutableStateOf(0) }
    desposit = remember { mutableStateOf(TextFieldValue("")) }
    depositError = remember { mutableStateOf("") }
    selectedPromoCode = remember { mutableStateOf("") }
    // Starts true so the method page shows the spinner until the loads finish.
    isDepositLoaderShow = remember { mutableStateOf(true) }
    // Local to this sheet, so the chosen tab survives moving between routes 1 and 2 but not
    // closing the sheet.
    val selectedMainTab = remember { mutableStateOf("Manual") }

    // Runs once per opening, because the early return drops it while the sheet is hidden. It
    // resets the route to the amount page and starts both loads; the manual data follows from the
    // gateway chain.
    LaunchedEffect(Unit) {
        depositRoute.value = 1
        callAPIPaymentGateway()
        callAPIPromoCodeList()
    }
    // Back leaves the method page for the amount page; elsewhere it closes the sheet.
    BackHandler {
        if (depositRoute.value == 2) depositRoute.value = 1 else dActivity.depositSheetVisible.value = false
    }
    Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        // Keyed by the route value; the lambda receives the target route, so during a transition
        // the old and new pages each compose with their own value.
        AnimatedContent(targetState = depositRoute.value) {
            when (it) {
                2 -> InitPaymentMethodPage(selectedMainTab)
                3 -> InitPaymentVerificationPage()
                // Approved and rejected share one page, which tells them apart through the
                // activity's depositStatus. Any other route, including 1, shows the amount page.
                4, 5 -> InitDepositStatusPage()
                else -> InitAmountPage()
            }
        }
    }
}

@Composable
private fun DepositToolbar(title: String, onBack: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(10.sdp), verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(id = R.drawable.ic_back_arrow),
            contentDescription = "",
            modifier = Modifier.size(20.sdp).clickable(onClick = onBack),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
        )
        Spacer(modifier = Modifier.width(10.sdp))
        Text(text = title, color = MaterialTheme.colorScheme.onBackground, fontSize = 15.ssp, fontWeight = FontWeight.Bold)
    }
}

/** The amount field of both pages, with the limits error under it. */
@Composable
private fun DepositAmountField(onValueChange: (TextFieldValue) -> Unit, onNext: (androidx.compose.foundation.text.KeyboardActionScope) -> Unit) {
    // Reads the global amount and error directly, so every instance shows the same value; callers
    // supply only the change and IME lambdas.
    OutlinedTextField(
        value = desposit.value,
        onValueChange = onValueChange,
        label = { Text("Amount") },
        singleLine = true,
        isError = depositError.value.isNotEmpty(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(onNext = onNext),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 10.sdp)
    )
    if (depositError.value.isNotEmpty()) {
        Text(text = depositError.value, color = MaterialTheme.colorScheme.error, fontSize = 10.ssp, modifier = Modifier.padding(horizontal = 12.sdp))
    }
}

@Composable
private fun DepositButton(label: String, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier.padding(10.sdp).fillMaxWidth().height(40.sdp),
        shape = RoundedCornerShape(10.sdp),
        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.tertiary),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = 4.sdp, pressedElevation = 8.sdp)
    ) {
        Text(text = label, color = MaterialTheme.colorScheme.onTertiary)
    }
}

/** Route 1: the amount, checked against the current limits before the method page opens. */
@Composable
fun InitAmountPage() {
    Column(modifier = Modifier.fillMaxSize()) {
        DepositToolbar("Deposit", InitAmountPageBackAction)
        DepositAmountField(InitAmountPageTextChangeAction, InitAmountPageFocusDownAction)
        // Without an amount the Next button shows disabled.
        AnimatedVisibility(visible = desposit.value.text.isEmpty()) {
            with(DespositPageLambda10) { Content_Button() }
        }
        // The two visibility conditions are opposite, so only one button shows at a time, apart
        // from during the animation.
        AnimatedVisibility(visible = desposit.value.text.isNotEmpty()) {
            DepositButton("Next") {
                // On an invalid amount the route stays 1, and isDepositAmountValid has already set
                // the error under the field.
                if (isDepositAmountValid()) depositRoute.value = 2
            }
        }
    }
}

/** True when the amount lies within minLimit..maxLimit; otherwise depositError tells the range. */
fun isDepositAmountValid(): Boolean {
    // Empty or non-numeric text such as "12a" gives null and counts as invalid.
    val amount = desposit.value.text.toDoubleOrNull()
    // An unparsable limit counts as 0.0. Example: with min "100" and max "50000", "99.5" fails and
    // "100" and "50000" pass, since both bounds are inclusive.
    val min = minLimit.value.toDoubleOrNull() ?: 0.0
    val max = maxLimit.value.toDoubleOrNull() ?: 0.0
    if (amount == null || amount < min || amount > max) {
        depositError.value = "Please enter deposit amount between ${Utility.getRsValue(dActivity.context, minLimit.value)} and ${Utility.getRsValue(dActivity.context, maxLimit.value)}"
        return false
    }
    // Clearing the error removes the error mark from every amount field at once.
    depositError.value = ""
    return true
}

/**
 * Route 2: "Recharge" pays through a gateway (Deposit), "Manual" shows the chosen account's
 * details or QR code and sends the UTR and screenshot (ManualDeposit).
 */
@Composable
fun InitPaymentMethodPage(selectedMainTab: MutableState<String>) {
    // Each holder is new on every recomposition, but its element is the same remembered state, so
    // the handler factories below all see one shared value.
    val whatsappUrl = Ref.ObjectRef<MutableState<String>>()
    whatsappUrl.element = remember { mutableStateOf("") }
    val telegramUrl = Ref.ObjectRef<MutableState<String>>()
    telegramUrl.element = remember { mutableStateOf("") }
    val gateWayClickEvent = Ref.ObjectRef<(PaymentGatewayData) -> Unit>()
    gateWayClickEvent.element = DespositPageGateWayClickEvent
    val promoClick = Ref.ObjectRef<(CampaignResult?) -> Unit>()
    // The !! throws on a null campaign; ItemDepositPromo always passes its non-null item.
    promoClick.element = { PromoClickHandler(it!!) }
    // Remembered only inside this page, so the UTR is lost when the user goes back to the amount
    // page.
    val transactionId = remember { mutableStateOf("") }
    val uriHandler = LocalUriHandler.current
    // The photo picker gives a null uri when the user cancels, and then nothing changes.
    val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.PickVisualMedia()) { uri ->
        try {
            if (uri != null) {
                // Compared as strictly less than 1000000, so a value of exactly 1000000 is refused
                // with the toast.
                if (getImageSize(uri, dActivity) < 1000000) {
                    // ImageDecoder needs API 28 or later.
                    selectedDepositScreenshot.value = ImageDecoder.decodeBitmap(ImageDecoder.createSource(dActivity.contentResolver, uri))
                    selectedDepositScreenshotName.value = getName(uri, dActivity)!!
                } else {
                    Toast.makeText(dActivity, "Image should be less than 1 Mb", Toast.LENGTH_LONG).show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // Runs again when the tab changes or either list changes size, for example when the loaded
    // data first fills an empty list.
    LaunchedEffect(selectedMainTab.value, paymentDataList.size, paymentGatewayDataList.size) {
        initDespositPageLoadAction(selectedMainTab)
    }
    // The tab name is compared ignoring case.
    val isRecharge = selectedMainTab.value.equals("Recharge", true)
    Column(modifier = Modifier.fillMaxSize()) {
        DepositToolbar("Deposit ${Utility.getRsValue(dActivity.context, desposit.value.text)}", InitDespositPageBackAction)
        Row(modifier = Modifier.padding(horizontal = 8.sdp)) {
            // A tab is offered only for a non-empty list; when both lists are empty there are no
            // tabs.
            if (paymentGatewayDataList.size > 0) {
                DepositTab("Recharge", isRecharge, InitDespositPageTabSelectAction(selectedMainTab, "Recharge"))
            }
            if (paymentDataList.size > 0) {
                DepositTab("Manual", !isRecharge, InitDespositPageTabSelectFullAction(selectedMainTab, "Manual"))
            }
        }
        if (isDepositLoaderShow.value) {
            CircularProgressIndicator(color = MaterialTheme.colorScheme.secondary, modifier = Modifier.padding(20.sdp).size(40.sdp).align(Alignment.CenterHorizontally))
        }
        // weight(1f) gives the list the height left below the toolbar, tabs and spinner, so it
        // scrolls within the sheet.
        LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth()) {
            if (!isRecharge) {
                item {
                    LazyRow(modifier = Modifier.fillMaxWidth()) {
                        items(paymentDataList.size) { index ->
                            InitDespositPageItem(index, paymentDataList, PaymentDataClickHandler(whatsappUrl, telegramUrl))
                        }
                    }
                }
            }
            // An "Automatic" mode of the manual list pays through the gateways as well.
            if (isRecharge || (isRechargeShow.value && !isWhatsappDataShow.value)) {
                // DespositPageGateWayList returns the row's content lambda, built around the
                // holder's click event.
                item { LazyRow(modifier = Modifier.fillMaxWidth(), content = DespositPageGateWayList(gateWayClickEvent)) }
                item {
                    // Bound to the same global amount as route 1.
                    DepositAmountField(ComposableSingletonsDespositPage2_1_1_1_2, ComposableSingletonsDespositPage2_1_1_1_1)
                    DepositButton("Deposit") {
                        // The gateway deposit sends the amount text as typed, after the same limit
                        // check as route 1.
                        if (isDepositAmountValid()) callAPIDepositBalance(desposit.value.text)
                    }
                }
            } else if (isWhatsappDataShow.value) {
                item {
                    AnimatedVisibility(visible = true) {
                        with(DepositLinkButtons(whatsappUrl, telegramUrl, uriHandler)) { invoke() }
                    }
                }
            } else {
                // The account options row appears only when there are two or more options to
                // choose between.
                if (radioText.size > 1) {
                    item {
                        Row(modifier = Modifier.padding(8.sdp).horizontalScroll(rememberScrollState())) {
                            with(DespositPageLambda11) { Content_LazyRow() }
                        }
                    }
                }
                if (isUpiPayment.value && qrCode.value.isNotEmpty()) {
                    item {
                        Box(modifier = Modifier.fillMaxWidth().padding(8.sdp), contentAlignment = Alignment.Center) {
                            AsyncImage(model = qrCode.value, contentDescription = "", modifier = Modifier.size(160.sdp))
                        }
                    }
                }
                // Each detail row splits the width 40/60 between key and value; a null key or
                // value shows as empty.
                items(selectedPaymentDataList) { detail ->
                    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.sdp, vertical = 3.sdp)) {
                        Text(text = detail.appKey ?: "", color = MaterialTheme.colorScheme.onBackground, fontSize = 11.ssp, modifier = Modifier.weight(0.4f))
                        Text(text = detail.appValue ?: "", color = MaterialTheme.colorScheme.onBackground, fontSize = 11.ssp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(0.6f))
                    }
                }
                item {
                    DepositAmountField(ComposableSingletonsDespositPage2_1_1_1_2, ComposableSingletonsDespositPage2_1_1_1_1)
                    OutlinedTextField(
                        value = transactionId.value,
                        onValueChange = { transactionId.value = it },
                        label = { Text("UTR / Transaction ID") },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 10.sdp)
                    )
                    Row(modifier = Modifier.fillMaxWidth().padding(10.sdp), verticalAlignment = Alignment.CenterVertically) {
                        // DepositTab is reused as the upload button, never drawn as selected.
                        DepositTab("Upload Screenshot", false, PickImageLauncherAction(launcher))
                        Text(text = selectedDepositScreenshotName.value, color = MaterialTheme.colorScheme.onBackground, fontSize = 10.ssp)
                    }
                    if (promoCodeList.isNotEmpty()) {
                        LazyRow(modifier = Modifier.fillMaxWidth().padding(horizontal = 6.sdp)) { with(PromoCodeItems(promoClick)) { invoke() } }
                    }
                    OutlinedTextField(
                        value = selectedPromoCode.value,
                        onValueChange = { selectedPromoCode.value = it },
                        label = { Text("Promo Code") },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 10.sdp)
                    )
                    // The amount is checked first; then the UTR is wrapped in a Ref, and
                    // UpiDepositSubmitAction's returned lambda is invoked at once.
                    DepositButton("Submit") {
                        if (isDepositAmountValid()) {
                            val id = Ref.ObjectRef<String>()
                            id.element = transactionId.value
                            UpiDepositSubmitAction(id)()
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun DepositTab(label: String, isSelected: Boolean, onClick: () -> Unit) {
    // clickable sits before the inner padding, so the whole padded chip responds; selection
    // changes only the background and text colour.
    Box(
        modifier = Modifier
            .padding(4.sdp)
            .background(if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background, RoundedCornerShape(6.sdp))
            .border(BorderStroke(1.sdp, MaterialTheme.colorScheme.onBackground), RoundedCornerShape(6.sdp))
            .clickable(onClick = onClick)
            .padding(horizontal = 10.sdp, vertical = 6.sdp)
    ) {
        Text(text = label, color = if (isSelected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onBackground, fontSize = 11.ssp)
    }
}

/** A manual payment mode: its icon and name, highlighted while selected. */
@Composable
fun ItemPaymentMode(item: PaymentData, clickEvent: (PaymentData) -> Unit, isSelected: Boolean) {
    // A selected card gets no shadow spread and the secondary colour; an unselected one gets
    // spread 2 and the light grey.
    Box(
        modifier = Modifier
            .padding(6.sdp)
            .height(50.sdp)
            .advancedShadow(borderRadius = 10.sdp, spread = if (isSelected) 0f else 2f, blurRadius = 3.sdp, offsetY = 3.sdp)
            .background(if (isSelected) colorSecondary else greyExtraLight, RoundedCornerShape(10.sdp))
            .border(BorderStroke(1.sdp, MaterialTheme.colorScheme.onBackground), RoundedCornerShape(10.sdp))
            .clickable { clickEvent(item) }
    ) {
        // The fixed 70.sdp width keeps the cards in the row the same size.
        Column(modifier = Modifier.padding(8.sdp).width(70.sdp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            AsyncImage(model = item.appIcon, contentDescription = "", modifier = Modifier.size(18.sdp))
            Spacer(modifier = Modifier.size(4.sdp))
            // The text is black whatever the theme, matching the fixed card backgrounds.
            Text(text = item.appPaymentMode ?: "", color = Color.Black, fontSize = 9.ssp, fontWeight = FontWeight.SemiBold, lineHeight = 12.ssp)
        }
    }
}

/** A recharge gateway tab, highlighted while selected. */
@Composable
fun ItemGateWayTabs(data: PaymentGatewayData, clickEvent: (PaymentGatewayData) -> Unit, isSelected: Boolean) {
    // A gateway without a title shows an empty label.
    DepositTab(data.apiTitle ?: "", isSelected) { clickEvent(data) }
}

/** A promo code of the list (its campaign's pc); a tap picks it, highlighted while selected. */
@Composable
fun ItemDepositPromo(item: CampaignResult, clickEvent: (CampaignResult?) -> Unit, isSelected: Boolean) {
    DepositTab(item.pc ?: "", isSelected) { clickEvent(item) }
}

/**
 * Route 3: the deposit waits for the DepositStatusChange event; the ring counts the minutes
 * waited.
 */
@Composable
fun InitPaymentVerificationPage() {
    // Counts seconds since route 3 opened, and stops when the page leaves the composition because
    // delay is cancelled. Example: at 125 s the text is "02:05" and the ring is 5/60, about 0.083.
    // The ring refills from 0 every minute.
    LaunchedEffect(Unit) {
        var seconds = 0
        while (true) {
            progress.value = (seconds % 60) / 60f
            text.value = String.format("%02d:%02d", seconds / 60, seconds % 60)
            delay(1000)
            seconds++
        }
    }
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item { PaymentVerificationItem() }
    }
}

/** Routes 4 and 5: the result pushed by the hub, then home or the transaction history. */
@Composable
fun InitDepositStatusPage() {
    Column(modifier = Modifier.fillMaxSize().padding(16.sdp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = dActivity.depositStatus.value, color = MaterialTheme.colorScheme.onBackground, fontSize = 17.ssp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.size(20.sdp))
        Text(text = Utility.getRsValue(dActivity.context, dActivity.depositAmount.value), color = MaterialTheme.colorScheme.onBackground, fontSize = 24.ssp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.size(10.sdp))
        Text(text = dActivity.transactionId.value, color = MaterialTheme.colorScheme.onBackground, fontSize = 11.ssp)
        Spacer(modifier = Modifier.size(40.sdp))
        Row(modifier = Modifier.fillMaxWidth()) {
            // Both buttons have weight 0.5, so they split the row equally around the spacer.
            Button(
                onClick = NavigateHomeAfterApprove,
                modifier = Modifier.weight(0.5f).height(40.sdp),
                shape = RoundedCornerShape(10.sdp),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.tertiary),
                content = ComposableSingletonsDespositPage19
            )
            Spacer(modifier = Modifier.size(10.sdp))
            Button(
                onClick = NavigateTransactionAfterApprove,
                modifier = Modifier.weight(0.5f).height(40.sdp),
                shape = RoundedCornerShape(10.sdp),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
            ) {
                Text(text = "Transactions", fontSize = 12.ssp, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.onPrimary)
            }
        }
    }
}

/** The details of one manual account (or account option), from the loaded detail list. */
fun getPaymentDetails(id: Int): List<PaymentAccountDetails>? {
    // filter never returns null. An id with no details, for example 7, gives an empty list.
    return paymentAccountDetailList.filter { it.appManualPaymentAccountID == id }
}

/** Loads the campaigns; those with a promo code fill promoCodeList. */
fun callAPIPromoCodeList() {
    // A failure is only printed, and the promo row keeps its earlier contents.
    val exceptionHandler = CoroutineExceptionHandler { _, exception -> exception.printStackTrace() }
    // The scope is not bound to the composition, so closing the sheet does not cancel the request.
    CoroutineScope(Job() + Dispatchers.Main).launch(exceptionHandler) {
        val response = dActivity.homeViewModel.getCampaignList(dActivity.preferenceManager.appUrl!!, dActivity.preferenceManager.keyAuthToken!!)
        // Cleared only once a reply arrives; an unsuccessful reply leaves the list empty, which
        // hides the promo row.
        promoCodeList.clear()
        // Comparing with true also treats a null isSuccess as failure.
        if (response.isSuccess == true) promoCodeList.addAll(response.result?.filter { !it.pc.isNullOrEmpty() } ?: ArrayList())
    }
}

/** Loads the recharge gateways first; the manual accounts follow, also after a failure. */
fun callAPIPaymentGateway() {
    isDepositLoaderShow.value = true
    val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        // PaymentGatewayErrorHandler runs on the UI thread.
        dActivity.runOnUiThread(PaymentGatewayErrorHandler)
    }
    CoroutineScope(Job() + Dispatchers.Main).launch(exceptionHandler) {
        val response = dActivity.homeViewModel.getPaymentGatewayList(dActivity.preferenceManager.appUrl!!, dActivity.preferenceManager.keyAuthToken!!)
        withContext(Dispatchers.Main) {
            paymentGatewayListResult(response)
        }
    }
}

/**
 * The gateway list is cleared even on failure, so stale gateways do not stay. The manual data is
 * always requested next, and that call raises the loader again, so the spinner stays through the
 * whole chain.
 */
internal fun handlePaymentGatewayResponse(response: PaymentGatewayResponse) {
    paymentGatewayDataList.clear()
    if (response.isSuccess == true) {
        // The gateway list is carried in result.message.
        paymentGatewayDataList.addAll(response.result?.message ?: ArrayList())
    }
    callAPIPaymentData()
}

/**
 * A failure here only hides the loader; both lists keep their earlier contents.
 */
fun callAPIPaymentData() {
    isDepositLoaderShow.value = true
    val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        dActivity.runOnUiThread { isDepositLoaderShow.value = false }
    }
    CoroutineScope(Job() + Dispatchers.Main).launch(exceptionHandler) {
        val response = dActivity.homeViewModel.getPaymentData(dActivity.preferenceManager.appUrl!!, dActivity.preferenceManager.keyAuthToken!!)
        withContext(Dispatchers.Main) {
            paymentDataResult(response)
        }
    }
}

/**
 * Fills the manual modes and the account details (a JSON list in strPaymentAccountDetail), then
 * opens the Recharge tab only when there are gateways and no manual modes.
 */
internal fun handlePaymentDataResponse(response: PaymentResponse) {
    try {
        // On an unsuccessful reply nothing is cleared, so the modes and details from an earlier
        // load stay.
        if (response.isSuccess == true) {
            val message = response.result?.message
            paymentDataList.clear()
            paymentDataList.addAll(message?.manualPaymentAccountList ?: ArrayList())
            paymentAccountDetailList.clear()
            if (!message?.strPaymentAccountDetail.isNullOrEmpty()) {
                // The TypeToken keeps the List<PaymentAccountDetails> element type that Gson
                // needs; a plain class literal would lose it.
                val listType = object : TypeToken<List<PaymentAccountDetails>>() {}.type
                // The !! cannot fail, because the check above is true only when message is
                // non-null. Malformed JSON throws and is caught below, leaving the modes filled
                // and the details empty.
                val details: List<PaymentAccountDetails> = Gson().fromJson(message!!.strPaymentAccountDetail, listType)
                paymentAccountDetailList.addAll(details)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // Lowered after the try, so the loader also goes away when parsing fails.
    isDepositLoaderShow.value = false
}

/** Gateway deposit: amount and PaymentAPIId; the reply's url opens the payment page. */
fun callAPIDepositBalance(amount: String) {
    isDepositLoaderShow.value = true
    val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        dActivity.runOnUiThread { isDepositLoaderShow.value = false }
    }
    CoroutineScope(Job() + Dispatchers.Main).launch(exceptionHandler) {
        val param = JsonObject()
        param.addProperty(AppConstants.API_AMOUNT, amount)
        // The id is 0 when nothing else has set it since the sheet opened.
        param.addProperty(AppConstants.API_PAYMENT_API_ID, selectedPaymentApiId.value)
        val response = dActivity.homeViewModel.depositBalance(dActivity.preferenceManager.appUrl!!, dActivity.preferenceManager.keyAuthToken!!, param)
        withContext(Dispatchers.Main) {
            depositBalanceResult(response)
        }
    }
}

/** Like the withdraw reply: result.data.url opens in WebViewActivity, else result.message shows. */
internal fun handleDepositBalanceResponse(response: Any?) {
    try {
        // Round-trips the reply through Gson into org.json, so fields can be read whatever the
        // reply's declared type is.
        val json = JSONObject(Gson().toJson(response))
        val result = json.optJSONObject("result")
        // A missing result, data or url all give an empty string.
        val url = result?.optJSONObject("data")?.optString("url") ?: ""
        // Both conditions are needed. Example: {"isSuccess":true,"result":{"data":{}}} has no url,
        // so the message or generic toast shows instead.
        if (json.optBoolean("isSuccess") && url.isNotEmpty()) {
            dActivity.startActivity(Intent(dActivity, WebViewActivity::class.java).putExtra("url", url))
            // The sheet closes once the payment page is started.
            dActivity.depositSheetVisible.value = false
        } else {
            Toast.makeText(dActivity, result?.optString("message")?.takeIf { it.isNotEmpty() } ?: dActivity.getString(R.string.toast_something_went_wrong), Toast.LENGTH_SHORT).show()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // Lowered on every path, including a parse failure.
    isDepositLoaderShow.value = false
}

/**
 * Manual deposit: account, amount, UTR, promo code and the screenshot as a JPEG data URI (sent
 * like the KYC document). Success moves on to the verification page.
 */
fun callAPIManualDeposit(paymentId: Int, amount: String, transactionId: String, promoCode: String, screenshot: Bitmap?) {
    isDepositLoaderShow.value = true
    val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        dActivity.runOnUiThread { isDepositLoaderShow.value = false }
    }
    CoroutineScope(Job() + Dispatchers.Main).launch(exceptionHandler) {
        val param = JsonObject()
        param.addProperty(AppConstants.API_PAYMENT_ID, paymentId)
        param.addProperty(AppConstants.API_AMOUNT, amount)
        param.addProperty(AppConstants.API_UTR_TRANSACTION_NUMBER, transactionId)
        param.addProperty(AppConstants.PROMO_CODE, promoCode)
        // Without a screenshot, no document key is sent at all.
        if (screenshot != null) {
            // The encoded bitmap is prefixed as a JPEG data URI.
            param.addProperty(AppConstants.API_DOCUMENT, "data:image/jpeg;base64," + Utility.encodeTobase64(screenshot))
        }
        val response = dActivity.homeViewModel.manualDeposit(dActivity.preferenceManager.appUrl!!, dActivity.preferenceManager.keyAuthToken!!, param)
        withContext(Dispatchers.Main) {
            manualDepositResult(response)
        }
    }
}

internal fun handleManualDepositResponse(response: Any?) {
    try {
        val json = JSONObject(Gson().toJson(response))
        if (json.optBoolean("isSuccess")) {
            // Only success moves to the verification route; the amount form stays on failure.
            depositRoute.value = 3
        }
        val message = json.optJSONObject("result")?.optString("message")
        // The server's message is shown on success and on failure alike, whenever it is non-empty.
        if (!message.isNullOrEmpty()) Toast.makeText(dActivity, message, Toast.LENGTH_SHORT).show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // The loader is hidden whatever the outcome.
    isDepositLoaderShow.value = false
}
