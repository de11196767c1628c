/*
 * Builds a forgot-password screen with an OTP dialog, and runs the network calls behind both.
 * InitForgotPasswordPage creates the loader and dialog flags and stores them in top-level
 * variables. This lets the top-level request and response functions, which run outside
 * composition, change the same state the UI reads. A reset request posts the entered username,
 * email or mobile number, and on success the handler records selectedUserName, opens the dialog
 * and starts the counter. callAPIForgotResetPassword posts an OTP, a username and two passwords.
 * Its handler closes the dialog and leaves the screen on success, or clears the six digit states
 * on failure.
 */
package com.zaltetia.screens

import android.text.TextUtils
import android.widget.Toast
import androidx.compose.animation.AnimatedContent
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
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zaltetia.R
import com.zaltetia.data.response.SendOTPResponse
import com.zaltetia.data.response.VerifyOtpResponse
import com.zaltetia.ui.theme.greyDark
import com.zaltetia.ui.theme.greyLight
import com.zaltetia.ui.theme.navLightColor
import com.zaltetia.utils.advancedShadow
import com.zaltetia.utils.bounceClick
import com.zaltetia.utils.GifImage
import com.google.gson.JsonObject
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun InitForgotPasswordPage() {
    // remember returns the same MutableState on every recomposition, so reassigning the top-level
    // variable here keeps it pointing at this composition's state. It must run before any request
    // function touches showDailog, showLoader or showOtpLoader, because those are lateinit and
    // would throw if read unassigned.
    showDailog = remember {
        mutableStateOf(false)
    }
    showLoader = remember {
        mutableStateOf(false)
    }
    showOtpLoader = remember {
        mutableStateOf(false)
    }
    Box {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .padding(12.sdp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The logo resource is picked by the view model from the dark-mode preference, and
                // the size depends on appId. With appId 10 the image is 220 by 90 sdp, and any
                // other id gives 200 by 100 sdp.
                Image(
                    painter = painterResource(id = lactivity.appViewModel.getSplashLogo(lactivity.preferenceManager.darkMode)),
                    contentDescription = "",
                    modifier = Modifier
                        .width(if (lactivity.appViewModel.appId == 10) 220.sdp else 200.sdp)
                        .height(if (lactivity.appViewModel.appId == 10) 90.sdp else 100.sdp),
                )
                InitTab()
                Spacer(modifier = Modifier.size(30.sdp))
                // AnimatedContent animates between values of selectedIndex. Index 0 and index 1
                // both show the same UserNameWiseResetUi, so switching between them only replays
                // the transition, and any other index shows nothing.
                AnimatedContent(
                    targetState = selectedIndex.value,
                ) { select ->
                    when (select) {
                        0, 1 -> UserNameWiseResetUi()
                    }
                }
                Spacer(modifier = Modifier.height(20.sdp))
            }
        }
        // The dialog stays in the composition only while showDailog is true. Once the fade-out
        // ends it is removed, so its remembered passwords, errors and digit states start empty the
        // next time it opens.
        AnimatedVisibility(
            visible = showDailog.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            ShowChangePasswordWithOtpDailog()
        }
    }
}

@Composable
fun ColumnScope.UserNameWiseResetUi() {
    // username keeps a TextFieldValue rather than a plain String, so cursor and selection survive
    // recomposition. number and code hold plain strings.
    username = remember {
        mutableStateOf(TextFieldValue(""))
    }
    number = remember {
        mutableStateOf("")
    }
    code = remember {
        mutableStateOf("+91")
    }
    val userNameError = remember {
        mutableStateOf("")
    }
    val numberError = remember {
        mutableStateOf("")
    }
    Column(horizontalAlignment = Alignment.Start) {
        when (initData?.loginWith) {
            3 -> {
                Column(horizontalAlignment = Alignment.Start) {
                    // The code box and the number box share the row by weight, 0.25 to 0.65, with
                    // a 10 sdp spacer between them.
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Box(
                            modifier = Modifier
                                .background(
                                    MaterialTheme.colorScheme.background,
                                    RoundedCornerShape(8.sdp)
                                )
                                .border(
                                    BorderStroke(
                                        0.8f.dp,
                                        MaterialTheme.colorScheme.primary
                                    ),
                                    RoundedCornerShape(8.sdp)
                                )
                                .height(42.sdp)
                                .fillMaxWidth()
                                .weight(0.25f)
                        ) {
                            Column(
                                modifier = Modifier.padding(4.sdp),
                                horizontalAlignment = Alignment.Start
                            ) {
                                Text(
                                    modifier = Modifier.padding(start = 6.sdp),
                                    text = "Enter Code",
                                    color = greyLight,
                                    fontSize = 10.ssp,
                                    lineHeight = 13.ssp,
                                )
                                // The field is disabled, so the user cannot edit it and code keeps
                                // its initial "+91".
                                BasicTextField(
                                    value = code.value,
                                    onValueChange = {
                                        code.value = it
                                    },
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(start = 6.sdp, top = 2.sdp),
                                    enabled = false,
                                    textStyle = TextStyle(
                                        color = MaterialTheme.colorScheme.onBackground,
                                        fontSize = 12.ssp
                                    ),
                                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                                    keyboardActions = KeyboardActions(onNext = {})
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
                                    BorderStroke(
                                        0.8f.dp,
                                        MaterialTheme.colorScheme.primary
                                    ),
                                    RoundedCornerShape(8.sdp)
                                )
                                .height(42.sdp)
                                .fillMaxWidth()
                                .weight(0.65f)

                        ) {
                            Column(
                                modifier = Modifier.padding(4.sdp),
                                horizontalAlignment = Alignment.Start
                            ) {
                                Text(
                                    modifier = Modifier.padding(start = 8.sdp),
                                    text = "Enter your mobile number",
                                    color = greyLight,
                                    fontSize = 10.ssp,
                                    lineHeight = 13.ssp,
                                )
                                // Input is accepted only when it is all digits and at most ten
                                // characters long. Anything else is dropped, so the field keeps
                                // its old value. For example, typing "98a" is rejected, "98765" is
                                // stored but sets the error, and "9876543210" is stored and clears
                                // the error. Clearing the field passes the digits check, so the
                                // empty value is stored and the error is shown.
                                BasicTextField(
                                    value = number.value,
                                    onValueChange = {
                                        if (TextUtils.isDigitsOnly(it)) {
                                            if (it.length <= 10) {
                                                number.value = it
                                                if (it.isEmpty()) {
                                                    numberError.value = "Please enter valid mobile number"
                                                    return@BasicTextField
                                                } else if (it.length != 10) {
                                                    numberError.value = "Please enter valid mobile number"
                                                    return@BasicTextField
                                                } else {
                                                    numberError.value = ""
                                                }
                                            }
                                        }
                                    },
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(start = 8.sdp, top = 2.sdp),
                                    textStyle = TextStyle(
                                        color = MaterialTheme.colorScheme.onBackground,
                                        fontSize = 12.ssp
                                    ),
                                    keyboardOptions = KeyboardOptions(
                                        keyboardType = KeyboardType.Number,
                                        imeAction = ImeAction.Next
                                    ),
                                    keyboardActions = KeyboardActions(onNext = {})
                                )
                            }
                        }
                    }
                    // The number error appears and disappears without animation, unlike the
                    // username error below.
                    if (numberError.value.isNotEmpty()) {
                        Text(
                            modifier = Modifier.padding(start = 6.sdp, top = 4.sdp),
                            text = numberError.value,
                            color = Color.Red,
                            fontSize = 10.ssp,
                            lineHeight = 13.ssp,
                        )
                    }
                }
            }

            1, 2 -> {
                Column(horizontalAlignment = Alignment.Start) {
                    Box(
                        modifier = Modifier
                            .background(
                                MaterialTheme.colorScheme.background,
                                RoundedCornerShape(8.sdp)
                            )
                            .border(
                                BorderStroke(
                                    0.8f.dp,
                                    MaterialTheme.colorScheme.primary
                                ),
                                RoundedCornerShape(8.sdp)
                            )
                            .height(42.sdp)
                            .fillMaxWidth()
                    ) {
                        Column(
                            modifier = Modifier.padding(4.sdp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            // loginWith 1 labels the field for a username, and any other value
                            // reaching this branch, here 2, labels it for an email. The same
                            // choice sets the placeholder and the error text.
                            Text(
                                modifier = Modifier.padding(start = 8.sdp),
                                text = if (initData?.loginWith == 1) "Enter your username" else "Enter your email",
                                color = greyLight,
                                fontSize = 10.ssp,
                                lineHeight = 13.ssp,
                            )
                            BasicTextField(
                                value = username.value,
                                onValueChange = {
                                    username.value = it
                                    if (it.text.isEmpty()) {
                                        userNameError.value = if (initData?.loginWith == 1) "Please enter valid username" else "Please enter valid email"
                                    } else {
                                        userNameError.value = ""
                                    }
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 8.sdp, top = 2.sdp),
                                textStyle = TextStyle(
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 12.ssp
                                ),
                                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                                keyboardActions = KeyboardActions(onNext = {}),
                                decorationBox = { innerTextField ->
                                    Box {
                                        // The placeholder is drawn only while the text is empty.
                                        if (username.value.text.isEmpty()) {
                                            Text(
                                                text = if (initData?.loginWith == 1) "Username" else "Email",
                                                color = greyDark,
                                                fontSize = 12.ssp
                                            )
                                        }
                                    }
                                    innerTextField()
                                }
                            )
                        }
                    }
                    AnimatedVisibility(visible = userNameError.value.isNotEmpty()) {
                        Text(
                            modifier = Modifier.padding(start = 6.sdp, top = 4.sdp),
                            text = userNameError.value,
                            color = Color.Red,
                            fontSize = 10.ssp,
                            lineHeight = 13.ssp,
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(30.sdp))
        // The box has a fixed 48 sdp height, so swapping the button for the loader GIF does not
        // shift the content below.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.sdp)
        ) {
            // The loader and the button are driven by opposite values of showLoader, so exactly
            // one of them is visible once the fade ends.
            androidx.compose.animation.AnimatedVisibility(
                visible = showLoader.value,
                modifier = Modifier.fillMaxSize(),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                GifImage(
                    Modifier
                        .width(50.sdp)
                        .height(50.sdp)
                        .align(Alignment.Center),
                    R.drawable.loader_button,
                    false,
                    130,
                    130
                )
            }
            androidx.compose.animation.AnimatedVisibility(
                visible = !showLoader.value,
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .height(48.sdp)
                    .padding(top = 8.sdp),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // UserNameWiseResetSubmit is given the two local error states and returns a
                // function that is invoked at once on each click.
                Button(
                    onClick = {
                        UserNameWiseResetSubmit(
                            numberError = numberError,
                            usernameError = userNameError
                        )()
                    },
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth()
                        .height(40.sdp),
                    shape = RoundedCornerShape(10.sdp),
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.tertiary),
                    elevation = ButtonDefaults.buttonElevation(defaultElevation = 4.sdp, pressedElevation = 8.sdp)
                ) {
                    Text(
                        text = "RESET PASSWORD",
                        fontSize = 12.ssp,
                        color = Color.White,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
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
            // bounceClick is applied before clickable, and the click calls
            // UserNameWiseLoginLinkClick.
            Text(
                modifier = Modifier
                    .bounceClick()
                    .clickable(onClick = {
                        UserNameWiseLoginLinkClick()
                    }),
                text = "SignIn",
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 11.ssp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

@Composable
fun ShowChangePasswordWithOtpDailog() {
    val newPassword = remember {
        mutableStateOf("")
    }
    val confirmPassword = remember {
        mutableStateOf("")
    }
    val newPasswordError = remember {
        mutableStateOf("")
    }
    val confirmPasswordError = remember {
        mutableStateOf("")
    }
    val newPasswordVisible = remember {
        mutableStateOf(false)
    }
    val confirmPasswordVisible = remember {
        mutableStateOf(false)
    }
    // Each digit state is created inside this dialog's composition. The dialog leaves the
    // composition when it closes, so every opening assigns new empty states to code1 to code6.
    code1 = remember {
        mutableStateOf("")
    }
    code2 = remember {
        mutableStateOf("")
    }
    code3 = remember {
        mutableStateOf("")
    }
    code4 = remember {
        mutableStateOf("")
    }
    code5 = remember {
        mutableStateOf("")
    }
    code6 = remember {
        mutableStateOf("")
    }
    val codeError = remember {
        mutableStateOf("")
    }
    // onDismissRequest does nothing and both dismiss flags are false, so back presses and outside
    // taps leave the dialog open. usePlatformDefaultWidth false lets the card span the full width.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false, dismissOnClickOutside = false, usePlatformDefaultWidth = false
        )
    ) {
        val manager = LocalFocusManager.current
        // createRefs gives six FocusRequesters at once, one for each OTP digit field, which are
        // passed to the form content.
        val (one, two, three, four, five, six) = FocusRequester.createRefs()
        Box(modifier = Modifier.fillMaxWidth().padding(2.sdp)) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.sdp, top = 14.sdp, end = 12.sdp, bottom = 12.sdp),
                shape = RoundedCornerShape(8.sdp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.background),
                border = BorderStroke(2.sdp, MaterialTheme.colorScheme.onBackground),
            ) {
                // The helper returns a function that takes a ColumnScope receiver, and it is
                // called with the Card's content scope.
                ChangePasswordWithOtpColumnContent(
                    newPasswordError, confirmPasswordError, codeError, newPassword, newPasswordVisible, manager, confirmPassword, confirmPasswordVisible, one, two, three, four, five, six
                )(this)
            }
            // The close button is drawn after the card in the same Box, aligned top end, so it
            // sits over the card's corner. The card's 14 sdp top padding and 12 sdp end padding
            // leave room for it.
            Box(
                modifier = Modifier
                    .padding(top = 4.sdp, end = 4.sdp)
                    .size(26.sdp)
                    .advancedShadow(
                        color = Color.Black,
                        borderRadius = 18.sdp,
                        offsetX = 2.dp,
                        offsetY = 2.dp,
                        blurRadius = 1.5f.dp
                    )
                    .background(navLightColor, CircleShape)
                    .border(
                        BorderStroke(0.5f.dp, Color.Black), CircleShape
                    )
                    .clickable {
                        showDailog.value = false
                    }
                    .align(Alignment.TopEnd)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(18.sdp)
                )
            }
        }
    }
}

/**
 * Starts a forgot-password request for the entered value and shows the button loader until a
 * handler hides it. The request body is built from initData?.loginWith, and the response goes to
 * HandleForgotPasswordRequestResponseAsync on the main dispatcher.
 */
fun callAPIForgotPasswordRequest(input: String) {
    showLoader.value = true
    // Each call creates its own Job and scope, so the coroutine is not tied to any composable's
    // lifecycle and is never cancelled here.
    val job = Job()
    // Errors thrown in the coroutine, including a null appUrl, are printed and passed to
    // ForgotPasswordRequestErrorHandler on the UI thread, which hides showLoader.
    val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
        throwable.printStackTrace()
        lactivity.runOnUiThread(ForgotPasswordRequestErrorHandler(throwable))
    }
    CoroutineScope(job + Dispatchers.Main).launch(exceptionHandler) {
        var username = ""
        // Values 1 and 2 send the trimmed input as is, and value 3 adds the prefix 91. For
        // example, " 9876543210 " becomes "919876543210". For any other loginWith, username stays
        // empty and is sent empty.
        if (initData?.loginWith == 1 || initData?.loginWith == 2) {
            username = input.trim()
        }
        else if (initData?.loginWith == 3) {
            username = "91${input.trim()}"
        }
        val obj = JsonObject()
        obj.addProperty("userName", username)
        // A null loginWith is added as a JSON null.
        obj.addProperty("loginWith", initData?.loginWith)
        val response = lviewModel.forgotPasswordRequest(preferenceManager.appUrl!!, obj)
        // The username is wrapped in a Ref.ObjectRef whose element holds it, and the wrapper is
        // passed to the response block together with the response.
        withContext(Dispatchers.Main, HandleForgotPasswordRequestResponseAsync(response, kotlin.jvm.internal.Ref.ObjectRef<String>().apply { element = username }))
    }
}

/**
 * Handles the request result on the main thread. On success it records the username the later
 * reset call needs, opens the OTP dialog and starts the counter. On failure it shows the server's
 * message in a snackbar. Every path hides showLoader.
 */
fun handleForgotPasswordRequestResponse(response: VerifyOtpResponse?, username: String) {
    try {
        // A null response or a null isSuccess throws here. The catch then hides the loader and
        // shows a generic message. A null failure message in the else branch ends the same way.
        if (response?.isSuccess!!) {
            // selectedUserName holds the processed value that was sent, such as the 91-prefixed
            // number when loginWith is 3, not the raw input.
            selectedUserName = username
            showDailog.value = true
            startCounter()
        }
        else {
            lactivity.showSnackbar(response.result?.message!!)
        }
        showLoader.value = false
    } catch (ex: Exception) {
        ex.printStackTrace()
        showLoader.value = false
        lactivity.showSnackbar(lactivity.getString(R.string.generalError))
    }
}

/**
 * Posts the OTP, the username and both passwords, and shows the dialog's loader until the response
 * handler or the error handler runs. conFirmPassword is sent unchanged as confirmPassword, so this
 * function does not check that the two passwords match.
 */
fun callAPIForgotResetPassword(
    username: String,
    password: String,
    conFirmPassword: String,
    otp: String
) {
    showOtpLoader.value = true
    val job = Job()
    val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
        throwable.printStackTrace()
        lactivity.runOnUiThread(ForgotResetPasswordErrorHandler(throwable))
    }
    // The scope runs on Main, and only the view-model call is awaited before the result block is
    // run with withContext on Main.
    CoroutineScope(job + Dispatchers.Main).launch(exceptionHandler) {
        val obj = JsonObject()
        obj.addProperty("OTP", otp)
        obj.addProperty("userName", username)
        obj.addProperty("password", password)
        obj.addProperty("confirmPassword", conFirmPassword)
        val response = lviewModel.forgotResetPassword(
            preferenceManager.appUrl!!, obj
        )
        withContext(Dispatchers.Main, HandleForgotResetPasswordResponseAsync(response))
    }
}

/**
 * On success it closes the dialog and pops the back stack, leaving this screen. On failure it
 * clears all six OTP digit states so the user can type a new code. In both cases the server
 * message is toasted and the OTP loader is hidden.
 */
fun handleForgotResetPasswordResponse(response: VerifyOtpResponse?) {
    try {
        // A null response or a null isSuccess throws before any Toast, and the catch hides the
        // OTP loader and shows a general error.
        if (response?.isSuccess!!) {
            showDailog.value = false
            lactivity.navController.popBackStack()
        }
        else {
            // code1 to code6 must already hold the states assigned by
            // ShowChangePasswordWithOtpDailog, so this runs correctly only after that dialog has
            // been shown.
            code1.value = ""
            code2.value = ""
            code3.value = ""
            code4.value = ""
            code5.value = ""
            code6.value = ""
        }
        Toast.makeText(lcontext, response.result?.message, Toast.LENGTH_SHORT).show()
        showOtpLoader.value = false
    } catch (ex: Exception) {
        ex.printStackTrace()
        showOtpLoader.value = false
        Toast.makeText(lcontext, lcontext.getString(R.string.generalError), Toast.LENGTH_SHORT).show()
    }
}

/**
 * Requests an OTP for the given username and shows the OTP loader. Unlike the other two calls,
 * this coroutine runs on Dispatchers.IO and switches to Main only for HandleSendOtpResponseAsync.
 * Its exception handler posts SendOtpErrorHandler to the UI thread because it may run on an IO
 * thread.
 */
private fun callSendOtpApi(username: String) {
    showOtpLoader.value = true
    val job = Job()
    val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
        throwable.printStackTrace()
        lactivity.runOnUiThread(SendOtpErrorHandler(throwable))
    }
    CoroutineScope(job + Dispatchers.IO).launch(exceptionHandler) {
        val obj = JsonObject()
        // The payload has exactly two properties, userName and OtpType, and the OtpType string is
        // sent unchanged.
        obj.addProperty("userName", username)
        obj.addProperty("OtpType", "FP")
        // This call uses httpUrl rather than appUrl. If it is null, the !! throws inside the
        // coroutine and the exception handler reports it through SendOtpErrorHandler.
        val response = lviewModel.sendWhatsappOTP(preferenceManager.httpUrl!!, obj)
        withContext(Dispatchers.Main, HandleSendOtpResponseAsync(response))
    }
}

fun handleSendOtpResponse(response: SendOTPResponse?) {
    try {
        // A null response or a null status throws, and the catch hides the loader and shows a
        // general error. On a false status no counter restarts and no digits are cleared, but the
        // server message is still toasted.
        if (response?.status!!) {
            // startCounter is called first and resetOtp second, so a successful resend restarts
            // the counter and then resets the OTP entry.
            startCounter()
            resetOtp()
        }
        showOtpLoader.value = false
        Toast.makeText(lcontext,response.msg, Toast.LENGTH_SHORT).show()
    } catch (ex: Exception) {
        ex.printStackTrace()
        showOtpLoader.value = false
        Toast.makeText(lcontext, lcontext.getString(R.string.generalError), Toast.LENGTH_SHORT).show()
    }
}

/**
 * These three flags have no value until InitForgotPasswordPage composes. Any request or handler
 * that runs earlier throws UninitializedPropertyAccessException.
 */
lateinit var showDailog: MutableState<Boolean>
lateinit var showLoader: MutableState<Boolean>
/**
 * showOtpLoader is shared by the reset call and the send-OTP call, so whichever response arrives
 * first hides it.
 */
lateinit var showOtpLoader: MutableState<Boolean>
/**
 * Starts empty and is written only by a successful forgot-password request. It keeps the last
 * username sent until another request succeeds.
 */
var selectedUserName = ""
