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
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.zaltetia.ui.theme.greyDark
import com.zaltetia.ui.theme.greyLight
import ir.kaaveh.sdpcompose.getSdp
import ir.kaaveh.sdpcompose.getSsp

// Update-mobile page: its state holders and the layout that shows the
// code and mobile-number entry fields with their animated overlays.
lateinit var uLoaderVisible: MutableState<Boolean>
/**
 * Assigned on every composition of InitUpdateMobilePage, so reading it before the page has first
 * composed throws UninitializedPropertyAccessException. It locks both entry fields and swaps the
 * Continue area for the OTP area.
 */
lateinit var isShowOTP: MutableState<Boolean>
lateinit var isResetCode: MutableState<Boolean>
lateinit var uNumber: MutableState<String>

@Composable
fun InitUpdateMobilePage() {

    // remember returns the same state on recomposition, so these reassignments keep one instance
    // while the page stays composed. If the page leaves composition and returns, fresh states
    // replace the old ones and earlier values are lost.
    uLoaderVisible = remember { mutableStateOf(false) }
    isShowOTP = remember { mutableStateOf(false) }
    isResetCode = remember { mutableStateOf(false) }
    uNumber = remember { mutableStateOf("") }

    // Prefilled with "+91" and never filtered, so it accepts any text; the "Code" placeholder
    // appears only after the user clears it.
    var uVCode by remember {
        mutableStateOf("+91")
    }
    var numberError by remember { mutableStateOf("") }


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

            // The column scrolls vertically, so content taller than the screen, including the
            // error line and the OTP area, can still be reached.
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

                    // The 10 sdp spacer between the boxes is fixed and the boxes share the rest by
                    // weight. For example, 0.25 / (0.25 + 0.65) gives the code box about 28% and
                    // the number box about 72%.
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
                                        // The placeholder shows only while the code is empty.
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

                            // Reads and writes the shared uNumber state rather than a local one,
                            // so code outside this page sees exactly what was typed.
                            BasicTextField(
                                value = uNumber.value,
                                onValueChange = {
                                    if (TextUtils.isDigitsOnly(it) && it.length <= 10) {
                                        uNumber.value = it
                                        // The error is only set here, so an untouched empty field
                                        // shows no message. For example, "98765" or "" sets the
                                        // error, "9876543210" clears it, and "98765432101" is
                                        // rejected before this point.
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

                // The message line takes space only while there is an error, so the content below
                // moves down when it appears.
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
                    // Once the OTP step is on, both the loader and the Continue button leave; the
                    // isShowOTP block below uses the same Box slot.
                    AnimatedVisibility(
                        visible = !isShowOTP.value,
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        // Fixed at 48 sdp so that swapping the loader and the button does not
                        // change the height of the page.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(getSdp(48))
                        ) {

                            // The loader and the button use opposite conditions, so exactly one of
                            // them is visible at any time, and the fade lets them cross over.
                            AnimatedVisibility(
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
                            // The width is capped at 250 sdp and centred; the 8 sdp top padding
                            // comes out of the 48 sdp height.
                            AnimatedVisibility(
                                visible = !uLoaderVisible.value,
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .width(getSdp(250))
                                    .height(getSdp(48))
                                    .padding(top = getSdp(8)),
                                enter = fadeIn(),
                                exit = fadeOut()
                            ) {
                                Button(onClick = {
                                }
                                ) {
                                    Text(
                                        text = "Continue",
                                    )
                                }

                            }
                        }
                    }
                    AnimatedVisibility(
                        visible = isShowOTP.value,
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                    }
                }




                Spacer(modifier = Modifier.size(getSdp(30)))

            }
        }
    }
}
