/*
 * Renders a six-box one-time-code screen and sends the code to log the user in. InitOTPPage stores
 * the login or register flag and the token in top-level variables. It binds six remembered states
 * to code1 to code6, so resetOtp and the submit and input handlers can read or clear them. Each
 * box takes one digit, and focus moves between boxes through explicit next and previous links.
 * callAPILoginByOTP runs the request on an IO coroutine, stores userDetails, then passes the
 * result to handleLoginOtpResponse on the main thread; any throw goes to OtpLoginErrorHandler on
 * the UI thread.
 */
package com.zaltetia.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.google.gson.JsonObject

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

import com.zaltetia.R
import com.zaltetia.utils.GifImage

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Picks the flow for the whole screen: when true, the shown number and the resend call use
 * loginOtpNumber; otherwise they use numberRegister. InitOTPPage overwrites it on every
 * composition.
 */
var isLogin = true
/**
 * Holds the tok argument of the latest InitOTPPage composition. It starts empty until the screen
 * composes.
 */
var token = ""
/**
 * The six code states are lateinit. Reading or writing any of them, as resetOtp does, before
 * InitOTPPage has composed once throws UninitializedPropertyAccessException.
 */
lateinit var code1: MutableState<String>
lateinit var code2: MutableState<String>
lateinit var code3: MutableState<String>
lateinit var code4: MutableState<String>
lateinit var code5: MutableState<String>
lateinit var code6: MutableState<String>

/**
 * Draws the six-box entry screen and wires every box to the shared code states. Each composition
 * reassigns isLogin, token and code1 to code6. Because remember returns the same state while the
 * screen stays composed, the globals keep pointing at the states the boxes show. If the screen
 * leaves composition and comes back, fresh empty states are created and the globals move to them.
 */
@Composable
fun InitOTPPage(status: Boolean, tok: String) {
    isLogin = status
    token = tok
    // Assigning inside the composable, not once at file level, ties each global to this
    // composition's remembered state. Code elsewhere then edits exactly what the fields display.
    code1 = remember { mutableStateOf("") }
    code2 = remember { mutableStateOf("") }
    code3 = remember { mutableStateOf("") }
    code4 = remember { mutableStateOf("") }
    code5 = remember { mutableStateOf("") }
    code6 = remember { mutableStateOf("") }

    // Local error text for this screen. An empty string hides the error row; any non-empty value
    // shows it. It reaches OtpCodeErrorText and OtpSubmitAction only through the holders built
    // below.
    val codeError = remember { mutableStateOf("") }
    // The destructuring yields six separate FocusRequesters, one per box. The focusProperties
    // blocks below use them to chain the boxes.
    val (mFocusOtpNumberTxt1, mFocusOtpNumberTxt2, mFocusOtpNumberTxt3, mFocusOtpNumberTxt4, mFocusOtpNumberTxt5, mFocusOtpNumberTxt6) = FocusRequester.createRefs()
    // Shared by the first box and the input handlers to move focus after a digit is typed.
    val mFocusManager = LocalFocusManager.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Spacer(modifier = Modifier.size(16.sdp))

        // The logo resource is chosen by the view model from the dark-mode preference. Apps with
        // appId 10 get a 220 by 90 logo; every other app gets 200 by 100.
        Image(
            painter = painterResource(id = lactivity.appViewModel.getSplashLogo(lactivity.preferenceManager.darkMode)),
            contentDescription = "",
            modifier = Modifier
                .width(if (lactivity.appViewModel.appId == 10) 220.sdp else 200.sdp)
                .height(if (lactivity.appViewModel.appId == 10) 90.sdp else 100.sdp)
        )

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(12.sdp)
        ) {
            Column(
                horizontalAlignment = Alignment.Start
            ) {

                Spacer(modifier = Modifier.size(2.sdp))

                // The number shown follows isLogin: the login number in the login flow, the
                // registration number otherwise. The +91 prefix is fixed in the string.
                Text(
                    text = "Check your inbox, we have sent you the code at +91${if (isLogin) loginOtpNumber.value else numberRegister.value}",
                    modifier = Modifier.padding(start = 10.sdp, bottom = 10.sdp),
                    color = Color.Gray,
                    fontSize = 11.ssp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 15.ssp
                )

                Spacer(modifier = Modifier.size(10.sdp))

                Text(
                    text = "Enter Your OTP", modifier = Modifier.padding(start = 6.sdp, bottom = 10.sdp), color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 12.ssp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 15.ssp
                )

                Spacer(modifier = Modifier.size(2.sdp))

                //OTP Text Fields
                Row(
                    modifier = Modifier.padding(start = 4.sdp, end = 4.sdp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {


                    // Every box in this row uses the same rounded border, height and weights, so
                    // the six share the row width equally.
                    Box(
                        modifier = Modifier
                            .weight(0.2f)
                            .background(MaterialTheme.colorScheme.background, shape = RoundedCornerShape(8.sdp))
                            .border(
                                BorderStroke(0.8.dp, MaterialTheme.colorScheme.primary),
                                RoundedCornerShape(8.sdp)
                            )
                            .height(35.sdp)
                            .fillMaxWidth()
                            .weight(0.25f)
                            .padding(8.sdp)
                    ) {
                        // The first box has no previous link. Clearing it leaves focus where it
                        // is. Like the other boxes, it takes one character at most.
                        BasicTextField(
                            value = code1.value,
                            onValueChange = {
                                if (it.length > 1) return@BasicTextField
                                code1.value = it
                                if (it.isNotEmpty()) {
                                    // Focus moves only when a digit was added, never when the box
                                    // was cleared. FocusDirection.Next follows the next link set
                                    // below to box two. For example, typing 7 into an empty first
                                    // box stores 7 and jumps to box two. Typing another digit
                                    // there while it holds 7 gives a two-character value, which
                                    // the length check drops, so the old digit must be deleted
                                    // first.
                                    mFocusManager.moveFocus(FocusDirection.Next)
                                }
                            },
                            modifier = Modifier
                                .fillMaxSize()
                                .focusRequester(mFocusOtpNumberTxt1)
                                .focusProperties {
                                    // Without this explicit link, Next would fall back to the
                                    // default focus search order.
                                    next = mFocusOtpNumberTxt2
                                },
                            textStyle = TextStyle(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.ssp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                            ),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number, imeAction = ImeAction.Next
                            ),
                            singleLine = false,
                            maxLines = 1
                        )
                    }


                    Spacer(modifier = Modifier.size(10.sdp))


                    Box(
                        modifier = Modifier
                            .weight(0.2f)
                            .background(MaterialTheme.colorScheme.background, shape = RoundedCornerShape(8.sdp))
                            .border(
                                BorderStroke(0.8.dp, MaterialTheme.colorScheme.primary),
                                RoundedCornerShape(8.sdp)
                            )
                            .height(35.sdp)
                            .fillMaxWidth()
                            .weight(0.25f)
                            .padding(8.sdp)
                    ) {
                        // Input for box two is handled by Code2InputHandler, which is given the
                        // same focus manager as the first box.
                        BasicTextField(
                            value = code2.value,
                            onValueChange = Code2InputHandler(mFocusManager),
                            modifier = Modifier
                                .fillMaxSize()
                                .focusRequester(mFocusOtpNumberTxt2)
                                .focusProperties {
                                    // Box two links back to box one and forward to box three, so
                                    // both focus directions stay inside the row in order.
                                    previous = mFocusOtpNumberTxt1
                                    next = mFocusOtpNumberTxt3
                                },
                            textStyle = TextStyle(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.ssp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                            ),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number, imeAction = ImeAction.Next
                            ),
                            singleLine = false,
                            maxLines = 1
                        )
                    }


                    Spacer(modifier = Modifier.size(10.sdp))


                    Box(
                        modifier = Modifier
                            .weight(0.2f)
                            .background(MaterialTheme.colorScheme.background, shape = RoundedCornerShape(8.sdp))
                            .border(
                                BorderStroke(0.8.dp, MaterialTheme.colorScheme.primary),
                                RoundedCornerShape(8.sdp)
                            )
                            .height(35.sdp)
                            .fillMaxWidth()
                            .weight(0.25f)
                            .padding(8.sdp)
                    ) {
                        // Box three gets its handler and its focus links from helpers. Its links
                        // are built from its neighbours, boxes four and two, in that argument
                        // order.
                        BasicTextField(
                            value = code3.value,
                            onValueChange = Code3InputHandler(mFocusManager),
                            modifier = Modifier
                                .fillMaxSize()
                                .focusRequester(mFocusOtpNumberTxt3)
                                .focusProperties(Code3FocusLinks(mFocusOtpNumberTxt4, mFocusOtpNumberTxt2)),
                            textStyle = TextStyle(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.ssp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                            ),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number, imeAction = ImeAction.Next
                            ),
                            singleLine = false,
                            maxLines = 1
                        )
                    }


                    Spacer(modifier = Modifier.size(10.sdp))


                    Box(
                        modifier = Modifier
                            .weight(0.2f)
                            .background(MaterialTheme.colorScheme.background, shape = RoundedCornerShape(8.sdp))
                            .border(
                                BorderStroke(0.8.dp, MaterialTheme.colorScheme.primary),
                                RoundedCornerShape(8.sdp)
                            )
                            .height(35.sdp)
                            .fillMaxWidth()
                            .weight(0.25f)
                            .padding(8.sdp)
                    ) {
                        // Box four is wired like box three. Its focus links are built from boxes
                        // three and five.
                        BasicTextField(
                            value = code4.value,
                            onValueChange = Code4InputHandler(mFocusManager),
                            modifier = Modifier
                                .fillMaxSize()
                                .focusRequester(mFocusOtpNumberTxt4)
                                .focusProperties(Code4FocusLinks(mFocusOtpNumberTxt3, mFocusOtpNumberTxt5)),
                            textStyle = TextStyle(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.ssp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                            ),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number, imeAction = ImeAction.Next
                            ),
                            singleLine = false,
                            maxLines = 1
                        )
                    }


                    Spacer(modifier = Modifier.size(10.sdp))


                    Box(
                        modifier = Modifier
                            .weight(0.2f)
                            .background(MaterialTheme.colorScheme.background, shape = RoundedCornerShape(8.sdp))
                            .border(
                                BorderStroke(0.8.dp, MaterialTheme.colorScheme.primary),
                                RoundedCornerShape(8.sdp)
                            )
                            .height(35.sdp)
                            .fillMaxWidth()
                            .weight(0.25f)
                            .padding(8.sdp)
                    ) {
                        // Box five is wired like the boxes before it. Its focus links are built
                        // from boxes four and six.
                        BasicTextField(
                            value = code5.value,
                            onValueChange = Code5InputHandler(mFocusManager),
                            modifier = Modifier
                                .fillMaxSize()
                                .focusRequester(mFocusOtpNumberTxt5)
                                .focusProperties(Code5FocusLinks(mFocusOtpNumberTxt4, mFocusOtpNumberTxt6)),
                            textStyle = TextStyle(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.ssp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                            ),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number, imeAction = ImeAction.Next
                            ),
                            singleLine = false,
                            maxLines = 1
                        )
                    }


                    Spacer(modifier = Modifier.size(10.sdp))


                    Box(
                        modifier = Modifier
                            .weight(0.2f)
                            .background(MaterialTheme.colorScheme.background, shape = RoundedCornerShape(8.sdp))
                            .border(
                                BorderStroke(0.8.dp, MaterialTheme.colorScheme.primary),
                                RoundedCornerShape(8.sdp)
                            )
                            .height(35.sdp)
                            .fillMaxWidth()
                            .weight(0.25f)
                            .padding(8.sdp)
                    ) {
                        // Box six is the last box. Its focus links get only box five, so there is
                        // no box after it.
                        BasicTextField(
                            value = code6.value,
                            onValueChange = Code6InputHandler(mFocusManager),
                            modifier = Modifier
                                .fillMaxSize()
                                .focusRequester(mFocusOtpNumberTxt6)
                                .focusProperties(Code6FocusLinks(mFocusOtpNumberTxt5)),
                            textStyle = TextStyle(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.ssp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                            ),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number, imeAction = ImeAction.Next
                            ),
                            singleLine = false,
                            maxLines = 1
                        )
                    }

                }

                // The error row animates in and out as codeError changes between empty and
                // non-empty.
                AnimatedVisibility(visible = codeError.value.isNotEmpty()) {
                    // codeError is wrapped in a holder and passed to OtpCodeErrorText. The result
                    // is then invoked with this AnimatedVisibility scope to draw the message.
                    OtpCodeErrorText(kotlin.jvm.internal.Ref.ObjectRef<MutableState<String>>().apply { element = codeError })(this)
                }

                Spacer(modifier = Modifier.size(18.sdp))

                // "Didn't receive a code?" with the resend countdown or the resend action
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

                    Text(
                        text = "Didn't receive a code?",
                        modifier = Modifier.padding(start = 4.sdp),
                        color = Color.Gray,
                        fontSize = 11.ssp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 15.ssp
                    )

                    Spacer(modifier = Modifier.size(4.sdp))

                    Box(modifier = Modifier) {

                        // The two resend views use opposite conditions on counterDigit. While it
                        // is above zero the countdown shows; at zero or below, the tappable Resend
                        // Code shows. Outside their fade transitions exactly one of them is
                        // visible.
                        androidx.compose.animation.AnimatedVisibility(visible = counterDigit.value.toInt() > 0
                        ) {
                            // Shows the remaining count, for example Resend 25 while counterDigit
                            // is 25, with no tap action.
                            Text(
                                text = "Resend ${counterDigit.value}",
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 10.ssp,
                                lineHeight = 13.ssp
                            )
                        }

                        androidx.compose.animation.AnimatedVisibility(visible = counterDigit.value.toInt() <= 0
                        ) {
                            Text(
                                text = "Resend Code",
                                color = MaterialTheme.colorScheme.onBackground,
                                fontWeight = FontWeight.Bold,
                                fontSize = 12.ssp,
                                lineHeight = 15.ssp,
                                modifier = Modifier
                                    .clickable {
                                        // Resending follows the same flag as the header text. The
                                        // login flow calls callSendOtpApi with the login number
                                        // and true; the register flow calls callSendOtpRegisterApi
                                        // with the registration number.
                                        if (isLogin) callSendOtpApi(loginOtpNumber.value, true)
                                        else callSendOtpRegisterApi(numberRegister.value)
                                    }
                                    .padding(start = 4.sdp)
                            )
                        }


                    }

                }


                Spacer(modifier = Modifier.height(30.sdp))


                // Button

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.sdp),
                ) {

                    // The loader and the submit button are shown on opposite values of
                    // loginLoaderVisible. While a request has set it to true, the button is gone
                    // and cannot be tapped again.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = loginLoaderVisible.value,
                        modifier = Modifier.fillMaxSize(),
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {

                        // The loader gif is drawn in a 50 by 50 sdp box; width and height 130 are
                        // passed to GifImage unchanged.
                        GifImage(
                            modifier = Modifier
                                .width(50.sdp)
                                .height(50.sdp)
                                .align(Alignment.Center),
                            gif = R.drawable.loader_button,
                            width = 130,
                            height = 130
                        )

                    }

                    // Visible only while no request is running. It fades back in once
                    // loginLoaderVisible is set false again.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = !loginLoaderVisible.value,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth()
                            .height(48.sdp)
                            .padding(top = 8.sdp),
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {

                        // Sends the six digits: login by OTP, or registration completion.
                        Button(
                            onClick = {
                                OtpSubmitAction(kotlin.jvm.internal.Ref.ObjectRef<MutableState<String>>().apply { element = codeError })()
                            },
                            modifier = Modifier
                                .align(Alignment.Center)
                                .width(250.sdp)
                                .height(40.sdp),
                            shape = RoundedCornerShape(10.sdp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.tertiary
                            ),
                            elevation = ButtonDefaults.buttonElevation(
                                defaultElevation = 4.sdp,
                                pressedElevation = 8.sdp
                            )
                        ) {
                            // The label uses the background colour so it reads against the
                            // tertiary container colour of the button.
                            Text(
                                text = "SUBMIT",
                                color = MaterialTheme.colorScheme.background,
                                fontSize = 12.ssp,
                                lineHeight = 15.ssp,
                                maxLines = 1,
                                fontWeight = FontWeight.Bold
                            )
                        }

                    }


                }


                Spacer(modifier = Modifier.size(16.sdp))


            }

        }
    }

    BackHandler(enabled = false) {
        OtpPopAction()
    }

}

/**
 * Sends the typed code for login and hands the server result to the screen flow. It shows the
 * loader first, then does the network call on an IO coroutine. The loader is left visible here;
 * hiding it is left to the code that handles the result or the error.
 */
fun callAPILoginByOTP(otpCode: String, mobileNumber: String) {

    // Set before the coroutine starts, so the submit button is replaced by the loader in the same
    // frame as the tap.
    loginLoaderVisible.value = true

    // Catches anything thrown inside the launched coroutine, including the NullPointerExceptions
    // from the !! below. The handler runs on the IO thread, so the error is posted to the UI
    // thread before OtpLoginErrorHandler sees it.
    val exception = CoroutineExceptionHandler { _, err ->
        err.printStackTrace()
        // runOnUiThread is needed because the handler runs on the IO thread, where touching
        // Compose state or views is not allowed.
        lactivity.runOnUiThread(OtpLoginErrorHandler(err))
    }
    // A fresh Job per call means the request is not tied to the screen's lifecycle. Leaving the
    // screen does not cancel it, and nothing in this function cancels it.
    val childJob = Job()

    CoroutineScope(childJob + Dispatchers.IO).launch(exception) {

        // The request body has three fields: Mobile gets the country code 91 put in front of the
        // ten-digit number, so the value becomes twelve digits; OTP is the joined code; OtpType is
        // the fixed LOG marker for the login flow.
        val loginJson = JsonObject()
        loginJson.addProperty("Mobile", "91$mobileNumber")
        loginJson.addProperty("OTP", otpCode)
        loginJson.addProperty("OtpType", "LOG")

        // The view model call runs on the IO dispatcher, so it may block without freezing the UI.
        val result = lviewModel.loginWithOTP(preferenceManager.httpUrl!!, loginJson)

        // userDetails is written before the switch to the main thread. handleLoginOtpResponse can
        // therefore already read it. If results is null, the throw skips the response handler and
        // goes to the exception handler instead.
        userDetails = result.results!!

        // The result is handled on the main thread because it drives UI state; withContext waits
        // for it before the coroutine ends.
        withContext(Dispatchers.Main) {
            handleLoginOtpResponse(result)
        }

    }

}

/**
 * Clears all six boxes, for example after a failed attempt. It needs InitOTPPage to have composed
 * first, and the cleared states redraw the boxes as empty on the next frame.
 */
fun resetOtp() {
    code2.value = ""
    code3.value = ""
    code4.value = ""
    code5.value = ""
    code6.value = ""
    // The first box is cleared last. The order has no effect on the result, since all six end up
    // empty before the next recomposition.
    code1.value = ""

}
