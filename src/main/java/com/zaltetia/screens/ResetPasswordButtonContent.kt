/*
 * Renders the reset password dialog's Submit button, centred in the Box scope it was built with.
 * It holds the value and error states of the old, new and confirm password fields and passes them
 * to resetPasswordClick, whose returned lambda becomes the click handler, so this class only lays
 * out the button.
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

/** Button shown inside the animated content of the reset password dialog. */
internal class ResetPasswordButtonContent(
    private val boxScope: BoxScope,
    private val oldPassword: MutableState<String>,
    private val oldPasswordError: MutableState<String>,
    private val newPassword: MutableState<String>,
    private val newPasswordError: MutableState<String>,
    private val confirmPassword: MutableState<String>,
    private val confirmPasswordError: MutableState<String>
) {
    @Composable
    fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // resetPasswordClick runs during composition, once per recomposition, and gets the
        // MutableState holders themselves rather than their current strings.
        Button(
            modifier = with(boxScope) {
                // align exists only inside BoxScope, so the stored scope is entered with
                // with(boxScope); sizes use sdp units, which scale with screen size.
                Modifier
                    .align(Alignment.Center)
            }
                .width(250.sdp)
                .height(40.sdp),
            elevation = ButtonDefaults.buttonElevation(
                defaultElevation = 4.sdp,
                pressedElevation = 8.sdp
            ),
            shape = RoundedCornerShape(10.sdp),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.tertiary
            ),
            onClick = resetPasswordClick(
                oldPassword = oldPassword,
                oldPasswordError = oldPasswordError,
                newPassword = newPassword,
                newPasswordError = newPasswordError,
                confirmPassword = confirmPassword,
                confirmPasswordError = confirmPasswordError
            ),
            content = {
                Text(text = "Submit")
            }
        )
    }
}
