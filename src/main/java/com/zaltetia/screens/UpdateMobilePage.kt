/*
 * Runs a two-stage change of the user's mobile number. In the first stage the user enters a
 * ten-digit number. When a send-code request succeeds, isShowOTP turns true: the number fields
 * lock and InitOTPSection fades in with six one-digit boxes. Its Update button joins the digits
 * and sends them with the number, and a success reply pops the back stack. Top-level MutableState
 * fields carry state between the composables and the network callbacks, so InitUpdateMobilePage
 * must compose and assign them before any request or reply handler runs. Each request runs on its
 * own IO coroutine and passes its reply to a handler on the main thread.
 */
package com.zaltetia.screens

import android.text.TextUtils
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltetia.R
import com.zaltetia.ui.theme.greyDark
import com.zaltetia.ui.theme.greyLight
import com.zaltetia.utils.GifImage
import ir.kaaveh.sdpcompose.getSdp
import ir.kaaveh.sdpcompose.getSsp
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.util.Log
import android.widget.Toast
import com.zaltetia.data.response.ChangeMobilenoResponse
import com.zaltetia.data.response.SendOTPResponse
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

// Update-mobile page: its state holders and the layout that shows the
// code and mobile-number entry fields with their animated overlays.
lateinit var uLoaderVisible: MutableState<Boolean>
/**
 * Switches the page between its two stages. False leaves both entry fields editable and shows the
 * Continue area. True disables those fields, fades the Continue area out and fades InitOTPSection
 * in. In the code shown, only handleUpdateMobileSendOtpResponse sets it to true, and nothing sets
 * it back to false.
 */
lateinit var isShowOTP: MutableState<Boolean>
// isResetCode and isShowOTP must be assigned before any OTP response is handled.
lateinit var isResetCode: MutableState<Boolean>
/**
 * The number field's filter keeps this to digits only and at most ten characters, so its length is
 * always between 0 and 10. The send-code request puts 91 in front of it, and the update request
 * and the OTP hint text read it as it is.
 */
lateinit var uNumber: MutableState<String>

/**
 * Builds the first stage: a code field and a number field side by side, an error line under them,
 * and one slot that cross-fades between the Continue button with its spinner and the OTP section,
 * depending on isShowOTP.
 */
@Composable
fun InitUpdateMobilePage() {

    // These run on every composition, but remember returns the same state object each time, so the
    // top-level fields keep pointing at one instance while this composable stays in composition.
    // Reading any of them from another function before the first composition throws
    // UninitializedPropertyAccessException.
    uLoaderVisible = remember { mutableStateOf(false) }
    isShowOTP = remember { mutableStateOf(false) }
    isResetCode = remember { mutableStateOf(false) }
    uNumber = remember { mutableStateOf("") }

    // Held only in this composable. It starts as +91 and stays editable until isShowOTP turns
    // true.
    var uVCode by remember {
        mutableStateOf("+91")
    }
    // Kept as a MutableState object, and not only as a delegate, so the same object can be passed
    // to NumberValidationAction below. numberError reads and writes that same object. An empty
    // string means no error line is shown.
    val numberErrorState = remember { mutableStateOf("") }
    var numberError by numberErrorState


    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.background)
    ) {
        Box(
            modifier = Modifier
                .padding(getSdp(8))
                .background(
                    color = MaterialTheme.colorScheme.background,
                    shape = RoundedCornerShape(getSdp(8))
                ).fillMaxWidth().padding(getSdp(10)),
            contentAlignment = Alignment.TopStart
        ) {

            // The column scrolls vertically, so the OTP section that appears below the fields
            // stays reachable on short screens or when the keyboard is open.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {


                androidx.compose.material.Text(
                    modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                    text = "UPDATE MOBILE",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = getSsp(16),
                    fontWeight = FontWeight.Bold,
                    letterSpacing = getSsp(2)
                )

                Spacer(modifier = Modifier.size(getSdp(30)))



                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    // The code box takes weight 0.25 and the number box 0.65 of the row width left
                    // after the 10-sdp spacer. That makes the number box 2.6 times as wide as the
                    // code box.
                    Box(
                        modifier = Modifier.background(
                            color = MaterialTheme.colorScheme.background,
                            shape = RoundedCornerShape(getSdp(8))
                        ).border(
                            BorderStroke(0.8.dp, MaterialTheme.colorScheme.primary),
                            shape = RoundedCornerShape(getSdp(8))
                        ).height(getSdp(42)).fillMaxWidth().weight(0.25f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Column(
                            modifier = Modifier.padding(getSdp(4)),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {

                            Text(
                                modifier = Modifier.padding(start = getSdp(6)),
                                text = "Enter Code",
                                color = greyLight,
                                fontSize = getSsp(10),
                                lineHeight = getSsp(13)
                            )

                            // Disabled once the OTP stage begins, so the code can't change while a
                            // sent code is pending. The IME Next action has an empty handler, so
                            // pressing Next on the keyboard does nothing in this field.
                            BasicTextField(
                                value = uVCode,
                                onValueChange = {
                                    uVCode = it
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = getSdp(6), top = getSdp(2)),
                                enabled = !isShowOTP.value,
                                textStyle = TextStyle(
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = getSsp(12)
                                ),
                                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                                keyboardActions = KeyboardActions(onNext = {  }),
                                decorationBox = { innerTextField ->
                                    Box {
                                        // The grey "Code" hint is composed only while the field
                                        // holds no text, so it disappears as soon as anything is
                                        // typed.
                                        if (uVCode.isEmpty()) {
                                            Text(
                                                text = "Code",
                                                color = greyDark,
                                                fontSize = getSsp(12)
                                            )
                                        }
                                    }
                                    innerTextField()
                                }
                            )
                        }
                    }

                    Spacer(modifier = Modifier.size(getSdp(10)))
                    Box(
                        modifier = Modifier.background(
                            color = MaterialTheme.colorScheme.background,
                            shape = RoundedCornerShape(getSdp(8))
                        ).border(
                            BorderStroke(0.8.dp, MaterialTheme.colorScheme.primary),
                            shape = RoundedCornerShape(getSdp(8))
                        ).height(getSdp(42)).fillMaxWidth().weight(0.65f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Column(
                            modifier = Modifier.padding(getSdp(4)),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {

                            Text(
                                modifier = Modifier.padding(start = getSdp(8)),
                                text = "Enter your mobile number",
                                color = greyLight,
                                fontSize = getSsp(10),
                                lineHeight = getSsp(13)
                            )

                            // A change that is not all digits, or is longer than ten characters,
                            // is dropped, and uNumber and numberError keep their old values. For
                            // example, "98765a" or an eleventh digit leaves the field as it was.
                            BasicTextField(
                                value = uNumber.value,
                                onValueChange = {
                                    if (TextUtils.isDigitsOnly(it) && it.length <= 10) {
                                        // Accepted text goes into the shared uNumber, which the
                                        // OTP hint text, the Resend link and both requests read
                                        // later.
                                        uNumber.value = it
                                        // Worked example: typing up to "98765" stores it and sets
                                        // the error, because its length is 5. Reaching
                                        // "9876543210" clears the error. TextUtils.isDigitsOnly
                                        // returns true for "", so deleting the last digit stores
                                        // "" and takes this empty branch, which shows the error
                                        // again.
                                        if (it.isEmpty()) {
                                            numberError = "Please enter valid mobile number"
                                        } else if (it.length != 10) {
                                            numberError = "Please enter valid mobile number"
                                        } else {
                                            numberError = ""
                                        }
                                    }
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = getSdp(8), top = getSdp(2)),
                                enabled = !isShowOTP.value,
                                textStyle = TextStyle(
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = getSsp(12)
                                ),
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Number,
                                    imeAction = ImeAction.Next,

                                ),
                                keyboardActions = KeyboardActions(onNext = {

                                }),
                                decorationBox = { innerTextField ->
                                    innerTextField()
                                }
                            )
                        }
                    }
                }

                // numberError starts empty, so no error line shows until the first accepted edit,
                // or until something else writes to numberErrorState.
                if (numberError.isNotEmpty()) {
                    Text(
                        text = numberError,
                        modifier = Modifier
                            .padding(
                                start = getSdp(6),
                                top = getSdp(4)
                            ),
                        color = Color.Red,
                        fontSize = getSsp(10),
                        lineHeight = getSsp(13)
                    )
                }



                Spacer(modifier = Modifier.height(getSdp(30)))


                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Both stages sit in one Box. While isShowOTP changes, the Continue area
                    // fading out and the OTP section fading in overlap for the length of the
                    // animation.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = !isShowOTP.value,
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(getSdp(48))
                        ) {

                            // The spinner and the Continue button swap on uLoaderVisible.
                            // callUpdateMobileOtpApi sets it before its request, and its exception
                            // handler or handleUpdateMobileSendOtpResponse clears it, so the
                            // button stays hidden while a send is in flight.
                            androidx.compose.animation.AnimatedVisibility(
                                visible = uLoaderVisible.value,
                                modifier = Modifier.fillMaxSize(),
                                enter = fadeIn(),
                                exit = fadeOut()
                            ) {

                                CircularProgressIndicator(
                                    modifier = Modifier
                                        .align(Alignment.Center)
                                        .width(getSdp(20))
                                        .height(getSdp(20))
                                )
                            }
                            androidx.compose.animation.AnimatedVisibility(
                                visible = !uLoaderVisible.value,
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .width(getSdp(250))
                                    .height(getSdp(48))
                                    .padding(top = getSdp(8)),
                                enter = fadeIn(),
                                exit = fadeOut()
                            ) {
                                // The click handler is the value NumberValidationAction returns
                                // for numberErrorState. It is evaluated again each time this block
                                // recomposes.
                                Button(onClick = NumberValidationAction(numberErrorState)
                                ) {
                                    Text(
                                        text = "Continue",
                                    )
                                }

                            }
                        }
                    }
                    androidx.compose.animation.AnimatedVisibility(
                        visible = isShowOTP.value,
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        // Enters composition only after a successful send reply sets isShowOTP.
                        // The six digit states and the error state are created at that point, so
                        // on the first send they start empty.
                        InitOTPSection()
                    }
                }




                Spacer(modifier = Modifier.size(getSdp(30)))

            }
        }
    }
}

/**
 * Builds the second stage: six one-character boxes chained by focus requesters, a countdown-driven
 * resend link, and an Update button that submits the joined digits through updateMobile. The digit
 * states are top-level fields assigned here from remember, and isResetCode, set by the send reply
 * and by the Resend link, empties them on the next composition.
 */
@Composable
fun InitOTPSection()
{
    // remember keeps each digit state across recompositions while this section is shown. The
    // assignments only point the shared code1 to code6 fields at those same objects again.
    code1 = remember { mutableStateOf("") }
    code2 = remember { mutableStateOf("") }
    code3 = remember { mutableStateOf("") }
    code4 = remember { mutableStateOf("") }
    code5 = remember { mutableStateOf("") }
    code6 = remember { mutableStateOf("") }
    // Holds the text of the OTP error line. Only the Update button writes it, and the
    // AnimatedVisibility below shows it while it is not empty.
    var codeError = remember { mutableStateOf("") }
    // Clear all digits when a reset was requested
    if(isResetCode.value)
    {
        // Cleared first so this block runs only once per request. The writes below invalidate this
        // composable, and the next pass sees false and leaves the digits alone.
        isResetCode.value = false
        code1.value = ""
        code2.value = ""
        code3.value = ""
        code4.value = ""
        code5.value = ""
        code6.value = ""
    }
    // Destructuring gives six requesters. Each box attaches its own and names its neighbours in
    // focusProperties, which is what moveFocus with Next or Previous follows.
    val (firstFocusRequester, secondFocusRequester, thirdFocusRequester, fourthFocusRequester, fifthFocusRequester, sixthFocusRequester) = FocusRequester.createRefs()

    // Used by every box's change handler to move focus after a digit is typed or removed.
    val focusManager = LocalFocusManager.current

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Verify Code",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 17.ssp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(start = 10.sdp, top = 10.sdp)
        )

        Spacer(modifier = Modifier.size(2.sdp))

        // The number is shown with a +91 prefix added here. updateMobile receives uNumber.value
        // without that prefix.
        Text(
            text = "Check your inbox, we have sent you the code at +91${uNumber.value}",
            color = Color.Gray,
            fontSize = 11.ssp,
            fontWeight = FontWeight.Normal,
            modifier = Modifier.padding(start = 10.sdp, bottom = 10.sdp),
            lineHeight = 15.ssp
        )

        Box(
            modifier = Modifier
                .background(
                    MaterialTheme.colorScheme.surfaceDim,
                    RoundedCornerShape(14.sdp)
                )
                .fillMaxSize()
                .padding(8.sdp),
            contentAlignment = Alignment.TopStart
        ) {
            //InnerBox Column
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Spacer(modifier = Modifier.size(10.sdp))

                Text(
                    text = "Enter Your OTP",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 12.ssp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(start = 6.sdp, bottom = 10.sdp),
                    lineHeight = 15.ssp
                )

                Spacer(modifier = Modifier.size(2.sdp))

                // The six boxes share one layout. They differ only in which digit state they edit
                // and in how their change handler moves focus.
                Row(
                    modifier = Modifier.padding(start = 4.sdp, end = 4.sdp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    // All six boxes use the same weight chain, so they split the row width left
                    // after the five 10-sdp spacers into six equal parts.
                    Box(
                        modifier = Modifier
                            .weight(0.2f)
                            .background(
                                color = MaterialTheme.colorScheme.background,
                                shape = RoundedCornerShape(8.sdp)
                            ) // Apply background color
                            .border(
                                BorderStroke(
                                    0.8.dp,
                                    MaterialTheme.colorScheme.primary
                                ), RoundedCornerShape(8.sdp)
                            )
                            .height(35.sdp)
                            .fillMaxWidth().weight(0.25f)
                            .padding(8.sdp), contentAlignment = Alignment.TopStart
                    ) {

                        // Centres a single bold digit inside the box.
                        val textStyle2 = TextStyle(
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 16.ssp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                        )


                        // A change longer than one character is ignored outright. Typing a second
                        // digit into a filled box keeps the old digit and focus stays put: for
                        // example, "4" plus a typed "7" gives "47", which is dropped. Pasting
                        // "123456" into one box is dropped in the same way.
                        BasicTextField(
                            value = code1.value,
                            onValueChange = {
                                if (it.length > 1) return@BasicTextField
                                code1.value = it
                                if (it.isNotEmpty()) {
                                    // The first box names no previous requester and only calls
                                    // moveFocus on a typed digit. Removing its digit therefore
                                    // leaves focus here, and typing a digit moves focus to the
                                    // second box.
                                    focusManager.moveFocus(FocusDirection.Next)
                                }
                            },
                            modifier = Modifier.fillMaxSize()
                                .focusRequester(firstFocusRequester)
                                .focusProperties { next = secondFocusRequester }, // Move to the next text field
                            readOnly = false,
                            textStyle = textStyle2,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Next
                            ),
                            singleLine = false,
                            maxLines = 1,
                        )
                    }

                    Spacer(modifier = Modifier.size(10.sdp))

                    Box(
                        modifier = Modifier
                            .weight(0.2f)
                            .background(
                                color = MaterialTheme.colorScheme.background,
                                shape = RoundedCornerShape(8.sdp)
                            ) // Apply background color
                            .border(
                                BorderStroke(
                                    0.8.dp,
                                    MaterialTheme.colorScheme.primary
                                ), RoundedCornerShape(8.sdp)
                            )
                            .height(35.sdp)
                            .fillMaxWidth().weight(0.25f)
                            .padding(8.sdp), contentAlignment = Alignment.TopStart
                    ) {
                        val textStyle2 = TextStyle(
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 16.ssp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                        )

                        // Boxes two to five share one rule: a typed digit moves focus to the next
                        // box, and removing the digit moves focus back. Backspace on a box that is
                        // already empty produces no change, so onValueChange doesn't run and focus
                        // doesn't move left.
                        BasicTextField(
                            value = code2.value,
                            onValueChange = {
                                if (it.length > 1) return@BasicTextField
                                code2.value = it
                                when {
                                    it.isNotEmpty() -> {
                                        focusManager.moveFocus(FocusDirection.Next)
                                    }
                                    else -> {
                                        focusManager.moveFocus(FocusDirection.Previous)
                                    }
                                }
                            },
                            modifier = Modifier.fillMaxSize()
                                .focusRequester(secondFocusRequester)
                                .focusProperties {
                                    // next and previous name the neighbouring requesters, so
                                    // moveFocus follows the left-to-right order of the row rather
                                    // than a search by position on screen.
                                    next = thirdFocusRequester; previous =
                                    firstFocusRequester
                                }, // Move to the next text field
                            readOnly = false,
                            textStyle = textStyle2,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Next
                            ),
                            singleLine = false,
                            maxLines = 1,
                        )
                    }

                    Spacer(modifier = Modifier.size(10.sdp))

                    Box(
                        modifier = Modifier
                            .weight(0.2f)
                            .background(
                                color = MaterialTheme.colorScheme.background,
                                shape = RoundedCornerShape(8.sdp)
                            ) // Apply background color
                            .border(
                                BorderStroke(
                                    0.8.dp,
                                    MaterialTheme.colorScheme.primary
                                ), RoundedCornerShape(8.sdp)
                            )
                            .height(35.sdp)
                            .fillMaxWidth().weight(0.25f)
                            .padding(8.sdp), contentAlignment = Alignment.TopStart
                    ) {
                        val textStyle2 = TextStyle(
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 16.ssp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                        )

                        // Same rules as the second box, one position further along.
                        BasicTextField(
                            value = code3.value,
                            onValueChange = {
                                if (it.length > 1) return@BasicTextField
                                code3.value = it
                                when {
                                    it.isNotEmpty() -> {
                                        focusManager.moveFocus(FocusDirection.Next)
                                    }
                                    else -> {
                                        focusManager.moveFocus(FocusDirection.Previous)
                                    }
                                }
                            },
                            modifier = Modifier.fillMaxSize()
                                .focusRequester(thirdFocusRequester)
                                .focusProperties {
                                    next = fourthFocusRequester; previous =
                                    secondFocusRequester
                                }, // Move to the next text field
                            readOnly = false,
                            textStyle = textStyle2,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Next
                            ),
                            singleLine = false,
                            maxLines = 1,
                        )
                    }

                    Spacer(modifier = Modifier.size(10.sdp))

                    Box(
                        modifier = Modifier
                            .weight(0.2f)
                            .background(
                                color = MaterialTheme.colorScheme.background,
                                shape = RoundedCornerShape(8.sdp)
                            ) // Apply background color
                            .border(
                                BorderStroke(
                                    0.8.dp,
                                    MaterialTheme.colorScheme.primary
                                ), RoundedCornerShape(8.sdp)
                            )
                            .height(35.sdp)
                            .fillMaxWidth().weight(0.25f)
                            .padding(8.sdp), contentAlignment = Alignment.TopStart
                    ) {
                        val textStyle2 = TextStyle(
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 16.ssp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                        )

                        // Boxes four to six wrap the length rule in an if instead of an early
                        // return. The effect is the same: text longer than one character changes
                        // nothing, not even focus.
                        BasicTextField(
                            value = code4.value,
                            onValueChange = {
                                if (it.length <= 1) {
                                    code4.value = it
                                    when {
                                        it.isNotEmpty() -> {
                                            focusManager.moveFocus(FocusDirection.Next)
                                        }
                                        else -> {
                                            focusManager.moveFocus(FocusDirection.Previous)
                                        }
                                    }
                                }
                            },
                            modifier = Modifier.fillMaxSize()
                                .focusRequester(fourthFocusRequester)
                                .focusProperties {
                                    previous = thirdFocusRequester; next =
                                    fifthFocusRequester
                                }, // Move to the next text field
                            readOnly = false,
                            textStyle = textStyle2,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Next
                            ),
                            singleLine = false,
                            maxLines = 1,
                        )
                    }

                    Spacer(modifier = Modifier.size(10.sdp))

                    Box(
                        modifier = Modifier
                            .weight(0.2f)
                            .background(
                                color = MaterialTheme.colorScheme.background,
                                shape = RoundedCornerShape(8.sdp)
                            ) // Apply background color
                            .border(
                                BorderStroke(
                                    0.8.dp,
                                    MaterialTheme.colorScheme.primary
                                ), RoundedCornerShape(8.sdp)
                            )
                            .height(35.sdp)
                            .fillMaxWidth().weight(0.25f)
                            .padding(8.sdp), contentAlignment = Alignment.TopStart
                    ) {
                        val textStyle2 = TextStyle(
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 16.ssp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                        )

                        BasicTextField(
                            value = code5.value,
                            onValueChange = {
                                if (it.length <= 1) {
                                    code5.value = it
                                    when {
                                        it.isNotEmpty() -> {
                                            focusManager.moveFocus(FocusDirection.Next)
                                        }
                                        else -> {
                                            focusManager.moveFocus(FocusDirection.Previous)
                                        }
                                    }
                                }
                            },
                            modifier = Modifier.fillMaxSize()
                                .focusRequester(fifthFocusRequester)
                                .focusProperties {
                                    previous = fourthFocusRequester; next =
                                    sixthFocusRequester
                                }, // Move to the next text field
                            readOnly = false,
                            textStyle = textStyle2,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Next
                            ),
                            singleLine = false,
                            maxLines = 1,
                        )
                    }

                    Spacer(modifier = Modifier.size(10.sdp))

                    Box(
                        modifier = Modifier
                            .weight(0.2f)
                            .background(
                                color = MaterialTheme.colorScheme.background,
                                shape = RoundedCornerShape(8.sdp)
                            ) // Apply background color
                            .border(
                                BorderStroke(
                                    0.8.dp,
                                    MaterialTheme.colorScheme.primary
                                ), RoundedCornerShape(8.sdp)
                            )
                            .height(35.sdp)
                            .fillMaxWidth().weight(0.25f)
                            .padding(8.sdp), contentAlignment = Alignment.TopStart
                    ) {
                        val textStyle2 = TextStyle(
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 16.ssp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                        )

                        // The last box only moves focus back when its digit is removed. A typed
                        // digit keeps focus here, and the user then taps Update.
                        BasicTextField(
                            value = code6.value,
                            onValueChange = {
                                if (it.length <= 1) {
                                    code6.value = it
                                    when {
                                        it.isEmpty() -> {
                                            focusManager.moveFocus(FocusDirection.Previous)
                                        }
                                    }
                                }
                            },
                            modifier = Modifier.fillMaxSize()
                                .focusRequester(sixthFocusRequester)
                                .focusProperties {
                                    previous = fifthFocusRequester
                                },
                            readOnly = false,
                            textStyle = textStyle2,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Next
                            ),
                            singleLine = false,
                            maxLines = 1,
                        )
                    }
                }

                // The OTP error fades in only while codeError holds text.
                AnimatedVisibility(visible = codeError.value.isNotEmpty()) {
                    Text(
                        text = codeError.value,
                        color = Color.Red,
                        fontSize = 10.ssp,
                        modifier = Modifier.padding(start = 6.sdp, top = 4.sdp),
                        lineHeight = 13.ssp
                    )
                }

                Spacer(modifier = Modifier.size(18.sdp))

                //Send Again
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "Didn't receive a code?",
                        color = Color.Gray,
                        fontSize = 11.ssp,
                        fontWeight = FontWeight.Normal,
                        modifier = Modifier.padding(start = 4.sdp),
                        lineHeight = 15.ssp
                    )

                    Spacer(modifier = Modifier.size(4.sdp))

                    // Both resend views share this Box and switch on the same counterDigit
                    // threshold, so exactly one of them is visible apart from during the
                    // cross-fade.
                    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                        // While the countdown is above 0, the resend text is plain and not
                        // clickable, and it shows the remaining count, for example "Resend Code
                        // (12)".
                        androidx.compose.animation.AnimatedVisibility(visible = counterDigit.value > 0, content = {
                            Text(
                                text = "Resend Code (${counterDigit.value})",
                                color = Color.Gray,
                                fontSize = 10.ssp,
                                fontWeight = FontWeight.Normal,
                                lineHeight = 13.ssp
                            )
                        })
                        // Shown once the countdown reaches 0 or below. Tapping it sends the code
                        // again and sets isResetCode, so the digit boxes are cleared; a sent code
                        // restarts the countdown.
                        androidx.compose.animation.AnimatedVisibility(visible = counterDigit.value <= 0, content = {
                            TextButton(
                                onClick = {
                                    callUpdateMobileOtpApi(uNumber.value)
                                    isResetCode.value = true
                                },
                                contentPadding = PaddingValues(0.sdp)
                            ) {
                                Text(
                                    text = "Resend Code",
                                    color = Color.Gray,
                                    fontSize = 10.ssp,
                                    fontWeight = FontWeight.Normal,
                                    lineHeight = 13.ssp
                                )
                            }
                        })
                    }
                }


                Spacer(modifier = Modifier.height(30.sdp))

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.sdp), contentAlignment = Alignment.TopStart
                ) {
                    // Uses the same uLoaderVisible flag as the first stage. A send or an update
                    // request therefore replaces the Update button with the GIF loader until its
                    // reply handler or its exception handler clears the flag.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = uLoaderVisible.value,
                        enter = fadeIn(),
                        exit = fadeOut(),
                        modifier = Modifier.fillMaxSize(),
                    ) {
                        GifImage(
                            modifier = Modifier
                                .width(60.sdp)
                                .height(60.sdp)
                                .align(Alignment.Center),
                            gif = R.drawable.loader_button,
                            height = 150, width = 150
                        )
                    }
                    // Hidden while uLoaderVisible is true, so the Update button is not shown again
                    // until the pending request's reply has been handled.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = !uLoaderVisible.value,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .width(250.sdp)
                            .height(48.sdp)
                            .then(Modifier.padding(top = 8.sdp)),
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        // The Update button checks for six characters locally before calling
                        // updateMobile, whose reply handler goes back on success.
                        Button(
                            onClick = {
                                if (counterDigit.value > 0) {
                                    // This counts characters across all six fields, not filled
                                    // fields. For example, "1","2","3","4","5","" gives 5, which
                                    // shows the error, and only a total of exactly 6 reaches
                                    // updateMobile.
                                    val chars = code1.value.plus(code2.value).plus(code3.value).plus(code4.value)
                                        .plus(code5.value).plus(code6.value).length
                                    // Reached only while counterDigit is above 0. When the
                                    // countdown is at 0 or below, the click does nothing at all,
                                    // not even the error, and the Resend link is the way to get a
                                    // fresh code.
                                    if(chars!=6)
                                    // A count other than 6 only sets the error text. No request
                                    // starts and uLoaderVisible stays false.
                                    codeError.value = "Please enter valid OTP."
                                    else
                                    updateMobile(uNumber.value,
                                        code1.value.plus(code2.value).plus(code3.value).plus(code4.value)
                                            .plus(code5.value).plus(code6.value))
                                }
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
                            ),
                        ) {
                            Text(
                                text = "Update", color = MaterialTheme.colorScheme.onTertiary,
                                fontSize = 12.ssp,
                                fontWeight = FontWeight.Bold, modifier = Modifier
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.size(10.sdp))
            }
        }
    }
}


/**
 * Requests a new code for the given number. It shows the loader, then on a new IO scope builds a
 * JSON body and awaits homeViewModel.sendWhatsappOTP with the stored base URL. The reply goes to
 * handleUpdateMobileSendOtpResponse on the main thread. Any exception goes to the handler instead,
 * which hides the loader.
 */
internal fun callUpdateMobileOtpApi(mobileno: String) {
    uLoaderVisible.value = true
    // Each call gets a new Job and scope that no other code here holds, so calls run independently
    // of one another.
    val parentJob = Job()
    // Any exception in the coroutine ends up here, including a null activity or URL hit by the !!
    // below. The handler may run on a background thread, so the toast and the loader reset are
    // posted through runOnUiThread.
    val handler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        activity?.runOnUiThread {
            val msg = exception.message ?: "Unknown error"
            Log.e("callSendOtpApi", msg)
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            uLoaderVisible.value = false
        }
    }
    val coroutineScope = CoroutineScope(parentJob + Dispatchers.IO)
    coroutineScope.launch(handler) {
        val json = JsonObject()
        // The country digits go in front of the ten-digit number here: "9876543210" is sent as
        // "919876543210". userName is sent as an empty string and OtpType as CMN.
        json.addProperty("MobileNo", "91" + mobileno)
        json.addProperty("userName", "")
        json.addProperty("OtpType", "CMN")
        // activity!! and httpUrl!! throw inside the coroutine when null, which sends control to
        // the exception handler above and skips the reply handler.
        val response = activity!!.homeViewModel.sendWhatsappOTP(activity!!.preferenceManager.httpUrl!!,json)
        // Switching to Main before calling the handler keeps the state writes and the toast on the
        // UI thread.
        withContext(Dispatchers.Main) {
            handleUpdateMobileSendOtpResponse(response)
        }
    }
}

/**
 * Reads a send-code reply. data?.status!! throws for a null reply or a null status, and the catch
 * then shows the generic toast and hides the loader. A true status moves the page to the OTP
 * stage, restarts the countdown and marks the digits for clearing. A false status changes no
 * stage, and in both cases the server's msg is toasted and the loader hidden.
 */
fun handleUpdateMobileSendOtpResponse(data: SendOTPResponse?){
    try {
        if(data?.status!!){
            isShowOTP.value = true
            startCounter()
            // On a resend the OTP section is already in composition, so this flag makes its next
            // pass empty the six boxes for the new code.
            isResetCode.value = true
        }
        // Also reached when status is false. data is smart-cast to non-null here, because the !!
        // above would have thrown for a null reply.
        Toast.makeText(activity, data.msg, Toast.LENGTH_SHORT).show()
        uLoaderVisible.value = false
    }catch(ex : Exception){
        ex.printStackTrace()
        Log.e("data error : ",ex.toString())
        uLoaderVisible.value = false
        Toast.makeText(activity,activity!!.getString(R.string.toast_something_went_wrong), Toast.LENGTH_SHORT).show()
    }
}

/**
 * Submits the number and the six-character code. It shows the loader, then on a new IO scope sends
 * MobileNo as the bare digits, OtpType UMN and the OTP together with the stored auth token. The
 * reply goes to handleUpdateMobileResponse on the main thread. This function is private, and the
 * Update button is its only caller in this file.
 */
private fun updateMobile(mobileno: String, otp: String){
    uLoaderVisible.value = true
    val parentJob = Job()
    val handler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        activity?.runOnUiThread {
            val msg = exception.message ?: "Unknown error"
            Log.e("updateMobile", msg)
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            uLoaderVisible.value = false
        }
    }
    val coroutineScope = CoroutineScope(parentJob + Dispatchers.IO)
    coroutineScope.launch(handler) {
        val json = JsonObject()
        json.addProperty("MobileNo", mobileno)
        json.addProperty("OtpType", "UMN")
        json.addProperty("OTP", otp)
        // Besides the URL, this call needs keyAuthToken. A null token throws here and goes to the
        // exception handler above, which toasts the exception's message.
        val response = activity!!.homeViewModel.updateMobile(activity!!.preferenceManager.httpUrl!!,activity!!.preferenceManager.keyAuthToken!!,json)
        withContext(Dispatchers.Main) {
            handleUpdateMobileResponse(response)
        }
    }
}

/**
 * Reads the update reply. A true isSuccess leaves the page by popping the navigation back stack,
 * and the result message is toasted either way. A null reply or a null isSuccess throws at the !!,
 * and the catch then toasts the exception's own message instead of a fixed text.
 */
fun handleUpdateMobileResponse(data: ChangeMobilenoResponse?){
    try {
        if(data?.isSuccess!!){
            activity!!.navController.popBackStack()
        }
        // Runs after popBackStack on success as well, so the message appears once the previous
        // screen is back.
        Toast.makeText(activity, data.result?.message, Toast.LENGTH_SHORT).show()
        uLoaderVisible.value = false
    }catch(ex : Exception){
        ex.printStackTrace()
        Toast.makeText(activity, ex.message, Toast.LENGTH_SHORT).show()
        uLoaderVisible.value = false
    }
}
