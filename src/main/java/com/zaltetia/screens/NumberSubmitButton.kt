/*
 * Composable Submit button, 250 by 40 sdp and centred in the caller's box, whose click runs
 * NumberValidationAction against the shared uNumber value. That action writes "Please enter valid
 * mobile number" into numberError when the number is empty or not exactly 10 characters, and
 * whatever reads numberError then shows the message. Only a number of exactly 10 characters
 * reaches callUpdateMobileOtpApi.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import ir.kaaveh.sdpcompose.sdp

/**
 * The label uses the background colour on a tertiary container, with 4 sdp elevation at rest and 8
 * sdp when pressed.
 */
@Composable
internal fun AnimatedVisibilityScope.NumberSubmitButton(
    thisBox: BoxScope,
    numberError: MutableState<String>
) = Button(
    modifier = with(
        thisBox
    ) { Modifier.width(250.sdp).height(40.sdp).align(Alignment.Center) },
    elevation = ButtonDefaults.buttonElevation(4.sdp, 8.sdp),
    shape = RoundedCornerShape(10.sdp),
    colors = ButtonDefaults.buttonColors(
        containerColor = MaterialTheme.colorScheme.tertiary
    ),
    content = {
        Text(
            "Submit",
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineLarge,
            color = MaterialTheme.colorScheme.background
        )
    },
    onClick = NumberValidationAction(numberError)
)
