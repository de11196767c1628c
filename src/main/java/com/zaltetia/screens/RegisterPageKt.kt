
/*
 * Builds the username-based registration form in Compose, plus the network calls behind
 * registration, sending the registration OTP and loading promo codes. The form fields read and
 * write state held outside the composable (usernameRegister, numberRegister, passwordRegister,
 * referalCode, loginLoaderVisible, promoList), so the API helpers and response handlers change
 * what the form shows by writing those same holders. The registration and OTP helpers raise
 * loginLoaderVisible, launch a coroutine on a fresh Job and the IO dispatcher, build a Gson
 * JsonObject payload and call the view model. They then pass the result to a handler on the main
 * thread, while a CoroutineExceptionHandler routes failures back to the UI thread. The campaign
 * handler fills promoList and picks promoCode from its first entry, which is what makes the promo
 * slider appear inside the form.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.zaltetia.R
import com.zaltetia.data.response.CampaignResult
import com.zaltetia.ui.theme.greyDark
import com.zaltetia.ui.theme.greyLight
import com.zaltetia.utils.GifImage
import com.zaltetia.utils.bounceClick
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import com.zaltetia.data.response.SendOTPResponse
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zaltetia.data.response.CampaignResponse
import kotlinx.coroutines.Dispatchers.Main



/**
 * Declared on ColumnScope, so it must be called from inside a parent Column. It stacks the
 * username, code plus mobile number, password and referral inputs, then a fixed-height area that
 * swaps between a loader GIF and the register button. Only password visibility and the password
 * error message live in local state; every other field's value comes from the outer holders.
 */
@Composable
fun ColumnScope.UserNameWiseRegisterUi() {
    // The state objects themselves are kept, not only the delegated vars, because they are handed
    // to PasswordVisibilityToggle and UserNameWiseRegisterClick. Those calls then work on the same
    // holders this composable reads. remember keeps both across recompositions, and they start
    // over (hidden, no error) whenever the form leaves and re-enters composition.
    val passwordVisibleState = remember { mutableStateOf(false) }
    var passwordVisible by passwordVisibleState
    val passwordErrorState = remember { mutableStateOf("") }
    var passwordError by passwordErrorState

    // Prefill the referral code stored in preferences
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs once each time the form enters composition. It overwrites
        // whatever referalCode held at that moment, and a null preference yields an empty field.
        referalCode.value = preferenceManager.keyReferalCode ?: ""
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Box(
            modifier = Modifier
                .background(
                    MaterialTheme.colorScheme.background,
                    RoundedCornerShape(8.sdp)
                )
                .border(
                    BorderStroke(0.8.dp, MaterialTheme.colorScheme.primary),
                    RoundedCornerShape(8.sdp),
                )
                .height(42.sdp)
                .fillMaxWidth()
        )
        {
            Column(modifier = Modifier.padding(4.sdp)) {
                Text(
                    "Enter your username*",
                    color = greyLight,
                    fontSize = 10.ssp,
                    lineHeight = 13.ssp,
                    modifier = Modifier.padding(start = 8.sdp)
                )
                // The Next action is given an empty handler, which replaces Compose's default
                // focus move, so pressing Next leaves focus in this field. The same pattern
                // repeats on every field below.
                BasicTextField(
                    value = usernameRegister.value,
                    onValueChange = { usernameRegister.value = it },
                    textStyle = TextStyle(
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 12.ssp
                    ),
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = {}
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.sdp, top = 2.sdp),
                    decorationBox = { innerTextField -> innerTextField() }
                )
            }
        }

        // The message fades in and out while usernameError holds text; nothing in this composable
        // writes usernameError.
        AnimatedVisibility(usernameError.value.isNotEmpty()) {
            Text(
                usernameError.value,
                color = Color.Red,
                fontSize = 10.ssp,
                lineHeight = 13.ssp,
                modifier = Modifier.padding(start = 6.sdp, top = 4.sdp)
            )
        }

        Spacer(modifier = Modifier.size(20.sdp))

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Weights split the row width left after the 10.sdp spacer: 0.25 and 0.65 sum to 0.9,
            // so the code box gets 0.25/0.9 ≈ 28% and the number box 0.65/0.9 ≈ 72%. fillMaxWidth
            // has no effect beside weight here.
            Box(
                modifier = Modifier
                    .background(
                        MaterialTheme.colorScheme.background,
                        RoundedCornerShape(8.sdp)
                    )
                    .border(
                        BorderStroke(0.8.dp, MaterialTheme.colorScheme.primary),
                        RoundedCornerShape(8.sdp),
                    )
                    .height(42.sdp)
                    .fillMaxWidth()
                    .weight(0.25f)
            ) {
                Column(modifier = Modifier.padding(4.sdp)) {
                    Text(
                        "Code",
                        color = greyLight,
                        fontSize = 10.ssp,
                        lineHeight = 13.ssp,
                        maxLines = 1,
                        modifier = Modifier.padding(start = 6.sdp)
                    )
                    // With enabled = false the user cannot type into it, so codeRegister is shown
                    // read-only and changes only when other code writes it.
                    BasicTextField(
                        value = codeRegister.value,
                        onValueChange = { codeRegister.value = it },
                        enabled = false,
                        textStyle = TextStyle(
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 12.ssp
                        ),
                        keyboardOptions = KeyboardOptions(
                            imeAction = ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(
                            onNext = {}
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 6.sdp, top = 2.sdp),
                        decorationBox = { innerTextField -> innerTextField() }
                    )
                }
            }


            Spacer(modifier = Modifier.size(10.sdp))

            Box(
                modifier = Modifier
                    .background(
                        MaterialTheme.colorScheme.background,
                        RoundedCornerShape(8.sdp)
                    )
                    .border(
                        BorderStroke(0.8.dp, MaterialTheme.colorScheme.primary),
                        RoundedCornerShape(8.sdp),
                    )
                    .height(42.sdp)
                    .fillMaxWidth()
                    .weight(0.65f)
            ) {
                Column(modifier = Modifier.padding(4.sdp)) {
                    Text(
                        "Enter your mobile number*",
                        color = greyLight,
                        fontSize = 10.ssp,
                        lineHeight = 13.ssp,
                        modifier = Modifier.padding(start = 8.sdp)
                    )
                    // KeyboardType.Number only chooses the soft keyboard; onValueChange stores any
                    // text unfiltered, so pasted letters or spaces still reach numberRegister.
                    BasicTextField(
                        value = numberRegister.value,
                        onValueChange = { numberRegister.value = it },
                        textStyle = TextStyle(
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 12.ssp
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(
                            onNext = {}
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 8.sdp, top = 2.sdp),
                        decorationBox = { innerTextField -> innerTextField() }
                    )
                }
            }
        }

        // A plain if instead of AnimatedVisibility, so the number error appears and disappears
        // without a fade.
        if (numberError.value.isNotEmpty()) {
            Text(
                numberError.value,
                color = Color.Red,
                fontSize = 10.ssp,
                lineHeight = 13.ssp,
                modifier = Modifier.padding(start = 6.sdp, top = 4.sdp)
            )
        }

        Spacer(modifier = Modifier.size(20.sdp))

        Box(
            modifier = Modifier
                .background(
                    MaterialTheme.colorScheme.background,
                    RoundedCornerShape(8.sdp)
                )
                .border(
                    BorderStroke(0.8.dp, MaterialTheme.colorScheme.primary),
                    RoundedCornerShape(8.sdp),
                )
                .height(42.sdp)
                .fillMaxWidth()
        ) {
            Column(modifier = Modifier.padding(4.sdp)) {
                Text(
                    "Enter your password*",
                    color = greyLight,
                    fontSize = 10.ssp,
                    lineHeight = 13.ssp,
                    modifier = Modifier.padding(start = 8.sdp)
                )
                // The error is recomputed on every edit. Clearing the field sets "Please enter
                // valid password", and any non-empty text clears the message, with no strength
                // check at this point. weight(1f) lets the field fill the Column height left after
                // the label.
                BasicTextField(
                    value = passwordRegister.value,
                    onValueChange = {
                        passwordRegister.value = it
                        if (it.isEmpty()) {
                            passwordError = "Please enter valid password"
                        } else {
                            passwordError = ""
                        }
                    },
                    textStyle = TextStyle(color = MaterialTheme.colorScheme.onBackground, fontSize = 12.ssp),
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = {}
                    ),
                    visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                    modifier = Modifier
                        .padding(start = 8.sdp, top = 2.sdp)
                        .fillMaxWidth()
                        .weight(1f),
                    decorationBox = { innerTextField ->
                        Box() {
                            // The placeholder or an empty Text takes weight(1f) in both branches,
                            // so the visibility icon stays pinned at the right edge whether or not
                            // text has been entered.
                            Row() {
                                if (passwordRegister.value.isEmpty()) {
                                    Text(
                                        "Password",
                                        color = greyDark,
                                        fontSize = 12.ssp,
                                        modifier = Modifier.weight(1f)
                                    )
                                } else {
                                    Text(
                                        "",
                                        color = greyDark,
                                        modifier = Modifier.weight(1f)
                                    )
                                }

                                val icon =
                                    if (passwordVisible) ImageVector.vectorResource(R.drawable.ic_password_visible) else ImageVector.vectorResource(
                                        R.drawable.ic_password_off
                                    )
                                // PasswordVisibilityToggle receives the state object rather than
                                // its current value. Any write it makes to passwordVisible
                                // therefore recomposes this row, swapping both the icon chosen
                                // above and the field's visualTransformation.
                                IconButton(
                                    onClick = PasswordVisibilityToggle(passwordVisibleState),
                                    content = { PasswordVisibilityIcon(icon).invoke() },
                                    modifier = Modifier
                                        .size(30.sdp)
                                        .padding(bottom = 2.sdp)
                                )
                            }
                        }
                        innerTextField()
                    })
            }
        }

        // This is the same message set by the field's onValueChange and by the register button; it
        // fades in while non-empty.
        AnimatedVisibility(passwordError.isNotEmpty()) {
            Text(
                passwordError,
                color = Color.Red,
                fontSize = 10.ssp,
                lineHeight = 13.ssp,
                modifier = Modifier.padding(start = 6.sdp, top = 4.sdp)
            )
        }

        Spacer(modifier = Modifier.size(20.sdp))

        Box(
            modifier = Modifier
                .background(
                    MaterialTheme.colorScheme.background,
                    RoundedCornerShape(8.sdp)
                )
                .border(
                    BorderStroke(0.8.dp, MaterialTheme.colorScheme.primary),
                    RoundedCornerShape(8.sdp),
                )
                .height(42.sdp)
                .fillMaxWidth(),
        ) {
            Column(modifier = Modifier.padding(4.sdp)) {
                Text(
                    "Enter your Referral code",
                    color = greyLight,
                    fontSize = 10.ssp,
                    lineHeight = 13.ssp,
                    modifier = Modifier.padding(start = 8.sdp)
                )
                // It starts with the stored referral code written by the LaunchedEffect at the
                // top, and edits go straight back into referalCode.
                BasicTextField(
                    value = referalCode.value,
                    onValueChange = { referalCode.value = it },
                    textStyle = TextStyle(
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 12.ssp
                    ),
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = {}
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.sdp, top = 2.sdp),
                    decorationBox = { innerTextField -> innerTextField() }
                )
            }
        }

        AnimatedVisibility(referalCodeError.value.isNotEmpty()) {
        }

        // The slider appears once promoList holds at least one entry, which happens after
        // handleCampaignSubscriptionResponse copies a successful campaign result into it.
        AnimatedVisibility(promoList.isNotEmpty()) {
            SetUpPromoCodeSlider()
        }

        Spacer(modifier = Modifier.height(20.sdp))

        // The fixed 80.sdp height keeps the form from jumping when the loader and the button swap
        // places.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.sdp)
        ) {
            // This block and the next watch loginLoaderVisible with opposite conditions, so
            // exactly one of loader and button is visible, cross-fading as the flag flips.
            androidx.compose.animation.AnimatedVisibility(
                visible = loginLoaderVisible.value,
                enter = fadeIn(),
                exit = fadeOut(),
                modifier = Modifier.fillMaxSize()
            ) {
                GifImage(
                    modifier = Modifier
                        .width(60.sdp)
                        .height(60.sdp)
                        .align(Alignment.Center),
                    gif = R.drawable.loader_button,
                    contentScale = false,
                    width = 150,
                    height = 150
                )
            }

            androidx.compose.animation.AnimatedVisibility(
                visible = !loginLoaderVisible.value,
                enter = fadeIn(),
                exit = fadeOut(),
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(top = 8.sdp)

            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                )
                {
                    // This runs when the column enters composition and again whenever
                    // isClick.value changes. The column leaves composition while the loader shows,
                    // so UserNameWiseClickReset also runs each time the button fades back in.
                    LaunchedEffect(isClick.value) { UserNameWiseClickReset() }
                    // An empty password gets its message set here first, so the error shows even
                    // if the field was never touched. UserNameWiseRegisterClick still runs
                    // afterwards and gets the error state object, so it sees the same message.
                    Button(
                        onClick = {
                            if (passwordRegister.value.isEmpty()) {
                                passwordError = "Please enter valid password"
                            }
                            UserNameWiseRegisterClick(passwordErrorState)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.sdp),
                        shape = RoundedCornerShape(10.sdp),
                        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.tertiary),
                        elevation = ButtonDefaults.buttonElevation(
                            defaultElevation = 4.sdp,
                            pressedElevation = 8.sdp
                        )
                    ) {
                        Text(
                            text = "REGISTER",
                            fontSize = 12.ssp,
                            color = Color.White,
                            fontWeight = FontWeight.Bold
                        )
                    }

                    Spacer(modifier = Modifier.size(10.sdp))

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {

                        Text(
                            text = "Already have an account?",
                            color = Color.Gray,
                            fontSize = 11.ssp,
                            fontWeight = FontWeight.Medium
                        )
                        Spacer(modifier = Modifier.size(6.sdp))
                        // bounceClick is applied before clickable; the tap hands control to the
                        // activity's login link handler.
                        Text(
                            text = "SignIn",
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 11.ssp,
                            modifier = Modifier
                                .bounceClick()
                                .clickable(
                                    onClick = { lactivity.performLoginLinkClick() }
                                ),
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
        }
    }

}

/**
 * This raises the loader and then registers the mobile number through the view model off the main
 * thread. The result goes to RegistrationWithOtpEffect on Main, and any thrown exception goes to
 * RegistrationWithOtpErrorHandler on the UI thread. Each call creates its own Job and scope, so
 * earlier calls are not cancelled by later ones.
 */
fun callRegistrationWithOTPApi(promoCode: String, mobile: String) {
    loginLoaderVisible.value = true
    val job = Job()
    // The handler runs on whatever thread failed, so the error handler is posted with
    // runOnUiThread before it can touch UI state. This includes a null httpUrl, whose !! throws
    // inside the coroutine.
    val handler = CoroutineExceptionHandler { coroutineContext, throwable ->
        throwable.printStackTrace()
        lactivity.runOnUiThread { RegistrationWithOtpErrorHandler(throwable) }
    }

    // IO dispatcher for the network call; switching to Dispatchers.Main below is what lets
    // RegistrationWithOtpEffect update state.
    CoroutineScope(job + Dispatchers.IO).launch(handler) {

        val payload = JsonObject().apply {
            // Trim leading and trailing whitespace from the mobile number
            val input: CharSequence = mobile
            // This drops characters at or below the space code from both ends. For " 98765 "
            // startIndex stops at 1 on '9' and endIndex walks back from 6 to 5, giving "98765". An
            // all-blank input pushes startIndex past endIndex and yields an empty string.
            var startIndex = 0
            var endIndex = input.length - 1
            var startFound = false
            while (startIndex <= endIndex) {
                val index: Int = if (startFound) endIndex else startIndex
                val match = input[index] <= ' '
                if (!startFound) {
                    if (!match) {
                        startFound = true
                    } else {
                        startIndex++
                    }
                } else {
                    if (!match) {
                        break
                    }
                    endIndex--
                }
            }
            // The digits "91" are prepended to the trimmed number. An empty or all-blank mobile
            // therefore sends just "91".
            addProperty("MobileNo", "91" + input.subSequence(startIndex, endIndex + 1).toString())

            // These three keys are sent as empty strings on every call, whatever referalCode
            // holds; only promoCode comes from the caller.
            addProperty("referralCode", "")
            addProperty("Mktcode", "")
            addProperty("clickID", "")
            addProperty("promoCode", promoCode)
        }
        // Null httpUrl makes !! throw here, which ends in the exception handler instead of
        // RegistrationWithOtpEffect.
        val response = lviewModel.registrationWithOTP(preferenceManager.httpUrl!!, payload)
        withContext(Dispatchers.Main) {
            RegistrationWithOtpEffect(response)
        }
    }
}


/**
 * Returns true as soon as one requirement is not met, and false only when all hold. The
 * requirements are length of at least 6 plus at least one digit, one uppercase letter, one
 * lowercase letter and one character that is neither letter nor digit. Example: "abc" gives true
 * because it is too short, while "Abc12!" passes every check and gives false.
 */
fun isValidPassword(password: String): Boolean {
    // Check minimum length
    if (password.length < 6){
        return true
    }
    // Each check keeps only the first matching character, and the elvis return fires when none
    // exists; the stored values themselves are never used.
    val numberOfDigit = password.filter { it.isDigit() }.firstOrNull() ?:return true

    val numberOfUpperCase = password.filter { it.isLetter() }.filter { it.isUpperCase() }.firstOrNull() ?:return true

    val numberOfLowerCase = password.filter { it.isLetter() }.filter { it.isLowerCase() }.firstOrNull() ?:return true

    // Spaces and punctuation both count here, since anything not a letter or digit qualifies: "Abc
    // 12" gives false.
    val numberOfSpecialChars = password.filter { !it.isLetterOrDigit() }.firstOrNull() ?:return true

    return false
}


/**
 * This raises the loader and asks the view model to send an OTP with type "REG" for the number,
 * which gets "91" prepended and no trimming. The response is handled by
 * handleSendOtpRegisterResponse on Main.
 */
fun callSendOtpRegisterApi(number: String) {
    loginLoaderVisible.value = true
    val job = Job()
    val handler = CoroutineExceptionHandler { coroutineContext, throwable ->
        throwable.printStackTrace()
        // callSendOtpRegisterApiErrorHandler builds a Runnable, so it is passed to runOnUiThread
        // directly instead of being wrapped in a lambda.
        lactivity.runOnUiThread(callSendOtpRegisterApiErrorHandler(throwable))
    }

    CoroutineScope(job + Dispatchers.IO).launch(handler) {

        val payload = JsonObject().apply {
            addProperty("mobileNo", "91"+number)
            addProperty("OtpType", "REG")
        }
        val response = lviewModel.sendWhatsappOTP(preferenceManager.httpUrl!!, payload)
        withContext(Dispatchers.Main) {
            handleSendOtpRegisterResponse(response)
        }
    }
}
/**
 * This hides the loader and shows the exception message, or "Something went wrong" when the
 * message is null.
 */
private fun callSendOtpRegisterApiErrorHandler(throwable:Throwable) = Runnable{
    loginLoaderVisible.value = false
    lactivity.showSnackbar(throwable.message?:"Something went wrong")
}


/**
 * A null response or null status makes !! throw. The catch then hides the loader without any
 * snackbar, and the counter and OTP reset are skipped.
 */
fun handleSendOtpRegisterResponse(response: SendOTPResponse?) = try {
     if (response?.status!!){
         // The counter starts and the OTP input resets only when the server reports success; a
         // false status skips straight to hiding the loader and showing msg.
         startCounter()
         resetOtp()
     }
     // This is reached on both true and false status, so the loader never stays up after a parsed
     // response. A null msg throws on the next line, but the catch hides the loader again anyway.
     loginLoaderVisible.value = false
     lactivity.showSnackbar(response.msg!!)
}catch (ex:Exception){
    ex.printStackTrace()
    loginLoaderVisible.value = false
}


//CommonApp- For Campaign Action List
fun callAPICampaignSubscription() {
    // Unlike the OTP helpers, this never raises loginLoaderVisible; its exception handler only
    // lowers it.
    val jobCallAPICampaignSubscription = Job()
    val exceptionCampaignSubscription = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        lactivity!!.runOnUiThread {
            loginLoaderVisible.value = false
        }
    }

    // The coroutine runs on the Main dispatcher, not IO, so getCampaignActionList is invoked from
    // Main, and the withContext(Main) below stays on the same dispatcher.
    CoroutineScope(jobCallAPICampaignSubscription + Main).launch(exceptionCampaignSubscription) {
        val obj = JsonObject()
        // The request body holds only this numeric GroupCode; the empty string is passed as the
        // second argument together with appUrl.
        obj.addProperty("GroupCode", 1)
        val response = lactivity!!.homeViewModel.getCampaignActionList(
            preferenceManager.appUrl!!,
            "",
            obj
        )
        withContext(Main) {
            CampaignSubscriptionEffect(response)
        }
    }
}

/**
 * Replaces promoList with the campaign results and selects the first entry's pc as promoCode. If
 * isSuccess is false or result is null, promoList and promoCode keep their old values. A null
 * isSuccess throws and is caught, printing the stack trace and changing nothing.
 */
fun handleCampaignSubscriptionResponse(commonResponse: CampaignResponse) {
    try {
        if (commonResponse.isSuccess!! && commonResponse.result != null) {
            val result = commonResponse.result!!

            // Copy the result into a new list
            val tempList = mutableListOf<CampaignResult>()
            for (i in result.indices) {
                tempList.add(result[i])
            }

            // Clearing and then adding all entries makes the list hold exactly the new results;
            // the form's promo slider visibility follows its emptiness.
            promoList.clear()
            promoList.addAll(tempList)

            // An empty result leaves promoCode unchanged. A null pc on the first entry throws
            // after promoList has already been replaced, and the catch below absorbs it.
            if (promoList.size > 0) {
                promoCode = promoList[0].pc!!
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Visibility of this bottom sheet is driven only by promoBottomSheetState, so showing or hiding it
 * means changing that shared state; the scrim dims the content behind it to half-opacity black.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ShowPromoCodeDetailView() {
    var scope = rememberCoroutineScope()

    ModalBottomSheetLayout(
        sheetContent = {

        },
        sheetState = promoBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        scrimColor = Color.Black.copy(alpha = 0.5f)
    ) {

    }
}
