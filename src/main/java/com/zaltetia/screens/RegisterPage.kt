/*
 * Builds the Compose sign-up screen and runs the chain of network calls behind it. Top-level
 * MutableState fields hold the typed values and their error texts. InitRegister assigns them
 * through remember, the composables write them and the request builders read them, so InitRegister
 * has to compose before any of them is touched. A REGISTER tap goes through registerByNumber to
 * callValidateInfoApi on an IO coroutine, and the reply is handled on the main thread, leading to
 * OTP registration or, on the username path, to a second validation, callRegistrationProcessApi
 * and callRegistrationCompleteApi. loginLoaderVisible swaps the button for a loader meanwhile, and
 * the promo slider writes the chosen code into promoCode, which the requests send.
 */
package com.zaltetia.screens

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zaltetia.data.response.CampaignResult
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import ir.kaaveh.sdpcompose.sdp
import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltetia.R
import com.zaltetia.ui.theme.greyDark
import com.zaltetia.ui.theme.greyLight
import com.zaltetia.ui.theme.NexaMedium
import com.zaltetia.ui.theme.colorSecondary
import com.zaltetia.utils.GifImage
import ir.kaaveh.sdpcompose.ssp
import com.zaltetia.data.response.SignUpResponse
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import android.annotation.SuppressLint
import android.content.Context
import com.zaltetia.utils.Utility
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import androidx.compose.ui.draw.clip
import androidx.compose.ui.viewinterop.AndroidView
import com.zaltetia.ui.theme.greyVeryLight
import com.google.android.material.textview.MaterialTextView

// Shared state of the registration screen: the text fields, their error messages,
// the referral code, the promo list and the promo sheet.
lateinit var codeRegister: MutableState<String>
/**
 * Holds the number as typed, with no country code; callRegistrationProcessApi adds the "91" prefix
 * itself when it builds the request.
 */
lateinit var numberRegister: MutableState<String>
lateinit var usernameRegister: MutableState<String>

/**
 * Each error text is shown under its field only while it is non-empty; handleValidateInfoResponse
 * fills these with the server's message when a validation fails.
 */
lateinit var usernameError: MutableState<String>
lateinit var numberError: MutableState<String>

lateinit var passwordRegister: MutableState<String>

/**
 * Seeded by InitRegister from the saved referral preference, but PhoneWiseRegisterUi clears it
 * when that form first composes.
 */
lateinit var referalCode: MutableState<String>
lateinit var referalCodeError: MutableState<String>

/**
 * A plain variable, not Compose state, so writing it recomposes nothing. SetUpPromoCodeSlider
 * copies it into its own state to show the selection, and the registration requests read it at
 * send time.
 */
var promoCode: String = ""

/**
 * A snapshot list, so the promo banner and the slider recompose as entries arrive or go. Unlike
 * the lateinit fields it is initialized eagerly and can be read before InitRegister runs.
 */
var promoList: SnapshotStateList<CampaignResult> = mutableStateListOf()
/**
 * Created in InitRegister with skipHalfExpanded, so the sheet moves straight between hidden and
 * fully expanded.
 */
lateinit var promoBottomSheetState: ModalBottomSheetState
/**
 * Set by the Read more link of ItemPromoCode just before the promo sheet is opened.
 */
lateinit var selectedPromoDetails: MutableState<CampaignResult>

/**
 * This method Init Register Main Screen
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun InitRegister() {
    // Each remember returns the same state object on every recomposition, and the global is
    // reassigned to it each time. The globals therefore keep pointing at this composition's state
    // objects.
    selectedPromoDetails = remember { mutableStateOf(CampaignResult()) }
    promoBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)

    // Full Mobile Number
    numberRegister = remember { mutableStateOf("") }

    // Full User Name
    usernameRegister = remember { mutableStateOf("") }

    //Referral Code
    referalCode = remember {
        // The elvis fallback gives an empty code when no referral is stored in preferences.
        mutableStateOf(preferenceManager.keyReferalCode ?: "")
    }

    //password Code
    passwordRegister = remember { mutableStateOf("") }

    // Country Code
    codeRegister = remember { mutableStateOf("+91") }

    // Username Error
    usernameError = remember { mutableStateOf("") }

    // Referral Code Error
    referalCodeError = remember { mutableStateOf("") }

    // Mobile Number Error
    numberError = remember { mutableStateOf("") }

    val scrollState = rememberScrollState()

    // Keyed on Unit, so the campaign request runs once each time this screen enters composition,
    // not on recomposition.
    LaunchedEffect(Unit) {
        callAPICampaignSubscription()
    }


    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(12.sdp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The logo and its box depend on the app id: id 10 gets a 220 by 90 sdp box, and
                // every other id gets 200 by 100 sdp.
                Image(
                    painter = painterResource(lactivity.appViewModel.getSplashLogo(lactivity.preferenceManager.darkMode)),
                    contentDescription = "", modifier = Modifier
                        .width(if (lactivity.appViewModel.appId == 10) 220.sdp else 200.sdp)
                        .height(if (lactivity.appViewModel.appId == 10) 90.sdp else 100.sdp)
                )


                // The !! throws if initData.isSendOTP is null. InitTab and its spacer are composed
                // only when the flag is true.
                if (initData.isSendOTP!!) {
                    InitTab()
                    Spacer(modifier = Modifier.size(20.sdp))
                }

                // The shared selectedIndex picks the form: 0 shows the username form, 1 the phone
                // form, and any other value shows nothing. AnimatedContent animates the switch
                // whenever the index changes.
                AnimatedContent(targetState = selectedIndex.value) {
                    when (it) {
                        0 -> this@Column.UserNameWiseRegisterUi()

                        1 -> this@Column.PhoneWiseRegisterUi()

                        else -> {}
                    }
                }

                // WhatsApp sign-in, offered while the version check's isShowSocialmediaIcon is set.
                if (preferenceManager.isSocialMeidalIcon) Image(painterResource(R.drawable.ic_whatsapp), "WhatsApp",
                    Modifier.padding(top = 16.sdp).size(36.sdp).clickable { lactivity.signinWithWhatsapp(false) })
            }

        }
        // Placed after the Column inside the same Box, so the promo detail view is drawn over the
        // form.
        ShowPromoCodeDetailView()
    }
}

/**
 * Standalone sign-up layout with an icon, a heading and the phone form; a tap on the background
 * hides the soft keyboard.
 */
@Composable
fun RegisterPage(navigateToLoginPage: () -> Unit,
                 navigateToHomePage: () -> Unit,)
{
    // The cast throws ClassCastException when the composition's context is not an Activity.
    val context = LocalContext.current as Activity
    val keyboardController = LocalSoftwareKeyboardController.current

    // Accepts a length from 6 to 13 characters. An empty field shows "Please enter valid Number",
    // five characters such as "98765" show "Please enter valid Proper Number", and ten characters
    // clear the error and start registration.
    fun validNumberCheck(){
        keyboardController?.hide()
        if(numberRegister.value.length in 6..13)
        {
            numberError.value = ""
            registerByNumber(numberRegister.value,
                referalCode.value,context)
        }
        else if(numberRegister.value.isEmpty())
        {
            commonErrorWithString("Number",context)
            return
        }
        else
        {
            commonErrorWithString("Proper Number",context)
        }
    }

    // pointerInput is keyed on Unit, so the tap detector is installed once and is not restarted on
    // recomposition.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .pointerInput(Unit) {
                detectTapGestures(onTap = {
                    keyboardController?.hide()
                })
            }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxSize()
                .padding(start = 24.sdp,
                    top = 80.sdp, end = 24.sdp,
                    bottom = 32.sdp)
        ) {

            Icon(painterResource(id = R.drawable.signup_icon),
                "back",modifier = Modifier
                    .width(104.sdp)
                    .height(60.sdp),
                tint = Color.Unspecified)
            Spacer(Modifier.height(16.sdp))
            Text(
                text = "SignUp", color = MaterialTheme.colorScheme.onBackground,
                fontSize = 24.ssp, style = NexaMedium
            )
            Spacer(Modifier.height(48.sdp))
            // This form reads globals that InitRegister assigns. If it composes before
            // InitRegister has run, reading numberRegister throws
            // UninitializedPropertyAccessException.
            PhoneWiseRegisterUi()

        }
    }


}


/**
 * Phone sign-up form made of a fixed country-code cell, the number field and its error, the first
 * promo's message, and a REGISTER button that turns into a loader while a request runs.
 */
@Composable
fun ColumnScope.PhoneWiseRegisterUi() {

    // Local to this form and separate from codeRegister. The field is disabled, so the value stays
    // "+91".
    var phoneCode = remember {
        mutableStateOf("+91")
    }

    // Runs once when the form enters composition and wipes the referral code, including any value
    // InitRegister read from preferences.
    LaunchedEffect(Unit) {
        referalCode.value = ""
    }

    Column(Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        Row(
            Modifier, horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Weights 0.25 and 0.65 share the row width left after the 10 sdp spacer between the
            // code cell and the number cell in a 25 to 65 ratio.
            Box(
                Modifier
                    .background(
                        MaterialTheme.colorScheme.background,
                        RoundedCornerShape(8.sdp)
                    )
                    .border(
                        BorderStroke(0.8.dp, MaterialTheme.colorScheme.primary),
                        RoundedCornerShape(8.sdp)
                    )
                    .height(42.sdp)
                    .fillMaxWidth()
                    .weight(0.25f)
            ) {

                Column(
                    Modifier.padding(4.sdp)
                ) {

                    Text(
                        text = "Code",
                        modifier = Modifier.padding(start = 6.sdp),
                        color = greyLight, fontSize = 10.ssp, lineHeight = 13.ssp,
                        maxLines = 1
                    )
                    // The country code field is shown but not editable
                    BasicTextField(value = phoneCode.value, onValueChange = {
                        phoneCode.value = it
                    },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 6.sdp, top = 2.sdp),
                        enabled = false,
                        textStyle = TextStyle(
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 12.ssp
                        ),
                        keyboardOptions =
                        KeyboardOptions(
                            imeAction = ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(
                            onNext = { defaultKeyboardAction(ImeAction.Next) }),
                        decorationBox = @Composable { innerTextField ->
                            Box(
                                content = {
                                    if (phoneCode.value.isEmpty())
                                        Text(
                                            text = "Code",
                                            color = greyDark,
                                            fontSize = 12.ssp,
                                        )
                                }
                            )
                            innerTextField()
                        },
                    )
                }

            }
            Spacer(Modifier.size(10.sdp))
            Box(
                Modifier
                    .background(
                        MaterialTheme.colorScheme.background,
                        RoundedCornerShape(8.sdp)
                    )
                    .border(
                        BorderStroke(0.8.dp, MaterialTheme.colorScheme.primary),
                        RoundedCornerShape(8.sdp)
                    )
                    .height(42.sdp)
                    .fillMaxWidth()
                    .weight(0.65f)
            ) {

                Column(
                    Modifier.padding(4.sdp)
                ) {

                    Text(
                        text = "Enter your mobile number",
                        modifier = Modifier.padding(start = 8.sdp),
                        color = greyLight, fontSize = 10.ssp, lineHeight = 13.ssp
                    )
                    // Every change is stored unfiltered. KeyboardType.Number only chooses the
                    // keyboard, so the REGISTER button checks the length before anything is sent.
                    BasicTextField(value = numberRegister.value, onValueChange = {
                        numberRegister.value = it
                    },
                        modifier = Modifier.fillMaxWidth().padding(start = 8.sdp, top = 2.sdp),
                        textStyle = TextStyle(
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 12.ssp
                        ),
                        keyboardOptions =
                        KeyboardOptions(
                            keyboardType =  KeyboardType.Number,
                            imeAction = ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(
                            onNext = { defaultKeyboardAction(ImeAction.Next) }
                        ),
                        decorationBox = @Composable { innerTextField ->
                            innerTextField()
                        },
                    )
                }

            }
        }
        // Filled by the REGISTER button's length check or by a failed server validation.
        if (numberError.value.isNotEmpty())
            Text(
                text = numberError.value, modifier = Modifier.padding(
                    start = 6.sdp,
                    top = 4.sdp
                ), color = Color.Red, fontSize = 10.ssp,
                lineHeight = 13.ssp
            )

        // Only the first campaign's message is shown. getOrNull returns null once the list is
        // emptied while the exit animation still composes this content, and the text then falls
        // back to "".
        AnimatedVisibility(visible = promoList.isNotEmpty()) {
            Box(
                Modifier
                    .background(
                        MaterialTheme.colorScheme.surface,
                        RoundedCornerShape(12.sdp)
                    )
                    .border(
                        BorderStroke(width = 1.dp, colorSecondary),
                        RoundedCornerShape(12.sdp)
                    )
                    .fillMaxWidth(0.95f)
                    .height(70.sdp)
                    .padding(8.dp), Alignment.Center
            ) {

                Text(
                    text = promoList.getOrNull(0)?.message ?: "",
                    modifier = Modifier.align(Alignment.Center),
                    fontSize = 11.ssp, color = greyLight,
                    textAlign = TextAlign.Center
                )

            }
        }

        Spacer(Modifier.height(20.sdp))
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(80.sdp)){
            // Two AnimatedVisibility blocks keyed on opposite values of loginLoaderVisible
            // cross-fade: the loader shows while a request is pending and the button otherwise.
            androidx.compose.animation.AnimatedVisibility(loginLoaderVisible.value,
                enter = fadeIn(),
                exit = fadeOut(),
                modifier = Modifier.fillMaxSize()
            ) {
                GifImage(Modifier
                    .width(60.sdp)
                    .height(60.sdp)
                    .align(Alignment.Center),
                    R.drawable.loader_button, false, height = 150, width = 150)
            }

            // The click accepts exactly ten characters. For example, "987654321" (nine) only sets
            // the error text and sends nothing, while a ten-character number calls
            // registerByNumber with lcontext.
            androidx.compose.animation.AnimatedVisibility(!loginLoaderVisible.value,
                enter = fadeIn(),
                exit = fadeOut(),
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(top = 8.sdp)
            ) {
                // A ten-digit number is registered by OTP (ValidateInfo, then RegistrationWithOtp).
                androidx.compose.material3.Button(
                    onClick = {
                        if (numberRegister.value.length != 10) numberError.value = "Please enter valid mobile number"
                        else registerByNumber(numberRegister.value, referalCode.value, lcontext)
                    },
                    modifier = Modifier.fillMaxWidth().height(40.sdp),
                    shape = RoundedCornerShape(10.sdp),
                    colors = androidx.compose.material3.ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.tertiary)
                ) {
                    Text(text = "REGISTER", fontSize = 12.ssp, color = Color.White, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

/**
 * Registration by mobile number: the number is validated (type 3) and, being an OTP
 * registration, then registered through RegistrationWithOtp (see handleValidateInfoResponse).
 */
fun registerByNumber(number: String, referalCode: String, context: Context) {
    // Passes isUserName false and an empty username, so the request text is the number with type
    // 3. Only the number is forwarded, and isRegisterByOTP true sends a successful check to
    // callRegistrationWithOTPApi.
    callValidateInfoApi(false, "", number, true)
}

/** Reports an empty or malformed [field] ("Please enter valid Number") as an error toast. */
fun commonErrorWithString(field: String, context: Context) {
    Utility.showError(context, "Please enter valid $field")
}

/**
 * Checks a username (type 1) or a mobile number (type 3) with the server and hands the reply to
 * handleValidateInfoResponse on the main thread, passing the flags along so the handler knows
 * which step comes next.
 */
fun callValidateInfoApi(isUserName:Boolean, userName : String, mobile : String, isRegisterByOTP :Boolean){
    // Set before the launch, so the button is swapped for the loader at once.
    loginLoaderVisible.value = true
    // A fresh Job and scope are created for each call. The request is not bound to any composable,
    // so it runs to the end and updates the globals even after the screen has gone.
    val job = Job()
    val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        // The handler can run on an IO thread, so loader and toast changes are posted to the UI
        // thread.
        lactivity.runOnUiThread(ValidateInfoErrorHandler(exception))
    }

    val coroutineScope = CoroutineScope(job + Dispatchers.IO)
    coroutineScope.launch(exceptionHandler) {
        val map = JsonObject()
        // For example, isUserName false with mobile "9876543210" sends
        // {"text":"9876543210","type":3}, and a username call sends the name with type 1.
        map.addProperty("text", if (isUserName) userName else mobile)
        map.addProperty("type", if (isUserName) 1 else 3)
        // The !! throws NullPointerException when no base URL is stored. That exception, like a
        // failed request, reaches the exception handler above.
        val response = lviewModel.validateInfo(preferenceManager.httpUrl!!,map)
        // handleValidateInfoResponse writes Compose state and starts the next request, so it runs
        // on Dispatchers.Main.
        withContext(Dispatchers.Main) {
            handleValidateInfoResponse(
                response, isUserName, userName, mobile, isRegisterByOTP
            )
        }
    }
}

/**
 * Routes a validation reply. For a username sign-up, the first success (isUserName true,
 * isRegisterByOTP false) re-validates the mobile with isUserName false, and that second success
 * calls callRegistrationProcessApi. A phone OTP sign-up goes straight to
 * callRegistrationWithOTPApi with the current promoCode.
 */
fun handleValidateInfoResponse(response: SignUpResponse?, isUserName: Boolean, userName : String, mobile : String, isRegisterByOTP :Boolean){
    try {
        // response?.success!! throws on a null response or a null flag. The catch below then only
        // hides the loader and shows no message.
        if (response?.success!!) {
            if (isRegisterByOTP) {
                callRegistrationWithOTPApi(promoCode,mobile)
            } else {
                if (isUserName) {
                    // The second pass keeps isRegisterByOTP false and the original userName, so
                    // its success reaches callRegistrationProcessApi.
                    callValidateInfoApi(false, userName, mobile, false)
                } else {
                    callRegistrationProcessApi(promoCode)
                }
            }
        } else {
            if (isUserName) {
                // The failure message goes under the field that was checked. A null result or
                // message throws and falls through to the catch.
                usernameError.value = response.result?.message!!
                loginLoaderVisible.value = false
            } else {
                numberError.value = response.result?.message!!
                loginLoaderVisible.value = false
            }
        }
    }catch(e : Exception){
        e.printStackTrace()
        loginLoaderVisible.value = false
    }
}

/**
 * RegisterationProcess API is initialized here
 * */
private fun callRegistrationProcessApi(promoCode : String){
    loginLoaderVisible.value = true
    val job = Job()
    // Unlike callValidateInfoApi, this handler itself hides the loader and shows the exception's
    // message as a snackbar on the UI thread.
    val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        lactivity.runOnUiThread {
            loginLoaderVisible.value = false
            lactivity.showSnackbar(exception.message.toString())
        }
    }

    val coroutineScope = CoroutineScope(job + Dispatchers.IO)
    coroutineScope.launch(exceptionHandler) {
        val map = JsonObject()
        // trim { it <= ' ' } strips leading and trailing spaces and control characters, so "
        // abc\n" is sent as "abc".
        map.addProperty("userName",usernameRegister.value.toString().trim { it <= ' ' })
        map.addProperty("emailID","")
        // The prefix is a fixed "91" without "+", and codeRegister is not read. A typed "
        // 9876543210 " is sent as "919876543210".
        map.addProperty("mobileNo","91" + numberRegister.value.toString().trim { it <= ' ' })
        map.addProperty("password",passwordRegister.value.toString().trim { it <= ' ' })
        // emailID, confirmPassword, Mktcode and clickID are always sent empty, and the referral
        // code is sent untrimmed.
        map.addProperty("confirmPassword","")
        map.addProperty("referralCode",referalCode.value)
        map.addProperty("Mktcode", "")
        map.addProperty("clickID", "")
        map.addProperty("promoCode", promoCode)
        val response = lviewModel.registerationProcess(preferenceManager.httpUrl!!,map)
        withContext(Dispatchers.Main) {
            handleRegisterationProcessResponse(
                response
            )
        }
    }
}

/**
 * On success, opens the OTP page when OTP sending is on, or otherwise completes registration at
 * once with an empty OTP. On failure, shows the server's message.
 */
fun handleRegisterationProcessResponse(response: SignUpResponse?) {
    try {
        if (response?.success!!) {
            // initData?.isSendOTP!! throws when the flag is null, and that lands in the catch
            // below.
            if (initData?.isSendOTP!!) {
                loginLoaderVisible.value = false
                // The token becomes a route argument, so token abc gives "otp_page/false/abc". The
                // loader is hidden first because this screen stops waiting here, and startCounter
                // runs after the navigation.
                lactivity.navController.navigate("otp_page/false/${response.result?.token!!}")
                startCounter()
                lactivity.showSnackbar(response.result?.message!!)
            } else {
                // The loader is left on here, and callRegistrationCompleteApi sets it again for
                // its own request.
                callRegistrationCompleteApi(response.result?.token!!, "")
            }
        } else {
            loginLoaderVisible.value = false
            lactivity.showSnackbar(response.result?.message!!)
        }
    }catch (e  : Exception){
        e.printStackTrace()
        loginLoaderVisible.value = false
    }
}

/**Register Complete Api**/
fun callRegistrationCompleteApi(token : String,otp : String){
    loginLoaderVisible.value = true
    val job = Job()
    val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        lactivity.runOnUiThread {
            loginLoaderVisible.value = false
            lactivity.showSnackbar(exception.message.toString())
        }
    }

    val coroutineScope = CoroutineScope(job + Dispatchers.IO)
    coroutineScope.launch(exceptionHandler) {
        val map = JsonObject()
        // The keys here are capitalized Token and OTP, unlike the camel-case keys of the other
        // requests.
        map.addProperty("Token",token)
        map.addProperty("OTP",otp)
        val response = lviewModel.registrartionComplete(preferenceManager.httpUrl!!,map)
        withContext(Dispatchers.Main) {
            RegistrationCompleteEffect(
                response
            )
        }
    }
}

// Horizontal pager of promo codes with left and right arrows to page through them.
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SetUpPromoCodeSlider() {

    // Mirrors pagerState.currentPage, written from the page content. It decides which arrow is
    // greyed and where arrow scrolls start, and it shadows the shared selectedIndex that
    // InitRegister reads.
    val selectedIndex = remember { mutableStateOf(0) }
    // clickValue holds the last arrow's direction and clickCount counts taps. The flow watches the
    // counter because snapshotFlow drops equal consecutive values, so two taps in the same
    // direction would otherwise emit only once.
    val clickValue = remember { mutableStateOf(0) }
    val clickCount = remember { mutableStateOf(0) }
    // Seeded once from promoCode, so a code chosen earlier shows as selected when the slider is
    // composed again.
    val selectedPromo = remember { mutableStateOf(promoCode) }

    // The page count is read through the lambda from promoList.size, so the pages follow the list
    // as campaigns arrive.
    val pagerState = rememberPagerState(initialPage = 0,
        initialPageOffsetFraction = 0f) {
        promoList.size
    }

    // openPromo is never changed here, so the effect keyed on it starts once per entry into
    // composition.
    val openPromo = remember { mutableStateOf(false) }

    LaunchedEffect(openPromo.value) {
        launch {
            // 0 pages back, 1 pages forward
            snapshotFlow { clickCount.value }.collect {
                // snapshotFlow emits the current count when collection starts; with direction 0 on
                // page 0 the target is -1 and is skipped. Later, on page 2 of 4, a right tap
                // targets page 3 and animates, while a right tap on page 4 targets page 4, which
                // is outside 0 until 4, and does nothing.
                val direction = clickValue.value
                val target = if (direction == 1) selectedIndex.value + 1 else selectedIndex.value - 1
                if (target in 0 until promoList.size) {
                    pagerState.animateScrollToPage(target)
                }
            }
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Spacer(modifier = Modifier.size(2.sdp))

        Box(
            modifier = Modifier
                .weight(0.05f)
                .size(15.sdp)
        ) {
            // The left arrow is greyed on the first page and the right one on the last. Both stay
            // clickable, and the range check in the effect ignores taps past either end.
            val arrowLeftColorFixed =
                if (selectedIndex.value == 0) greyLight else MaterialTheme.colorScheme.onBackground

            Image(painter = painterResource(R.drawable.ic_arrow_left),
                contentDescription = "",
                modifier = Modifier
                    .align(alignment = Alignment.Center)
                    .size(15.sdp)
                    .clickable {
                        clickValue.value = 0
                        clickCount.value += 1
                    },
                colorFilter = ColorFilter.tint(arrowLeftColorFixed))
        }

        Spacer(modifier = Modifier.size(2.sdp))

        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(0.90f)
        ) { pageIndex ->
            selectedIndex.value = pagerState.currentPage
            // Each page compares selectedPromo.value with its own pc, so choosing one card
            // unchecks the others on recomposition. The index write just above runs during
            // composition of every page the pager composes.
            ItemPromoCode(promoList[pageIndex], selectedPromo, selectedPromo.value == promoList[pageIndex].pc)
        }

        Spacer(modifier = Modifier.size(4.sdp))

        Box(
            modifier = Modifier
                .weight(0.05f)
                .size(15.sdp)
        ) {
            val arrowRightColorFixed =
                if (selectedIndex.value == promoList.size - 1) greyLight else MaterialTheme.colorScheme.onBackground

            Image(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = "",
                modifier = Modifier
                    .size(15.sdp)
                    .align(alignment = Alignment.Center)
                    .clickable {
                        clickValue.value = 1
                        clickCount.value += 1
                    },
                colorFilter = ColorFilter.tint(arrowRightColorFixed)
            )
        }
    }
}

/**
 * One promo card: tapping the card or its checkbox selects its code both in the slider's state and
 * in the global promoCode, and Read more opens the promo sheet.
 */
@Composable
fun ItemPromoCode(promo: CampaignResult, selectedPromo: MutableState<String>, isSelected: Boolean) {
    val localScope:CoroutineScope = rememberCoroutineScope()
    Box(
        modifier = Modifier
            .padding(4.sdp)
            .background(MaterialTheme.colorScheme.background, RoundedCornerShape(8.sdp))
            .border(
                BorderStroke(1.sdp, MaterialTheme.colorScheme.primary),
                RoundedCornerShape(8.sdp)
            )
            .fillMaxWidth()
            .widthIn(min = 50.sdp)
            .clickable {
                // A promo with no pc selects the empty string.
                selectedPromo.value = promo.pc ?: ""
                promoCode = promo.pc ?: ""
            }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            MaterialTheme.colorScheme.background, MaterialTheme.colorScheme.primary
                        )
                    ), RoundedCornerShape(8.sdp)
                )
                .padding(8.sdp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The new checked value is ignored, so a tap always selects this promo and a
                // checked box stays checked when tapped again.
                Checkbox(
                    checked = isSelected,
                    onCheckedChange = {
                        selectedPromo.value = promo.pc ?: ""
                        promoCode = promo.pc ?: ""
                    },
                    modifier = Modifier.scale(0.8f).size(24.sdp)
                )
                Spacer(modifier = Modifier.size(8.sdp))
                // The name falls back to "N/A" when cn is missing.
                Text(
                    text = promo.cn ?: "N/A",
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 14.ssp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 15.ssp
                )
            }

            Spacer(modifier = Modifier.size(4.sdp))


            Text(
                text = "Read more",
                modifier = Modifier.align(Alignment.End).clickable {
                    // Remember which promo's details to show, then open them
                    selectedPromoDetails.value = promo
                    // The remembered scope lets the click start a coroutine, which is cancelled if
                    // this card leaves composition.
                    localScope.launch {
                        showPromoBottomSheet()
                    }

                },
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 9.ssp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 9.ssp
            )

        }
    }
}

// Inner promo-code tab row: each tab is a bordered, clickable cell
// whose colours depend on the selected tab.
@Composable
fun InnerPromoCodeTabUi(
    innerSelectedTab :MutableState<Int>,
) {
    // The highlight follows the local title, which starts at the first tab whatever
    // innerSelectedTab holds. A click updates both, so they agree after the first tap.
    val innerTabs = listOf("Rules & Regulations", "Terms & Conditions")
    val selectedTabTitle = remember { mutableStateOf("Rules & Regulations") }

    val onItemClick= remember(innerSelectedTab) {
        { index: Int ->
            innerSelectedTab.value = index

        }
    }

    // Modifier.Companion is the empty modifier, used as the base for each modifier chain below.
    val modifier = Modifier.Companion
    Row(
        modifier = modifier.fillMaxWidth().padding(start = 4.sdp, end = 4.sdp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        innerTabs.forEachIndexed { index, s ->

            val selectedBgColor =
                if (s == selectedTabTitle.value) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background

            // weight(1f) gives both tabs equal width. clickable comes after the inner padding, so
            // the tappable area sits 4 sdp inside the border.
            Row(
                modifier= modifier
                    .padding(4.sdp)
                    .background(selectedBgColor, shape = RoundedCornerShape(8.sdp))
                    .border(BorderStroke(1.dp, MaterialTheme.colorScheme.primary), shape = RoundedCornerShape(8.sdp))
                    .fillMaxWidth()
                    .height(35.sdp)
                    .weight(1f)
                    .padding(4.sdp).clickable(onClick={
                        selectedTabTitle.value = s
                        innerSelectedTab.value = index
                    }),

                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val txtColor = if (s == selectedTabTitle.value) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onBackground
                Text(
                    text = s,
                    modifier = modifier.padding(horizontal = 8.dp, vertical = 8.dp),
                    color = txtColor,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 1.ssp,
                    lineHeight = 13.ssp
                )
            }
        }
    }
}
