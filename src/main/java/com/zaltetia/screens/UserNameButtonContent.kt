/*
 * Draws a centered "Update UserName" button inside a Box, for use as AnimatedVisibility content.
 * The box scope and six Ref-wrapped states are fixed at construction: the user name, the new
 * password, the confirm password and an error state for each. All six are handed to the click
 * handler, so a click works on these same state holders.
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
import ir.kaaveh.sdpcompose.sdp
import kotlin.jvm.internal.Ref

/**
 * The BoxScope is kept so that align can be applied through with(box), because align is only
 * reachable as a BoxScope member extension.
 */
internal class UserNameButtonContent(
    private val box: BoxScope,
    private val username: Ref.ObjectRef<MutableState<String>>,
    private val userNameError: Ref.ObjectRef<MutableState<String>>,
    private val newPassword: Ref.ObjectRef<MutableState<String>>,
    private val newPasswordError: Ref.ObjectRef<MutableState<String>>,
    private val confirmPassword: Ref.ObjectRef<MutableState<String>>,
    private val confirmPasswordError: Ref.ObjectRef<MutableState<String>>,
) {
    // Content of the AnimatedVisibility that shows the update button
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // A new UpdateUserNameButtonClick is built on every recomposition from the refs themselves
        // rather than their current strings, so it reads the states as they stand when clicked.
        // Width, height, elevation and corner radius use sdp units, and the container color comes
        // from the theme's tertiary slot.
        Button(
            onClick = UpdateUserNameButtonClick(
                username,
                userNameError,
                newPassword,
                newPasswordError,
                confirmPassword,
                confirmPasswordError
            ),
            modifier = with(box) { Modifier.align(Alignment.Center) }
                .width(
                    width = 250.sdp
                )
                .height(height = 40.sdp),
            elevation = ButtonDefaults.buttonElevation(defaultElevation = 4.sdp, pressedElevation = 8.sdp),
            shape = RoundedCornerShape(size = 10.sdp),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.tertiary
            ),
        ) { Text(text = "Update UserName") }
    }
}
