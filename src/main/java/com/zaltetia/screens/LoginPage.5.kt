package com.zaltetia.screens

import android.text.TextUtils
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.zaltetia.R
import com.zaltetia.ui.theme.greyDark
import com.zaltetia.ui.theme.greyLight
import com.zaltetia.utils.GifImage
import com.zaltetia.utils.bounceClick
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Must be assigned before PhoneWiseLoginUi is first composed, because the LaunchedEffect below
 * reads isClick.value and an unset lateinit throws UninitializedPropertyAccessException.
 */
lateinit var isClick: MutableState<Boolean>

/*
 * Phone-number login screen: a fixed country code field, the mobile number
 * field with its validation text, the loader and the login button with the
 * register link.
 */
@Composable
fun ColumnScope.PhoneWiseLoginUi() {
    // Reassigned on every composition, but remember hands back the same state each time, so the
    // shared reference keeps pointing at this screen's number until the screen leaves composition
    // and a fresh empty state is created.
    loginOtpNumber = remember {
        mutableStateOf("")
    }
    val countryCode = remember {
        mutableStateOf("+91")
    }
    val numberError = remember {
        mutableStateOf("")
    }

    // Read from preferences once when the screen enters composition; later changes to the stored
    // preference are not picked up while the screen stays shown.
    val isStayConnected = remember {
        mutableStateOf(preferenceManager.isStayConnected())
    }




    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // Weights share the width left after the 10.sdp spacer in the ratio 25:65, so the code
            // box gets 25/90 of that space and the number box 65/90.
            Box(
                modifier = Modifier
                    .background(
                        MaterialTheme.colorScheme.background,
                        shape = RoundedCornerShape(8.sdp)
                    )
                    .border(
                        BorderStroke(0.80.dp, MaterialTheme.colorScheme.primary),
                        shape = RoundedCornerShape(8.sdp)
                    )
                    .height(42.sdp)
                    .fillMaxWidth()
                    .weight(0.25f)
            ) {
                Column(
                    modifier = Modifier
                        .padding(4.sdp)
                ) {

                    Text(
                        text = "Code",
                        modifier = Modifier.padding(start = 6.sdp),
                        color = greyLight,
                        fontSize = 10.ssp,
                        lineHeight = 13.ssp,
                        maxLines = 1,
                    )

                    // The country code is shown but cannot be edited
                    BasicTextField(
                        value = countryCode.value,
                        onValueChange = {
                            countryCode.value = it
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 6.sdp, top = 2.sdp),
                        enabled = false,
                        textStyle = TextStyle(
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 12.ssp
                        ),
                        keyboardOptions = KeyboardOptions(
                            imeAction = ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(onNext = {

                        })
                    ) { it ->
                        Box(
                            contentAlignment = Alignment.TopStart
                        ) {
                            if (countryCode.value.isEmpty()) {
                                Text(
                                    text = "Code",
                                    color = greyDark,
                                    fontSize = 12.ssp
                                )
                            }
                        }
                        it()
                    }
                }
            }

            Spacer(modifier = Modifier.size(10.sdp))

            Box(
                modifier = Modifier
                    .background(
                        MaterialTheme.colorScheme.background,
                        shape = RoundedCornerShape(8.sdp)
                    )
                    .border(
                        BorderStroke(0.80.dp, MaterialTheme.colorScheme.primary),
                        shape = RoundedCornerShape(8.sdp)
                    )
                    .height(42.sdp)
                    .fillMaxWidth()
                    .weight(0.65f)
            ) {
                Column(
                    modifier = Modifier
                        .padding(4.sdp)
                ) {

                    Text(
                        text = "Enter your mobile number",
                        modifier = Modifier.padding(start = 8.sdp),
                        color = greyLight,
                        fontSize = 10.ssp,
                        lineHeight = 13.ssp,
                    )
                    BasicTextField(
                        value = loginOtpNumber.value,
                        onValueChange = {

                            if (TextUtils.isDigitsOnly(it)
                                && it.length <= 10
                            ) {
                                loginOtpNumber.value = it
                                // The error starts empty and is set only here or on the button
                                // press, so no message is shown before the user types. For example
                                // "98765" sets the message and "9876543210" clears it.
                                if (it.isEmpty()) {
                                    numberError.value = "Please enter valid mobile number"
                                } else {
                                    if (it.length != 10) {
                                        numberError.value = "Please enter valid mobile number"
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
                        keyboardActions = KeyboardActions(onNext = {

                        })
                    ) { innerTextField ->
                        innerTextField()
                    }
                }
            }


        }
        // No space is reserved for the message, so the content below moves down by one line when
        // it appears.
        if (numberError.value.isNotEmpty()) {
            Text(
                text = numberError.value,
                modifier = Modifier.padding(start = 6.sdp, top = 4.sdp),
                color = Color.Red,
                fontSize = 10.ssp,
                lineHeight = 13.ssp
            )
        }

        Spacer(modifier = Modifier.height(30.sdp))

        // Both AnimatedVisibility blocks sit in this one fixed-height box with opposite visibility
        // flags, so the loader and the button column cross-fade in the same place.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.sdp),
            contentAlignment = Alignment.TopStart
        ) {

            AnimatedVisibility(
                visible = loginLoaderVisible.value,
                modifier = Modifier
                    .fillMaxSize(),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                GifImage(
                    Modifier.width(60.sdp).height(60.sdp).align(Alignment.Center),
                    R.drawable.loader_button,
                    requireRemoveColor = false,
                    originalColor = 150,
                    changeColor = 150
                )
            }
            AnimatedVisibility(
                visible = !loginLoaderVisible.value,
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(top = 8.sdp),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Resets the flag right after it turns true, so isClick is only a brief pulse.
                    // Each press therefore changes the key from false to true again and restarts
                    // this effect. The run caused by the change back to false does nothing.
                    LaunchedEffect(key1 = isClick.value) {
                        if (isClick.value) {
                            isClick.value = false
                        }
                    }


                    // Only the length is checked here; the field's input filter already keeps the
                    // value to digits, so exactly 10 characters means a full 10-digit number.
                    Button(
                        onClick = {
                            if (loginOtpNumber.value.length != 10) {
                                numberError.value = "Please enter valid mobile number"
                            } else {
                                numberError.value = ""
                                isClick.value = true
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.sdp),
                        shape = RoundedCornerShape(10.sdp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.tertiary
                        ),
                        elevation = ButtonDefaults.buttonElevation(
                            defaultElevation = 4.sdp, pressedElevation = 8.sdp
                        )
                    ) {


                    }

                    Spacer(modifier = Modifier.size(10.sdp))




                    Row(

                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = "Don't have an account?",
                            color = Color.Gray,
                            fontSize = 11.ssp,
                            fontWeight = FontWeight.Medium
                        )
                        Spacer(modifier = Modifier.size(6.sdp))
                        Text(
                            text = "Register Here",
                            modifier = Modifier
                                .bounceClick()
                                .clickable {

                                },
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 11.ssp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }
}
