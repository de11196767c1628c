/*
 * Runs the withdrawal sheet, which has four numbered steps: a KYC step, a list of saved bank and
 * UPI payout entries, a form to add new entries, and an amount step. The step shown is chosen by
 * withDrawRoute. The composables and the network functions share the file-level state holders.
 * InitWithdrawMainUi binds those holders to remembered state, so it has to compose before any
 * request handler runs. Each callAPI function checks connectivity, launches a homeViewModel
 * request on the main dispatcher and passes the result to a handler. The handler parses it with
 * Gson and org.json and updates the lists, the KYC status, the route or the loader flags. The
 * withdraw loader also works as a gate through isWithdrawClicked, so a withdrawal is refused while
 * any loader-raising request is in flight.
 */
package com.zaltetia.screens

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaltetia.R
import com.zaltetia.data.BottomMenu
import com.zaltetia.data.remote.response.WithDrawResponse
import com.zaltetia.data.response.B2CUserData
import com.zaltetia.data.response.BankDetailsResponse
import com.zaltetia.data.response.BankListResponse
import com.zaltetia.data.response.KYCDocumentResponse
import com.zaltetia.data.response.KYCStatusResponse
import com.zaltetia.data.response.SignUpResponse
import com.zaltetia.ui.theme.colorLightSecondary
import com.zaltetia.ui.theme.colorSecondary
import com.zaltetia.ui.theme.greyExtraLight
import com.zaltetia.utils.Utility
import com.zaltetia.utils.advancedShadow
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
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

/**
 * Assigned at the start of each InitWithdrawMainUi composition. Every request and handler below
 * reaches context, preferenceManager and withdrawSheetVisible through it, so calling any of them
 * before the sheet has composed throws UninitializedPropertyAccessException.
 */
lateinit var wActivity: HomeActivity2
/**
 * Snapshot list, so composables that read it recompose when handleKycDocumentResponse replaces its
 * contents. Its first entry becomes the default document type.
 */
var kycDocumentList =  mutableStateListOf<KYCDocumentResponse>()
/**
 * Options for the bank drop-down in the add-details form. handleBankListResponse refills it.
 */
var bankList =  mutableStateListOf<BankListResponse>()
/**
 * Saved payout entries from handleBankDetailsResponse. The method list splits them by appIsUpi and
 * appIsCrypto into the Bank and UPI rows. When it is empty, a tile selection cannot reach the
 * amount step.
 */
var bankDetailList =  mutableStateListOf<BankDetailsResponse>()
/**
 * Read again from the activity's view model on every composition. Its isKYCRequired picks the
 * starting route and decides whether InitKycPage fetches KYC data at all.
 */
lateinit var b2CUserData: B2CUserData
/**
 * Bitmaps of the picked front and back images. Each stays null until a pick under the size limit
 * decodes, and a rejected or failed pick keeps the previous bitmap.
 */
lateinit var selectedFrontScreenshot: MutableState<Bitmap?>
lateinit var selectedBackScreenshot: MutableState<Bitmap?>
/**
 * Written only through showWithdrawLoader in the code here, which keeps isWithdrawClicked equal to
 * it.
 */
lateinit var isWithdrawLoaderShow: MutableState<Boolean>
/**
 * Writers of the route: InitKycPage sets 2 when KYC is not required, handleKycDataResponse sets 2
 * on approval, the method list sets 3 or 4, and handleAddBankResponse sets 2 after a successful
 * save.
 */
lateinit var withDrawRoute: MutableState<Int>
/**
 * Picks the badge colours in the method list: 2 is green with white text, 3 is red with white
 * text, and 0, 1 or anything else is yellow with black text.
 */
lateinit var kycStatus: MutableState<Int>
/**
 * Raised or lowered by handleKycDataResponse. Tapping either section header in the method list
 * lowers it.
 */
lateinit var updateKycBtnShow: MutableState<Boolean>
/**
 * Text shown after "KYC Status " in the method-list badge.
 */
lateinit var kycString: MutableState<String>
/**
 * Starts true, so the KYC page opens on the spinner. callAPIKycData raises it. It goes down when
 * the device is offline, when the request coroutine fails, or when handleKycDataResponse finishes.
 */
lateinit var isMainLoaderShow: MutableState<Boolean>
/**
 * Id of the card tapped in either the Bank or the UPI row. It starts at 0, which matches no card
 * unless an entry has that id. callAPIWithdrawBalance sends it as bankDetailId.
 */
lateinit var selectedBankeDetailId: MutableState<Int>
/**
 * These limits and the type below are copied from the first fetched document by
 * handleKycDocumentResponse. Nothing else shown writes them.
 */
internal var document_number_max = 0
internal var document_number_min = 0
/**
 * Sent as documentType by callAPIUpdateKyc. It holds the kmi of the first fetched document until
 * something else changes it.
 */
internal var selectedDocumentType = 0
/**
 * Bound only inside InitKycPage. handleKycDocumentResponse writes both, which works because that
 * request starts from the same page's effect after the composition that assigned them.
 */
lateinit var identityTypeError: MutableState<String>
lateinit var identityType: MutableState<String>
/**
 * Both start as "No Image Selected". Each is replaced by getName's result only after the matching
 * image has decoded.
 */
lateinit var selectedFrontScreenshotName: MutableState<String>
lateinit var selectedBackScreenshotName: MutableState<String>
/**
 * Mirrors the withdraw loader. callAPIWithdrawBalance does nothing while it is true, so a loader
 * raised by a KYC update or a bank save also blocks a withdrawal until it is hidden.
 */
var isWithdrawClicked = false

/**
 * Holds the rememberCoroutineScope of InitWithdrawMainUi. handleWithDrawBalanceResponse uses it to
 * close the sheet. Each callAPI function declares a local scope of the same name, which shadows
 * this one inside that function.
 */
lateinit var scope: CoroutineScope

/**
 * This is the entry point of the withdraw sheet. Route 1 shows the KYC page, 2 the withdrawal
 * methods, 3 the add-details form and 4 the amount. Each composition reassigns the globals above to the same
 * remembered state.
 */
@Composable
fun InitWithdrawMainUi(activity: HomeActivity2) {
    // Every composition refreshes the activity reference before anything below reads it.
    wActivity = activity

    // Requires userDetails, its b2CUserData and, further down, isKYCRequired to be non-null.
    // Otherwise the !! throws NullPointerException during composition.
    b2CUserData = wActivity.appViewModel.userDetails!!.b2CUserData!!

    selectedFrontScreenshot = remember {
        mutableStateOf<Bitmap?>(null)
    }

    selectedFrontScreenshotName = remember {
        mutableStateOf("No Image Selected")
    }

    selectedBackScreenshot = remember {
        mutableStateOf<Bitmap?>(null)
    }

    selectedBackScreenshotName = remember {
        mutableStateOf("No Image Selected")
    }

    isWithdrawLoaderShow = remember {
        mutableStateOf(false)
    }

    isMainLoaderShow = remember {
        mutableStateOf(true)
    }

    updateKycBtnShow = remember {
        mutableStateOf(false)
    }

    // The initializer runs only on the first composition. A later change to isKYCRequired
    // therefore does not move the route, although InitKycPage still checks it again.
    withDrawRoute = remember {
        mutableStateOf(if (b2CUserData.isKYCRequired!!) 1 else 2)
    }

    // 0 until handleKycDataResponse reports a status, which keeps the yellow badge.
    kycStatus = remember {
        mutableStateOf(0)
    }

    kycString = remember {
        mutableStateOf("")
    }

    // Shared by the Bank and UPI card rows. Tapping a UPI card therefore deselects any bank card,
    // and the other way round.
    selectedBankeDetailId = remember {
        mutableStateOf(0)
    }

    // Tied to this composable's lifetime. Coroutines launched on it are cancelled when the sheet
    // host leaves composition.
    scope = rememberCoroutineScope()
    focusManager = LocalFocusManager.current


    // While the sheet is hidden, nothing below is composed. Showing it again puts the current
    // route's composable back into composition, so that route's LaunchedEffect fetches again.
    if (wActivity.withdrawSheetVisible.value) {
        Box(modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
        ) {
            // Each route change animates to a freshly composed page. That page's remembered fields
            // start empty again and its effect refetches. A route value outside 1 to 4 draws only
            // the background box.
            AnimatedContent(targetState = withDrawRoute.value, content = {
                when (it) {
                    1 -> {
                        InitKycPage()
                    }

                    2 -> {
                        InitWithdrawalMethodUi()
                    }

                    3 -> {
                        InitAddDetailsUi()
                    }

                    // Route 4 reads selectedBankeDetailId when the withdrawal is sent, so the card
                    // chosen on route 2 carries over.
                    4 -> InitWithdrawAmountUi()
                }
            })
        }
    }
}

@Composable
fun InitKycPage() {

    // False on the first frame, so the page draws nothing until its effect has run.
    val isLoadPage = remember {
        mutableStateOf(false)
    }

    val filePathFront = remember { mutableStateOf<Uri?>(null) }
    // The picker returns a null Uri when the user backs out. The !! below then throws, and the
    // catch absorbs it.
    val launcherFront = rememberLauncherForActivityResult(contract = ActivityResultContracts.PickVisualMedia())  {
        filePathFront.value = it
        try {
            // The size reported by getImageSize must be below 1000000 for the image to be decoded.
            // Otherwise a toast appears and the previous bitmap stays.
            if ((getImageSize(filePathFront.value, wActivity)) < 1000000) {
                // ImageDecoder needs API level 28. Decoding runs in the result callback on the
                // main thread.
                selectedFrontScreenshot.value = ImageDecoder.decodeBitmap(ImageDecoder.createSource(wActivity.context!!.contentResolver, filePathFront.value!!))
                // The name is set after the bitmap, so if getName throws, the new bitmap is kept
                // beside the previous name.
                selectedFrontScreenshotName.value = (if (filePathFront.value != null) getName(filePathFront.value!!, wActivity.context!!) else null)!!
            }else {
                Toast.makeText(wActivity.context, "Image should be less than 1 Mb", Toast.LENGTH_LONG).show()
            }
        } catch (e: Exception) {
            // Any failure in sizing, decoding or naming is only printed. The user sees no message.
            e.printStackTrace()
        }
    }

    val filePathBack = remember { mutableStateOf<Uri?>(null) }
    // Same flow as the front picker, writing the back image's bitmap and name instead.
    val launcherBack = rememberLauncherForActivityResult(contract = ActivityResultContracts.PickVisualMedia())  {
        filePathBack.value = it
        try {
            if ((getImageSize(filePathBack.value, wActivity)) < 1000000) {
                selectedBackScreenshot.value = ImageDecoder.decodeBitmap(ImageDecoder.createSource(wActivity.context!!.contentResolver, filePathBack.value!!))
                selectedBackScreenshotName.value = (if (filePathBack.value != null) getName(filePathBack.value!!, wActivity.context!!) else null)!!
            }else {
                Toast.makeText(wActivity.context, "Image should be less than 1 Mb", Toast.LENGTH_LONG).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    if (wActivity.withdrawSheetVisible.value) {
        // Keyed on Unit, so it runs once each time this page enters composition. The two calls
        // only launch coroutines and return at once, so isLoadPage turns true without waiting. The
        // spinner raised by callAPIKycData then covers the page until the KYC data arrives.
        LaunchedEffect(Unit) {
            val isKycRequired = b2CUserData.isKYCRequired!!
            if (isKycRequired) {
                callAPIKycData()
                callAPIKycDocument()
            } else {
                withDrawRoute.value = 2
            }
            isLoadPage.value = true
        }
    }

    // Effects start only after the composition finishes, so this state is already bound when
    // handleKycDocumentResponse writes the first document's name into it.
    identityType = remember {
        mutableStateOf("")
    }

    val identityMenuVisible = remember {
        mutableStateOf(false)
    }

    identityTypeError = remember {
        mutableStateOf("")
    }

    // Local to this page and passed into the content builder, so a typed proof number is lost when
    // the route changes.
    val proofNumber = remember{
        mutableStateOf("")
    }

    val proofNumberError = remember{
        mutableStateOf("")
    }


    if (isLoadPage.value) {

        Box(modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
        ) {

            AnimatedVisibility(visible = !isMainLoaderShow.value, enter = fadeIn(), exit = fadeOut()) {
                // KycLazyColumnContent builds the rows. It receives the page-local proof and menu
                // state along with both image launchers.
                LazyColumn(modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    content = KycLazyColumnContent(proofNumberError, identityMenuVisible, proofNumber, launcherFront, launcherBack)
                )
            }


            // The spinner and the list are shown one at a time by the same flag. The spinner sits
            // at the Box's default top-start position.
            AnimatedVisibility(visible = isMainLoaderShow.value, enter = fadeIn(), exit = fadeOut()) {
                CircularProgressIndicator()
            }


        }
    }

}

/**
 * This is route 2. It lists saved bank and UPI entries for selection and leads either to adding
 * new details or to the withdrawal step.
 */
// Checks of the add-bank and add-UPI forms: each empty field gets its error, which the form
// shows under that field. The argument forms save the entry through callAPIAddBank; a UPI
// entry carries the UPI ID as its account number and no bank or IFSC.
private fun validateBank(
    bank: MutableState<String>, bankError: MutableState<String>, accountNumber: MutableState<String>, accountNumberError: MutableState<String>,
    ifscCode: MutableState<String>, ifscCodeError: MutableState<String>, holderName: MutableState<String>, holderNameError: MutableState<String>
) {
    // Errors are only set here, never cleared. Fields clear their own error on each edit, and the
    // section headers clear all of them. The checks use isEmpty, not isBlank, so a field holding
    // only spaces passes.
    if (bank.value.isEmpty()) bankError.value = "Enter Bank Name"
    if (accountNumber.value.isEmpty()) accountNumberError.value = "Enter Account Number"
    if (ifscCode.value.isEmpty()) ifscCodeError.value = "Enter IFSC Code"
    if (holderName.value.isEmpty()) holderNameError.value = "Enter Account Holder Name"
}

/**
 * Callers reach this only after every field was non-empty. The entry is sent with isUpi false.
 */
private fun validateBank(bank: String, accountNumber: String, ifscCode: String, holderName: String) {
    callAPIAddBank(bank, accountNumber, ifscCode, holderName, false)
}

/**
 * Same pattern as the bank check: each empty field gets its message, and errors already set are
 * left alone.
 */
private fun validateUpi(upiId: MutableState<String>, upiIdError: MutableState<String>, upiHolderName: MutableState<String>, upiHolderNameError: MutableState<String>) {
    if (upiId.value.isEmpty()) upiIdError.value = "Enter UPI ID"
    if (upiHolderName.value.isEmpty()) upiHolderNameError.value = "Enter UPI Holder Name"
}

private fun validateUpi(upiId: String, holderName: String) {
    // The true flag goes out as appIsUpi, the same field the method list filters on to put entries
    // under the UPI row.
    callAPIAddBank("", upiId, "", holderName, true)
}

@Composable
fun InitWithdrawalMethodUi() {

    // Starts at 1, so the proceed button jumps to route 4 with no checks until a tile is tapped.
    // The Bank tile sets 5 and the UPI tile sets 4.
    var selectedPaymentModeId = remember { mutableStateOf(1) }
    val clickEvent = { x: Int -> selectedPaymentModeId.value = x }

    // Accordion flags. Each header closes the other section before toggling its own, so at most
    // one section is open.
    val isUpiBankVisible = remember { mutableStateOf(false) }

    val isBankVisible = remember { mutableStateOf(false) }

    // Form values and errors read by the 3 and 2 branches of the proceed button. The section
    // headers clear the errors.
    val upiId = remember {
        mutableStateOf("")
    }

    val upiHolderName = remember {
        mutableStateOf("")
    }

    val bank = remember {
        mutableStateOf("")
    }

    val holderName = remember {
        mutableStateOf("")
    }

    val accountNumber = remember {
        mutableStateOf("")
    }

    val ifscCode = remember {
        mutableStateOf("")
    }

    val amount = remember {
        mutableStateOf("")
    }

    val upiIdError = remember {
        mutableStateOf("")
    }

    val upiHolderNameError = remember {
        mutableStateOf("")
    }

    val bankError = remember {
        mutableStateOf("")
    }

    val amountError = remember {
        mutableStateOf("")
    }

    val holderNameError = remember {
        mutableStateOf("")
    }

    val accountNumberError = remember {
        mutableStateOf("")
    }

    val ifscCodeError = remember {
        mutableStateOf("")
    }


    // Reassigned inside the first list item from kycStatus each time that item composes.
    var kycStatusBgColor = Color.Yellow

    var kycStatusTextColor = Color.Black

    if (wActivity.withdrawSheetVisible.value) {
        // Each entry into route 2 refetches the saved entries and the KYC status. A bank or UPI
        // entry saved from route 3 shows up this way once handleAddBankResponse returns here.
        LaunchedEffect(Unit) {
            callAPIBankDetails()
            callAPIKycData()
        }
    }

    LazyColumn(modifier = Modifier
        .fillMaxSize()
        .animateContentSize()
        .background(MaterialTheme.colorScheme.background)) {

        item {
            // Example: an approved status sets kycStatus to 2, giving a green badge with white
            // text. A status of 0 or 1 keeps yellow with black text.
            kycStatusBgColor = when (kycStatus.value) {
                2 -> Color.Green
                3 -> Color.Red
                else -> {
                    Color.Yellow
                }
            }

            kycStatusTextColor = when (kycStatus.value) {
                2 -> Color.White
                3 -> Color.White
                else -> {
                    Color.Black
                }
            }

            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 15.dp, horizontal = 10.dp),
                verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "Set up withdrawal methods",
                    fontSize = 18.ssp, fontWeight = FontWeight.Bold
                )

                Spacer(modifier = Modifier.weight(1f))

                Box(
                    modifier = Modifier
                        .padding(horizontal = 6.dp)
                        .background(
                            kycStatusBgColor,
                            RoundedCornerShape(10.sdp)
                        )
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                ) {
                    Text(
                        text = "KYC Status ${kycString.value}",
                        color = kycStatusTextColor,
                        fontSize = 11.ssp
                    )
                }

            }
        }



        item {
            Box(
                modifier = Modifier
                    .padding(start = 15.dp, end = 15.dp, bottom = 10.dp)
                    .fillMaxWidth()
                    .advancedShadow(
                        blurRadius = 10.sdp,
                        borderRadius = 12.sdp
                    )
                    .background(
                        MaterialTheme.colorScheme.primary,
                        RoundedCornerShape(12.sdp)
                    )
                    .border(1.sdp, MaterialTheme.colorScheme.onBackground, RoundedCornerShape(12.sdp))
                    .clickable {
                        // Opens the add-details form. Its save handler brings the user back here
                        // on success.
                        withDrawRoute.value = 3
                    }
            )
            {

                Row(modifier = Modifier.padding(vertical = 20.dp, horizontal = 15.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "Add / Edit Details",
                        fontSize = 13.ssp, fontWeight = FontWeight.Bold
                    )

                    Spacer(modifier = Modifier.weight(1f))

                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow_drop_down),
                        contentDescription = "", modifier = Modifier.rotate(270f)
                    )
                }



            }
        }



        item {
            Box(
                modifier = Modifier
                    .padding(start = 15.dp, end = 15.dp, bottom = 10.dp)
                    .fillMaxWidth()
                    .advancedShadow(
                        blurRadius = 10.sdp,
                        borderRadius = 12.sdp
                    )
                    .background(
                        MaterialTheme.colorScheme.primary,
                        RoundedCornerShape(12.sdp)
                    )
                    .border(1.sdp, MaterialTheme.colorScheme.onBackground, RoundedCornerShape(12.sdp))
            )
            {

                Column {

                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Tapping the header clears every form error, lowers updateKycBtnShow,
                            // closes the UPI section and toggles the Bank section.
                            updateKycBtnShow.value = false
                            upiIdError.value = ""
                            upiHolderNameError.value = ""
                            bankError.value = ""
                            amountError.value = ""
                            holderNameError.value = ""
                            accountNumberError.value = ""
                            ifscCodeError.value = ""
                            isUpiBankVisible.value = false
                            isBankVisible.value = !isBankVisible.value
                        }
                        .padding(vertical = 20.dp, horizontal = 15.dp),
                        verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = "Bank",
                            fontSize = 13.ssp, fontWeight = FontWeight.Bold
                        )

                        Spacer(modifier = Modifier.weight(1f))

                        val img = if (isBankVisible.value) {
                            R.drawable.ic_arrow_drop_up
                        }else {
                            R.drawable.ic_arrow_drop_down
                        }

                        Image(
                            painter = painterResource(id = img),
                            contentDescription = "",
                        )
                    }




                    AnimatedVisibility(
                        visible = isBankVisible.value,
                    ) {
                        Column(modifier = Modifier
                            .fillMaxWidth()
                            .background(color = greyExtraLight)
                            .padding(10.dp)) {

                            // Reading the snapshot list here recomposes the section when
                            // handleBankDetailsResponse replaces it. The row is skipped when no
                            // entry qualifies.
                            if (bankDetailList.isNotEmpty()) {

                                val accountListForUi = arrayListOf<BankDetailsResponse>()
                                bankDetailList.forEach {
                                    // Bank cards are entries that are neither UPI nor crypto. Both
                                    // flags must be non-null on every entry, or the !! throws
                                    // while composing.
                                    if (!it.appIsUpi!! && !it.appIsCrypto!!) {
                                        accountListForUi.add(it)
                                    }
                                }

                                if (accountListForUi.isNotEmpty()) {
                                    LazyRow(
                                        contentPadding = PaddingValues(start = 4.sdp, end = 10.sdp),
                                        content = {
                                            items(accountListForUi) {

                                                // A card is drawn as selected when its id equals the
                                                // shared selectedBankeDetailId. It then gets the
                                                // darker colour and a 1-sdp border instead of none.
                                                val isSelected = (selectedBankeDetailId.value == it.appBankDetailId!!)
                                                val containerColor = if (isSelected) colorSecondary else colorLightSecondary
                                                val borderStroke = BorderStroke(if (isSelected) 1.sdp else 0.sdp, colorSecondary)

                                                OutlinedCard (
                                                    shape = RoundedCornerShape(4.sdp), onClick = { selectedBankeDetailId.value = it.appBankDetailId!! },
                                                    colors = CardDefaults.outlinedCardColors(containerColor = containerColor),
                                                    border = borderStroke, modifier = Modifier.animateContentSize()
                                                ) {

                                                    Box(modifier = Modifier.padding(horizontal = 10.dp, vertical = 10.dp)) {
                                                        Column {
                                                            Text(
                                                                text = it.appAccountHolderName!!,
                                                                fontSize = 12.ssp,
                                                                fontWeight = FontWeight.SemiBold
                                                            )
                                                            Spacer(modifier = Modifier.height(2.sdp))
                                                            // Only the last four characters are shown. For
                                                            // example, "123456789012" shows as "**** 9012", and
                                                            // a shorter value is shown whole.
                                                            Text(
                                                                text = "Account No: **** ${it.appAccountNo!!.takeLast(4)}",
                                                                fontSize = 10.ssp,
                                                                fontWeight = FontWeight.Medium
                                                            )
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    )
                                }


                            }
                            
                            // Marks the Bank tile with id 5. The proceed button's else branch
                            // handles that id.
                            ItemMode(item = BottomMenu(5,"Add Bank Account", R.drawable.ic_bank), clickEvent = { selectedPaymentModeId.value = it }, selectedPaymentModeId.value == 5)

                        }
                    }



                    // Same reset as the Bank header, but closes Bank and toggles UPI.
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            updateKycBtnShow.value = false
                            upiIdError.value = ""
                            upiHolderNameError.value = ""
                            bankError.value = ""
                            amountError.value = ""
                            holderNameError.value = ""
                            accountNumberError.value = ""
                            ifscCodeError.value = ""
                            isBankVisible.value = false
                            isUpiBankVisible.value = !isUpiBankVisible.value
                        }
                        .padding(vertical = 20.dp, horizontal = 15.dp),
                        verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = "UPI",
                            fontSize = 13.ssp, fontWeight = FontWeight.Bold
                        )

                        Spacer(modifier = Modifier.weight(1f))

                        val img = if (isUpiBankVisible.value) {
                            R.drawable.ic_arrow_drop_up
                        }else {
                            R.drawable.ic_arrow_drop_down
                        }

                        Image(
                            painter = painterResource(id = img),
                            contentDescription = "",
                        )
                    }





                    AnimatedVisibility(visible = isUpiBankVisible.value) {
                        Column(modifier = Modifier
                            .fillMaxWidth()
                            .background(color = greyExtraLight)
                            .padding(10.dp)) {

                            if (bankDetailList.isNotEmpty()) {

                                val upiListForUi = arrayListOf<BankDetailsResponse>()
                                bankDetailList.forEach {
                                    // UPI cards are entries flagged UPI and not crypto. Unlike
                                    // bank cards, the full account number is printed.
                                    if (it.appIsUpi!! && !it.appIsCrypto!!) {
                                        upiListForUi.add(it)
                                    }
                                }

                                if (upiListForUi.isNotEmpty()) {
                                    LazyRow(
                                        contentPadding = PaddingValues(start = 4.sdp, end = 10.sdp),
                                        content = {
                                            items(upiListForUi) {

                                                val isSelected = (selectedBankeDetailId.value == it.appBankDetailId!!)
                                                val containerColor = if (isSelected) colorSecondary else colorLightSecondary
                                                val borderStroke = BorderStroke(if (isSelected) 1.sdp else 0.sdp, colorSecondary)

                                                OutlinedCard (
                                                    shape = RoundedCornerShape(4.sdp), onClick = { selectedBankeDetailId.value = it.appBankDetailId!! },
                                                    colors = CardDefaults.outlinedCardColors(containerColor = containerColor),
                                                    border = borderStroke, modifier = Modifier.animateContentSize()
                                                ) {

                                                    Box(modifier = Modifier.padding(10.sdp)) {
                                                        Column {
                                                            Text(
                                                                text = it.appAccountHolderName!!,
                                                                fontSize = 12.ssp,
                                                                fontWeight = FontWeight.SemiBold
                                                            )
                                                            Spacer(modifier = Modifier.height(2.sdp))
                                                            Text(
                                                                text = "UPI ID: ${it.appAccountNo}",
                                                                fontSize = 10.ssp,
                                                                fontWeight = FontWeight.Medium
                                                            )
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    )
                                }


                            }
                            
                            // Marks the UPI tile with id 4. That id also falls to the else branch
                            // of the proceed button.
                            ItemMode(item = BottomMenu(4,"Add UPI ID", R.drawable.ic_upi), clickEvent = { selectedPaymentModeId.value = it }, selectedPaymentModeId.value == 4)

                        }
                    }



                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .clickable {

                            // Trace: with the default 1, the button goes to route 4. After tapping
                            // the UPI tile (4) or the Bank tile (5), the else branch runs. It
                            // shows a toast when no entries are saved and otherwise goes to route
                            // 4. Modes 3 and 2 run the two-step checks and save, as the
                            // add-details form does.
                            when (selectedPaymentModeId.value) {
                                3 -> { // BANK
                                    validateBank(bank, bankError, accountNumber, accountNumberError, ifscCode, ifscCodeError, holderName, holderNameError)

                                    val bank = bank.value
                                    val accountNumber = accountNumber.value
                                    val ifscCode = ifscCode.value
                                    val holdername = holderName.value
                                    if (bank.isNotEmpty() && accountNumber.isNotEmpty() && ifscCode.isNotEmpty() && holdername.isNotEmpty()) {
                                        validateBank(bank, accountNumber, ifscCode, holdername)
                                    }
                                }

                                2 -> { // UPI ID
                                    validateUpi(upiId, upiIdError, upiHolderName, upiHolderNameError)

                                    val amount = upiId.value
                                    val mobile = upiHolderName.value
                                    if (amount.isNotEmpty() && mobile.isNotEmpty()) {
                                        validateUpi(amount, mobile)
                                    }
                                }

                                1 -> {
                                    withDrawRoute.value = 4
                                }

                                else -> {
                                    // Only the presence of some saved entry is checked. The
                                    // selected card id is not checked here.
                                    if (bankDetailList.isEmpty()) {
                                        Toast.makeText(activity, "Please add bank / upi account details", Toast.LENGTH_SHORT).show()
                                    } else {
                                        withDrawRoute.value = 4
                                    }
                                }
                            }

                        }
                        .padding(4.dp)
                        .background(
                            MaterialTheme.colorScheme.primary,
                            RoundedCornerShape(12.dp)
                        )
                        .border(1.sdp, MaterialTheme.colorScheme.onBackground, RoundedCornerShape(12.dp))
                        .padding(vertical = 15.dp, horizontal = 15.dp),
                        contentAlignment = Alignment.Center) {
                        Text(
                            text = "Save and proceed to withdraw",
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = 13.ssp,
                            fontWeight = FontWeight.SemiBold
                        )

                    }

                }


            }
        }
    }
}

@Composable
fun ItemMode(item: BottomMenu, clickEvent: (Int) -> Unit, isSelected: Boolean) {
    // A selectable tile. The selected tile gets colorSecondary and no shadow spread. Every tap
    // reports the tile's id through clickEvent.
    Box(modifier = Modifier
        .padding(6.sdp)
        .height(50.sdp)
        .advancedShadow(
            borderRadius = 10.sdp,
            spread = if (isSelected) 0f else 2f,
            blurRadius = 3.sdp,
            offsetY = 3.sdp
        )
        .background(if (isSelected) colorSecondary else greyExtraLight, RoundedCornerShape(10.sdp))
        .border(
            BorderStroke(1.sdp, MaterialTheme.colorScheme.onBackground),
            RoundedCornerShape(10.sdp)
        )
        .clickable { clickEvent(item.id) }) {
        // Fixed width, so long labels wrap within 70 sdp. The name must be non-null because of the
        // !! below.
        Column(
            modifier = Modifier
                .padding(8.sdp)
                .width(70.sdp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                Modifier
                    .background(Color.White, RoundedCornerShape(10.sdp))
                    .padding(4.sdp)
            ) {
                Image(
                    painter = painterResource(item.icon),
                    contentDescription = "",
                    modifier = Modifier
                        .width(10.sdp)
                        .height(10.sdp)
                )
            }
            Spacer(modifier = Modifier.size(4.sdp))
            Text(
                text = item.name!!,
                color = Color.Black,
                fontSize = 9.ssp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 12.ssp
            )
        }

        // Drawn after the column, so it lies on top at the tile's end edge, clipped to the same
        // rounded corners.
        Image(
            painter = painterResource(id = R.drawable.bg_side_shadow),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .clip(RoundedCornerShape(10.sdp))
        )
    }
}

@Composable
fun InitAddDetailsUi() {

    // Starts at 1, which matches neither the Bank tile (3) nor the UPI radio (2). The bank fields
    // show whenever their section is open, but the UPI fields stay hidden until the radio is
    // picked.
    var selectedPaymentModeId = remember { mutableStateOf(1) }
    val clickEvent = { x: Int -> selectedPaymentModeId.value = x }

    val isUpiBankVisible = remember { mutableStateOf(false) }

    val isBankVisible = remember { mutableStateOf(false) }

    val upiId = remember {
        mutableStateOf("")
    }

    val upiHolderName = remember {
        mutableStateOf("")
    }

    val bank = remember {
        mutableStateOf("")
    }

    val holderName = remember {
        mutableStateOf("")
    }

    val accountNumber = remember {
        mutableStateOf("")
    }

    val ifscCode = remember {
        mutableStateOf("")
    }


    val upiIdError = remember {
        mutableStateOf("")
    }

    val upiHolderNameError = remember {
        mutableStateOf("")
    }

    val bankError = remember {
        mutableStateOf("")
    }


    val holderNameError = remember {
        mutableStateOf("")
    }

    val accountNumberError = remember {
        mutableStateOf("")
    }

    val ifscCodeError = remember {
        mutableStateOf("")
    }

    // Fetches the drop-down options each time this form enters composition. An earlier list stays
    // visible until the response replaces it.
    if (wActivity.withdrawSheetVisible.value) {
        LaunchedEffect(Unit) {
            callAPIBankList()
        }
    }




    LazyColumn(modifier = Modifier
        .fillMaxSize()
        .animateContentSize()
        .background(MaterialTheme.colorScheme.background)) {
        item {
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 15.dp, horizontal = 10.dp),
                verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "Add payment modes",
                    fontSize = 18.ssp, fontWeight = FontWeight.Bold
                )

            }
        }

        item {
            Box(
                modifier = Modifier
                    .padding(start = 15.dp, end = 15.dp, bottom = 10.dp)
                    .fillMaxWidth()
                    .advancedShadow(
                        blurRadius = 10.sdp,
                        borderRadius = 12.sdp
                    )
                    .background(
                        MaterialTheme.colorScheme.primary,
                        RoundedCornerShape(12.sdp)
                    )
                    .border(1.sdp, MaterialTheme.colorScheme.onBackground, RoundedCornerShape(12.sdp))
            )
            {

                Column {

                    // Clears all field errors, closes the UPI section and toggles the Bank
                    // section.
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            upiIdError.value = ""
                            upiHolderNameError.value = ""
                            bankError.value = ""
                            holderNameError.value = ""
                            accountNumberError.value = ""
                            ifscCodeError.value = ""
                            isUpiBankVisible.value = false
                            isBankVisible.value = !isBankVisible.value
                        }
                        .padding(vertical = 20.dp, horizontal = 15.dp),
                        verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = "Bank",
                            fontSize = 13.ssp, fontWeight = FontWeight.Bold
                        )

                        Spacer(modifier = Modifier.weight(1f))

                        val img = if (isBankVisible.value) {
                            R.drawable.ic_arrow_drop_up
                        }else {
                            R.drawable.ic_arrow_drop_down
                        }

                        Image(
                            painter = painterResource(id = img),
                            contentDescription = "",
                        )
                    }




                    AnimatedVisibility(
                        visible = isBankVisible.value,
                    ) {
                        Column(modifier = Modifier
                            .fillMaxWidth()
                            .background(color = greyExtraLight)
                            .padding(10.dp)) {

                            // Only highlights the tile. The bank fields below do not depend on the
                            // selected mode.
                            ItemMode(item = BottomMenu(3,"Add Bank Account", R.drawable.ic_bank), clickEvent = { selectedPaymentModeId.value = it }, selectedPaymentModeId.value == 3)

                            Spacer(modifier = Modifier.height(10.sdp))

                            // A picked option writes its bn into the shared bank value and clears
                            // the error. The read-only field inside shows that value.
                            SimpleDropDownMenu(options = bankList, titleText = "Bank", onSelectItem = {
                                bank.value = it.bn!!
                                bankError.value = ""
                            }, onCancel = {}) {


                                TextField(modifier = Modifier
                                    .fillMaxWidth()
                                    .border(
                                        width = 0.8.dp, color = MaterialTheme.colorScheme.onBackground,
                                        shape = RoundedCornerShape(14.dp)
                                    )
                                    .advancedShadow(blurRadius = 8.dp, borderRadius = 12.dp), value = bank.value,
                                    onValueChange = { bank.value = it },
                                    colors = TextFieldDefaults.colors(
                                        focusedContainerColor = greyExtraLight,
                                        focusedTextColor = Color.Black,
                                        unfocusedTextColor = Color.Black,
                                        focusedLabelColor = Color.Black,
                                        unfocusedContainerColor = greyExtraLight,
                                        focusedIndicatorColor = Color.Transparent,
                                        unfocusedIndicatorColor = Color.Transparent,
                                    ),
                                    readOnly = true,
                                    trailingIcon = {

                                    },
                                    isError = bankError.value.isNotEmpty(),
                                    singleLine = true,
                                    placeholder = {
                                        Text(text = "Select Bank Name", color = Color.Gray)
                                    },
                                    shape = RoundedCornerShape(14.dp))

                                // The shown text is fixed. A non-empty error value only acts as a
                                // flag.
                                if (bankError.value.isNotEmpty()) {
                                    Text(
                                        text = "Enter Bank Name",
                                        color = MaterialTheme.colorScheme.error,
                                        fontSize = 10.ssp
                                    )
                                }


                            }


                            var strokeColor = MaterialTheme.colorScheme.onBackground
                            val txtFldPlaceholderColor = Color.Gray


                            // Edits the same bank value as the drop-down, so a picked name and
                            // typed text overwrite each other.
                            var itemValue = rememberTextFieldValue(text = bank.value)
                            TextField(modifier = Modifier
                                .fillMaxWidth()
                                .border(
                                    width = 0.8.dp, color = strokeColor,
                                    shape = RoundedCornerShape(14.dp)
                                )
                                .advancedShadow(blurRadius = 8.dp, borderRadius = 12.dp), value = itemValue,
                                onValueChange = {
                                    bankError.value = ""
                                    bank.value = it.text
                                },
                                colors = TextFieldDefaults.colors(
                                    focusedContainerColor = greyExtraLight,
                                    focusedTextColor = Color.Black,
                                    unfocusedTextColor = Color.Black,
                                    focusedLabelColor = Color.Black,
                                    unfocusedContainerColor = greyExtraLight,
                                    focusedIndicatorColor = Color.Transparent,
                                    unfocusedIndicatorColor = Color.Transparent,
                                ),
                                trailingIcon = {

                                },
                                isError = bankError.value.isNotEmpty(),
                                singleLine = true,
                                placeholder = {
                                    Text(text = "Enter Bank Name", color = txtFldPlaceholderColor)
                                },
                                shape = RoundedCornerShape(14.dp))

                            if (bankError.value.isNotEmpty()) {
                                Text(
                                    text = "Enter Bank Name",
                                    color = MaterialTheme.colorScheme.error,
                                    fontSize = 10.ssp
                                )
                            }

                            Spacer(modifier = Modifier.height(10.sdp))

                            var strokeColor1 = MaterialTheme.colorScheme.onBackground
                            val txtFldPlaceholderColor1 = Color.Gray


                            var itemValue1 = rememberTextFieldValue(text = accountNumber.value)
                            // Accepts any text. No keyboard type or digit check is applied, and
                            // each edit clears the field's error.
                            TextField(modifier = Modifier
                                .fillMaxWidth()
                                .border(
                                    width = 0.8.dp, color = strokeColor1,
                                    shape = RoundedCornerShape(14.dp)
                                )
                                .advancedShadow(blurRadius = 8.dp, borderRadius = 12.dp), value = itemValue1,
                                onValueChange = {
                                    accountNumberError.value = ""
                                    accountNumber.value = it.text
                                },
                                colors = TextFieldDefaults.colors(
                                    focusedContainerColor = greyExtraLight,
                                    focusedTextColor = Color.Black,
                                    unfocusedTextColor = Color.Black,
                                    focusedLabelColor = Color.Black,
                                    unfocusedContainerColor = greyExtraLight,
                                    focusedIndicatorColor = Color.Transparent,
                                    unfocusedIndicatorColor = Color.Transparent,
                                ),
                                trailingIcon = {

                                },
                                isError = accountNumberError.value.isNotEmpty(),
                                singleLine = true,
                                placeholder = {
                                    Text(text = "Enter Account Number", color = txtFldPlaceholderColor1)
                                },
                                shape = RoundedCornerShape(14.dp))

                            if (accountNumberError.value.isNotEmpty()) {
                                Text(
                                    text = "Enter Account Number",
                                    color = MaterialTheme.colorScheme.error,
                                    fontSize = 10.ssp
                                )
                            }

                            Spacer(modifier = Modifier.height(10.sdp))

                            var strokeColor2 = MaterialTheme.colorScheme.onBackground
                            val txtFldPlaceholderColor2 = Color.Gray


                            var itemValue2 = rememberTextFieldValue(text = ifscCode.value)
                            TextField(modifier = Modifier
                                .fillMaxWidth()
                                .border(
                                    width = 0.8.dp, color = strokeColor2,
                                    shape = RoundedCornerShape(14.dp)
                                )
                                .advancedShadow(blurRadius = 8.dp, borderRadius = 12.dp), value = itemValue2,
                                onValueChange = {
                                    ifscCodeError.value = ""
                                    ifscCode.value = it.text
                                },
                                colors = TextFieldDefaults.colors(
                                    focusedContainerColor = greyExtraLight,
                                    focusedTextColor = Color.Black,
                                    unfocusedTextColor = Color.Black,
                                    focusedLabelColor = Color.Black,
                                    unfocusedContainerColor = greyExtraLight,
                                    focusedIndicatorColor = Color.Transparent,
                                    unfocusedIndicatorColor = Color.Transparent,
                                ),
                                trailingIcon = {

                                },
                                isError = ifscCodeError.value.isNotEmpty(),
                                singleLine = true,
                                placeholder = {
                                    Text(text = "Enter IFSC Code", color = txtFldPlaceholderColor2)
                                },
                                shape = RoundedCornerShape(14.dp))

                            if (ifscCodeError.value.isNotEmpty()) {
                                Text(
                                    text = "Enter IFSC Code",
                                    color = MaterialTheme.colorScheme.error,
                                    fontSize = 10.ssp
                                )
                            }


                            Spacer(modifier = Modifier.height(10.sdp))

                            var strokeColor3 = MaterialTheme.colorScheme.onBackground
                            val txtFldPlaceholderColor3 = Color.Gray


                            var itemValue3 = rememberTextFieldValue(text = holderName.value)
                            TextField(modifier = Modifier
                                .fillMaxWidth()
                                .border(
                                    width = 0.8.dp, color = strokeColor3,
                                    shape = RoundedCornerShape(14.dp)
                                )
                                .advancedShadow(blurRadius = 8.dp, borderRadius = 12.dp), value = itemValue3,
                                onValueChange = {
                                    holderNameError.value = ""
                                    holderName.value = it.text
                                },
                                colors = TextFieldDefaults.colors(
                                    focusedContainerColor = greyExtraLight,
                                    focusedTextColor = Color.Black,
                                    unfocusedTextColor = Color.Black,
                                    focusedLabelColor = Color.Black,
                                    unfocusedContainerColor = greyExtraLight,
                                    focusedIndicatorColor = Color.Transparent,
                                    unfocusedIndicatorColor = Color.Transparent,
                                ),
                                trailingIcon = {

                                },
                                isError = holderNameError.value.isNotEmpty(),
                                singleLine = true,
                                placeholder = {
                                    Text(text = "Enter Account Holder Name", color = txtFldPlaceholderColor3)
                                },
                                shape = RoundedCornerShape(14.dp))

                            if (holderNameError.value.isNotEmpty()) {
                                Text(
                                    text = "Enter Account Holder Name",
                                    color = MaterialTheme.colorScheme.error,
                                    fontSize = 10.ssp
                                )
                            }

                            Spacer(modifier = Modifier.height(10.sdp))

                            Box(modifier = Modifier
                                .fillMaxWidth()
                                .clickable {

                                    // Sets the errors for empty fields first, then saves only if
                                    // all four are non-empty. Example: if the holder name is
                                    // empty, only its error shows and no request is made.
                                    validateBank(bank, bankError, accountNumber, accountNumberError, ifscCode, ifscCodeError, holderName, holderNameError)

                                    val bank = bank.value
                                    val accountNumber = accountNumber.value
                                    val ifscCode = ifscCode.value
                                    val holdername = holderName.value
                                    if (bank.isNotEmpty() && accountNumber.isNotEmpty() && ifscCode.isNotEmpty() && holdername.isNotEmpty()) {
                                        // On success, handleAddBankResponse switches to route 2,
                                        // whose effect refetches the saved entries.
                                        validateBank(bank, accountNumber, ifscCode, holdername)
                                    }

                                }
                                .padding(horizontal = 4.dp)
                                .background(
                                    MaterialTheme.colorScheme.primary,
                                    RoundedCornerShape(12.dp)
                                )
                                .border(1.sdp, MaterialTheme.colorScheme.onBackground, RoundedCornerShape(12.dp))
                                .padding(vertical = 15.dp, horizontal = 15.dp),
                                contentAlignment = Alignment.Center) {
                                Text(
                                    text = "Save bank details",
                                    color = MaterialTheme.colorScheme.onPrimary,
                                    fontSize = 13.ssp,
                                    fontWeight = FontWeight.SemiBold
                                )

                            }


                        }
                    }



                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            upiIdError.value = ""
                            upiHolderNameError.value = ""
                            bankError.value = ""
                            holderNameError.value = ""
                            accountNumberError.value = ""
                            ifscCodeError.value = ""
                            isBankVisible.value = false
                            isUpiBankVisible.value = !isUpiBankVisible.value
                        }
                        .padding(vertical = 20.dp, horizontal = 15.dp),
                        verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = "UPI",
                            fontSize = 13.ssp, fontWeight = FontWeight.Bold
                        )

                        Spacer(modifier = Modifier.weight(1f))

                        val img = if (isUpiBankVisible.value) {
                            R.drawable.ic_arrow_drop_up
                        }else {
                            R.drawable.ic_arrow_drop_down
                        }

                        Image(
                            painter = painterResource(id = img),
                            contentDescription = "",
                        )
                    }





                    AnimatedVisibility(visible = isUpiBankVisible.value) {
                        Column(modifier = Modifier
                            .fillMaxWidth()
                            .background(color = greyExtraLight)
                            .padding(10.dp)) {

                            // Tapping the row or the radio selects mode 2, clears both UPI errors
                            // and then checks at once. The first tap with empty fields therefore
                            // shows both errors immediately.
                            Row(modifier = Modifier.fillMaxWidth().clickable { selectedPaymentModeId.value = 2; upiIdError.value = ""; upiHolderNameError.value = ""; validateUpi(upiId, upiIdError, upiHolderName, upiHolderNameError) }) {
                                RadioButton(
                                    selected = selectedPaymentModeId.value == 2,
                                    onClick = {
                                        selectedPaymentModeId.value = 2
                                        upiIdError.value = ""
                                        upiHolderNameError.value = ""
                                        validateUpi(upiId, upiIdError, upiHolderName, upiHolderNameError)
                                    }
                                )
                                Text(text = "UPI ID".uppercase(), fontSize = 13.ssp, modifier = Modifier.padding(start = 5.dp))
                            }


                            // The UPI fields and their save button exist only while mode 2 is
                            // selected.
                            if (selectedPaymentModeId.value == 2) {

                                Spacer(modifier = Modifier.height(10.sdp))

                                var strokeColor = MaterialTheme.colorScheme.onBackground
                                val txtFldPlaceholderColor = Color.Gray


                                var itemValue = rememberTextFieldValue(text = upiId.value)
                                TextField(modifier = Modifier
                                    .fillMaxWidth()
                                    .border(
                                        width = 0.8.dp, color = strokeColor,
                                        shape = RoundedCornerShape(14.dp)
                                    )
                                    .advancedShadow(blurRadius = 8.dp, borderRadius = 12.dp), value = itemValue,
                                    onValueChange = {
                                        upiIdError.value = ""
                                        upiId.value = it.text
                                    },
                                    colors = TextFieldDefaults.colors(
                                        focusedContainerColor = greyExtraLight,
                                        focusedTextColor = Color.Black,
                                        unfocusedTextColor = Color.Black,
                                        focusedLabelColor = Color.Black,
                                        unfocusedContainerColor = greyExtraLight,
                                        focusedIndicatorColor = Color.Transparent,
                                        unfocusedIndicatorColor = Color.Transparent,
                                    ),
                                    trailingIcon = {

                                    },
                                    isError = upiIdError.value.isNotEmpty(),
                                    singleLine = true,
                                    placeholder = {
                                        Text(text = "Enter UPI ID", color = txtFldPlaceholderColor)
                                    },
                                    shape = RoundedCornerShape(14.dp))

                                if (upiIdError.value.isNotEmpty()) {
                                    Text(
                                        text = "Enter UPI ID",
                                        color = MaterialTheme.colorScheme.error,
                                        fontSize = 10.ssp
                                    )
                                }

                                Spacer(modifier = Modifier.height(10.sdp))

                                var strokeColor1 = MaterialTheme.colorScheme.onBackground
                                val txtFldPlaceholderColor1 = Color.Gray


                                var itemValue1 = rememberTextFieldValue(text = upiHolderName.value)
                                TextField(modifier = Modifier
                                    .fillMaxWidth()
                                    .border(
                                        width = 0.8.dp, color = strokeColor1,
                                        shape = RoundedCornerShape(14.dp)
                                    )
                                    .advancedShadow(blurRadius = 8.dp, borderRadius = 12.dp), value = itemValue1,
                                    onValueChange = {
                                        upiHolderNameError.value = ""
                                        upiHolderName.value = it.text
                                    },
                                    colors = TextFieldDefaults.colors(
                                        focusedContainerColor = greyExtraLight,
                                        focusedTextColor = Color.Black,
                                        unfocusedTextColor = Color.Black,
                                        focusedLabelColor = Color.Black,
                                        unfocusedContainerColor = greyExtraLight,
                                        focusedIndicatorColor = Color.Transparent,
                                        unfocusedIndicatorColor = Color.Transparent,
                                    ),
                                    trailingIcon = {

                                    },
                                    isError = upiHolderNameError.value.isNotEmpty(),
                                    singleLine = true,
                                    placeholder = {
                                        Text(text = "Enter UPI Holder Name", color = txtFldPlaceholderColor1)
                                    },
                                    shape = RoundedCornerShape(14.dp))

                                if (upiHolderNameError.value.isNotEmpty()) {
                                    Text(
                                        text = "Enter UPI Holder Name",
                                        color = MaterialTheme.colorScheme.error,
                                        fontSize = 10.ssp
                                    )
                                }

                                Spacer(modifier = Modifier.height(10.sdp))

                                Box(modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {


                                        // Same two-step save as the bank form. The UPI ID goes out
                                        // as the account number, with the bank name and IFSC
                                        // empty.
                                        validateUpi(upiId, upiIdError, upiHolderName, upiHolderNameError)

                                        val amount = upiId.value
                                        val mobile = upiHolderName.value
                                        if (amount.isNotEmpty() && mobile.isNotEmpty()) {
                                            validateUpi(amount, mobile)
                                        }

                                    }
                                    .padding(horizontal = 4.dp)
                                    .background(
                                        MaterialTheme.colorScheme.primary,
                                        RoundedCornerShape(12.dp)
                                    )
                                    .border(1.sdp, MaterialTheme.colorScheme.onBackground, RoundedCornerShape(12.dp))
                                    .padding(vertical = 15.dp, horizontal = 15.dp),
                                    contentAlignment = Alignment.Center) {
                                    Text(
                                        text = "Save UPI details",
                                        color = MaterialTheme.colorScheme.onPrimary,
                                        fontSize = 13.ssp,
                                        fontWeight = FontWeight.SemiBold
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

/**
 * Offline, this returns without a request or a message, and kycDocumentList keeps what it had.
 */
private fun callAPIKycDocument() {
    if (Utility.isNetworkConnected(wActivity.context!!)) {
        // The handler only prints, so a failed fetch leaves the document list and the defaults as
        // they were.
        val exceptionHandler = CoroutineExceptionHandler { context, exception -> exception.printStackTrace() }
        val parentJob = Job()
        // Each call builds a new scope on its own Job. The request is not tied to any composable's
        // lifetime.
        val scope = CoroutineScope(parentJob + Dispatchers.Main)
        scope.launch(exceptionHandler) {

            // The response is handled on the main thread, where the snapshot state writes below
            // take place.
            val response = homeViewModel!!.getKycDocument(preferanceManager!!.appUrl!!, preferanceManager!!.keyAuthToken!!)
            withContext(Dispatchers.Main) {
                handleKycDocumentResponse(response)
            }

        }
    }
}

/**
 * Serialises the response with Gson and re-reads it as JSON. It needs a boolean isSuccess and, on
 * success, a result.message array. A missing key throws JSONException, which is printed and
 * ignored.
 */
internal fun handleKycDocumentResponse(response: Any?) {
    try {
        if (JSONObject(Gson().toJson(response)).getBoolean("isSuccess")) {

            val array = JSONObject(Gson().toJson(response)).getJSONObject("result").getJSONArray("message")
            val listType = object: TypeToken<List<KYCDocumentResponse>>() {}.type
            val documentList: List<KYCDocumentResponse> = Gson().fromJson(array.toString(), listType)
            // Clearing before adding keeps only the latest response, with no duplicates from
            // earlier fetches.
            kycDocumentList.clear()
            kycDocumentList.addAll(documentList)
            // Example: a first entry with nm "X", kmi 2, min 8 and max 12 gives identityType "X",
            // type 2 and limits 8 to 12. An empty list keeps the previous values.
            if (kycDocumentList.size > 0) {
                identityTypeError.value = ""
                identityType.value = kycDocumentList[0].nm!!
                selectedDocumentType = kycDocumentList[0].kmi!!
                document_number_min = kycDocumentList[0].min!!
                document_number_max = kycDocumentList[0].max!!
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Keeps the gate flag equal to the loader flag, so any hide also reopens callAPIWithdrawBalance.
 */
fun showWithdrawLoader(status: Boolean) {
    if (status) {
        isWithdrawClicked = true
    } else {
        isWithdrawClicked = false
    }
    isWithdrawLoaderShow.value = status
}

/**
 * Sends the proof number and image with the document type chosen earlier. The reply goes to
 * handleUpdateKycResponse.
 */
internal fun callAPIUpdateKyc(number: String, image: String) {
    // The loader is shown before the network check. When offline, it is hidden again straight
    // away, which also resets isWithdrawClicked.
    showWithdrawLoader(true)

    if (Utility.isNetworkConnected(wActivity.context!!)) {
        val exceptionHandler = CoroutineExceptionHandler { context, exception ->  exception.printStackTrace(); showWithdrawLoader(false)}
        val parentJob = Job()
        val scope = CoroutineScope(parentJob + Dispatchers.Main)
        scope.launch(exceptionHandler) {

            // selectedDocumentType is read when the coroutine body runs, so it must already hold a
            // fetched type.
            val param = JsonObject()
            param.addProperty("documentType", selectedDocumentType)
            param.addProperty("documentNo", number)
            // The caller passes bare base64. The JPEG data prefix is added whatever the image's
            // real format.
            param.addProperty("document", "data:image/jpeg;base64,$image")

            val response = homeViewModel!!.updateKyc(wActivity.preferenceManager!!.appUrl!!, wActivity.preferenceManager!!.keyAuthToken!!, param)
            withContext(Dispatchers.Main) {
                handleUpdateKycResponse(response)
            }

        }
    } else {
        showWithdrawLoader(false)
    }
}

/**
 * On success it refreshes the KYC status. In both cases it shows the server's result.message as a
 * toast. If that key is missing, the throw is caught and the loader is still hidden.
 */
internal fun handleUpdateKycResponse(response: Any?) {
    try {
        if (JSONObject(Gson().toJson(response)).getBoolean("isSuccess")) {
            callAPIKycData()
        }
        Toast.makeText(wActivity.context, JSONObject(Gson().toJson(response)).getJSONObject("result").getString("message"), Toast.LENGTH_SHORT).show()
        showWithdrawLoader(false)
    } catch (e: Exception) {
        e.printStackTrace()
        showWithdrawLoader(false)
    }
}

/**
 * Offline, this does nothing, and bankList keeps its previous options.
 */
private fun callAPIBankList() {
    if (Utility.isNetworkConnected(wActivity.context!!)) {
        val exceptionHandler = CoroutineExceptionHandler { context, exception -> exception.printStackTrace() }
        val parentJob = Job()
        val scope = CoroutineScope(parentJob + Dispatchers.Main)
        scope.launch(exceptionHandler) {

            val response = homeViewModel!!.getBankList(wActivity.preferenceManager!!.appUrl!!, wActivity.preferenceManager!!.keyAuthToken!!)
            withContext(Dispatchers.Main) {
                handleBankListResponse(response)
            }

        }
    }
}

/**
 * Replaces the drop-down options on success. Any parse failure keeps the old list.
 */
internal fun handleBankListResponse(response: Any?) {
    try {
        if (JSONObject(Gson().toJson(response)).getBoolean("isSuccess")) {
            val array = JSONObject(Gson().toJson(response)).getJSONObject("result").getJSONArray("message")
            val listType = object: TypeToken<List<BankListResponse>>() {}.type
            val bankListData: List<BankListResponse> = Gson().fromJson(array.toString(), listType)
            val bankListAdapter = ArrayAdapter(wActivity.context!!, android.R.layout.simple_dropdown_item_1line, bankListData)
            bankList.clear()
            bankList.addAll(bankListData)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Saves one bank or UPI entry and always sends appIsCrypto false. The reply goes to
 * handleAddBankResponse.
 */
internal fun callAPIAddBank(bank: String, account_number: String, ifsc: String, account_name: String, isUpi: Boolean) {
    // Same order as the KYC update: the loader and the withdraw gate are set before the network
    // check. The offline branch resets them.
    showWithdrawLoader(true)
    if (Utility.isNetworkConnected(wActivity.context!!)) {
        val exceptionHandler = CoroutineExceptionHandler { context, exception ->  exception.printStackTrace(); showWithdrawLoader(false)}
        val parentJob = Job()
        val scope = CoroutineScope(parentJob + Dispatchers.Main)
        scope.launch(exceptionHandler) {

            val param = JsonObject()
            param.addProperty("bankName", bank)
            param.addProperty("accountNo", account_number)
            param.addProperty("ifsc", ifsc)
            param.addProperty("accountHolderName", account_name)
            param.addProperty("appIsUpi", isUpi)
            param.addProperty("appIsCrypto", false)

            val response = homeViewModel!!.addBank(wActivity.preferenceManager!!.appUrl!!, wActivity.preferenceManager!!.keyAuthToken!!, param)
            withContext(Dispatchers.Main) {
                // If the response is not a SignUpResponse, the cast throws. The exception handler
                // then prints it and hides the loader.
                handleAddBankResponse(response as SignUpResponse)
            }

        }
    } else {
        showWithdrawLoader(false)
    }
}

/**
 * Success returns to the method list. On failure the user stays on the form with the server's
 * message.
 */
internal fun handleAddBankResponse(response: SignUpResponse) {
    try {
        if (response.success) {
            withDrawRoute.value = 2
        }
        // Shown for success and failure alike. The loader is hidden after it.
        Toast.makeText(wActivity.context, response.result?.message, Toast.LENGTH_SHORT).show()
        showWithdrawLoader(false)
    } catch (e: Exception) {
        e.printStackTrace()
        showWithdrawLoader(false)
    }
}

/**
 * Offline, this does nothing, and the saved-entry rows keep their previous content.
 */
private fun callAPIBankDetails() {
    if (Utility.isNetworkConnected(wActivity.context!!)) {
        val exceptionHandler = CoroutineExceptionHandler { context, exception -> exception.printStackTrace() }
        val parentJob = Job()
        val scope = CoroutineScope(parentJob + Dispatchers.Main)
        scope.launch(exceptionHandler) {

            val response = homeViewModel!!.getBankDetails(wActivity.preferenceManager!!.appUrl!!, wActivity.preferenceManager!!.keyAuthToken!!)
            withContext(Dispatchers.Main) {
                handleBankDetailsResponse(response)
            }

        }
    }
}

/**
 * Serialises the response once and parses the string twice, for isSuccess and for result.message.
 * On failure bankDetailList stays unchanged.
 */
internal fun handleBankDetailsResponse(response: Any?) {
    try {
        val data = Gson().toJson(response)
        if (JSONObject(data).getBoolean("isSuccess")) {
            val array = JSONObject(data).getJSONObject("result").getJSONArray("message")
            val listType = object: TypeToken<List<BankDetailsResponse>>() {}.type
            val bankDetailsList: List<BankDetailsResponse> = Gson().fromJson(array.toString(), listType)

            // Replacing the snapshot list recomposes the Bank and UPI rows of the method list.
            bankDetailList.clear()
            bankDetailList.addAll(bankDetailsList)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Sends the amount as a string along with the selected entry id. The reply goes to
 * handleWithDrawBalanceResponse.
 */
internal fun callAPIWithdrawBalance(amount: String) {

    // The loader is raised on the same thread before the launch. A second tap therefore sees
    // isWithdrawClicked true and returns. Offline, nothing happens and no message is shown.
    if (Utility.isNetworkConnected(wActivity.context!!) && !isWithdrawClicked) {
        showWithdrawLoader(true)
        val exceptionHandler = CoroutineExceptionHandler { context, exception ->  exception.printStackTrace(); showWithdrawLoader(false)}
        val parentJob = Job()
        val scope = CoroutineScope(parentJob + Dispatchers.Main)
        scope.launch(exceptionHandler) {
            val param = JsonObject()
            param.addProperty("amount", amount)
            // Read when the coroutine starts. If no card was tapped, this is 0.
            param.addProperty("bankDetailId", selectedBankeDetailId.value)

            val response = homeViewModel!!.withdrawBalance(wActivity.preferenceManager!!.appUrl!!, wActivity.preferenceManager!!.keyAuthToken!!, param)
            withContext(Dispatchers.Main) {
                handleWithDrawBalanceResponse(response as WithDrawResponse)
            }

        }
    }
}

/**
 * Three success cases. A non-empty URL opens WebViewActivity and closes the sheet after 1000 ms. A
 * non-empty message shows a toast and closes the sheet. Otherwise a generic toast appears. A
 * failed response only shows its message.
 */
internal fun handleWithDrawBalanceResponse(response: WithDrawResponse) {
    try {
        if (response.success) {
            if (response.result != null && response.result?.data != null && response.result?.data?.url != null && response.result?.data?.url!!.isNotEmpty()) {
                val intent = Intent(context, WebViewActivity::class.java).putExtra("url", response.result?.data?.url!!)
                wActivity.startActivity(intent)
                // Uses the file-level composable scope. The delay gives the new activity time to
                // start before the sheet is hidden.
                scope.launch {
                    delay(1000)
                    wActivity.withdrawSheetVisible.value = false
                }
            } else if (response.result?.message != null && response.result?.message!!.isNotEmpty()) {
                Toast.makeText(wActivity.context, response.result?.message, Toast.LENGTH_SHORT).show()
                scope.launch {
                    wActivity.withdrawSheetVisible.value = false
                }
            } else {
                Toast.makeText(activity!!, wActivity.getString(R.string.toast_something_went_wrong), Toast.LENGTH_SHORT).show()
            }
        } else {
            // The sheet stays open on failure, so the user can retry once the loader has cleared
            // the gate.
            Toast.makeText(wActivity.context, response.result?.message, Toast.LENGTH_SHORT).show()
        }
        // Reached on every path, so the withdraw gate reopens after any reply.
        showWithdrawLoader(false)
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
        showWithdrawLoader(false)
    }
}

/**
 * Raises the spinner before the connectivity check. The offline branch and the exception handler
 * both lower it again.
 */
private fun callAPIKycData() {
    isMainLoaderShow.value = true
    if (Utility.isNetworkConnected(wActivity.context!!)) {
        val exceptionHandler = CoroutineExceptionHandler { context, exception -> exception.printStackTrace(); isMainLoaderShow.value = false }
        val parentJob = Job()
        val scope = CoroutineScope(parentJob + Dispatchers.Main)
        scope.launch(exceptionHandler) {
            val response = homeViewModel!!.getKycData(wActivity.preferenceManager!!.appUrl!!, wActivity.preferenceManager!!.keyAuthToken!!)
            withContext(Dispatchers.Main) {
                // The parsed status reaches the shared state through KycDataResponseAction on the
                // main thread.
                KycDataResponseAction(response)
            }

        }
    } else {
        isMainLoaderShow.value = false
    }
}

/**
 * Status strings are compared case-insensitively: "pending" maps to 1, "approved" to 2 and
 * "Declined" to 3. Any other non-empty value maps to 1 with the update button shown. The badge
 * text is always the server's string as sent; an empty status shows "Pending" on the yellow badge
 * (0) with the form still open.
 */
internal fun handleKycDataResponse(response: Any?) {
    // Unlike the list handlers, this reads result.message as a single object. On success with an
    // approved status it also moves any open KYC page to route 2. A non-success reply only hides
    // the spinner.
    try {
        val data = Gson().toJson(response)
        if (JSONObject(data).getBoolean("isSuccess")) {
            val msg = JSONObject(data).getJSONObject("result").getJSONObject("message")
            val kyc: KYCStatusResponse = Gson().fromJson(msg.toString(), object : TypeToken<KYCStatusResponse>() {}.type)
            if (kyc.sts != null && kyc.sts!!.isNotEmpty()) {
                if (kyc.sts.equals("pending", true)) {
                    kycStatus.value = 1
                    kycString.value = kyc.sts!!
                    updateKycBtnShow.value = false
                } else if (kyc.sts.equals("approved", true)) {
                    kycStatus.value = 2
                    kycString.value = kyc.sts!!
                    updateKycBtnShow.value = true
                    // This write makes the AnimatedContent in InitWithdrawMainUi leave the KYC
                    // page once approval arrives.
                    withDrawRoute.value = 2
                } else if (kyc.sts.equals("Declined", true)) {
                    kycStatus.value = 3
                    kycString.value = kyc.sts!!
                    updateKycBtnShow.value = true
                } else {
                    kycStatus.value = 1
                    kycString.value = kyc.sts!!
                    updateKycBtnShow.value = true
                }
            } else {
                kycStatus.value = 0
                kycString.value = "Pending"
                updateKycBtnShow.value = true
            }
        }
        isMainLoaderShow.value = false
    } catch (e: Exception) {
        e.printStackTrace()
        isMainLoaderShow.value = false
    }
}
