package com.zaltetia.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zaltetia.R
import ir.kaaveh.sdpcompose.sdp

/**
 * Closing only clears mutableShowResetPasswordDailog; the typed fields and errors stay in the
 * dialog's remembered state.
 */
private val resetPasswordDailogDismiss = {
  mutableShowResetPasswordDailog.value = false
}

@Composable
private fun ShowResetPasswordDailogCardContent(
  oldPasswordError: MutableState<String>,
  newPasswordError: MutableState<String>,
  confirmPasswordError: MutableState<String>,
  density: Density,
  sizeInDp: MutableState<DpSize>,
  oldPassword: MutableState<String>,
  oldPasswordVisible: MutableState<Boolean>,
  newPassword: MutableState<String>,
  newPasswordVisible: MutableState<Boolean>,
  confirmPassword: MutableState<String>,
  confirmPasswordVisible: MutableState<Boolean>,
) {
  Column(modifier = Modifier.fillMaxWidth().padding(
    vertical = 12.sdp,
    horizontal = 8.sdp
  ), horizontalAlignment = Alignment.CenterHorizontally) {
    YourPasswordTextField(
      icoms = R.drawable.baseline_lock_24,
      title = "Old Password",
      hint = "Your Old Password",
      errorString = oldPasswordError,
      onSizeChanged = {
        sizeInDp.value =
          with(density) { DpSize(it.width.toDp(), it.height.toDp()) }
      },
      myVal = oldPassword.value,
      changeval = {
        oldPassword.value = it
        oldPasswordError.value = ""
      },
      ispass = true,
      isPasswordVisible = oldPasswordVisible
    )
    YourPasswordTextField(
      icoms = R.drawable.baseline_lock_24,
      title = "New Password",
      hint = "Your New Password",
      errorString = newPasswordError,
      onSizeChanged = {
        sizeInDp.value =
          with(density) { DpSize(it.width.toDp(), it.height.toDp()) }
      },
      myVal = newPassword.value,
      changeval = {
        newPassword.value = it
        newPasswordError.value = ""
      },
      ispass = true,
      isPasswordVisible = newPasswordVisible
    )
    YourPasswordTextField(
      icoms = R.drawable.baseline_lock_24,
      title = "Confirm Password",
      hint = "Your Confirm Password",
      errorString = confirmPasswordError,
      onSizeChanged = {
        sizeInDp.value =
          with(density) { DpSize(it.width.toDp(), it.height.toDp()) }
      },
      myVal = confirmPassword.value,
      changeval = {
        confirmPassword.value = it
        confirmPasswordError.value = ""
      },
      ispass = true,
      isPasswordVisible = confirmPasswordVisible
    )
  }
}

@Composable
fun ShowResetPasswordDailog() {
  // All three fields write to this one state, so it holds the dp size of whichever field last
  // reported a size change.
  val sizeInDp = remember { mutableStateOf(DpSize.Zero) }
  val density = LocalDensity.current
  // These values survive recomposition but are reset when the dialog leaves composition, so
  // reopening it starts with empty, hidden fields.
  val oldPassword = remember { mutableStateOf("") }
  val newPassword = remember { mutableStateOf("") }
  val confirmPassword = remember { mutableStateOf("") }
  val oldPasswordError = remember { mutableStateOf("") }
  val newPasswordError = remember { mutableStateOf("") }
  val confirmPasswordError = remember { mutableStateOf("") }
  val oldPasswordVisible = remember { mutableStateOf(false) }
  val newPasswordVisible = remember { mutableStateOf(false) }
  val confirmPasswordVisible = remember { mutableStateOf(false) }
  // Shared loader state used by the change password flow
  pLoader = remember { mutableStateOf(false) }
  // Back press and outside taps are both disabled, so this dialog only closes when
  // resetPasswordDailogDismiss is called. usePlatformDefaultWidth = false lets the card span the
  // full window width, with its 12.sdp padding as the margin.
  Dialog(
    onDismissRequest = resetPasswordDailogDismiss,
    properties = DialogProperties(
      dismissOnBackPress = false,
      dismissOnClickOutside = false,
      usePlatformDefaultWidth = false
    )
  ) {
    Box(modifier = Modifier.fillMaxWidth()) {
      Card(
        modifier = Modifier.fillMaxWidth().padding(12.sdp),
        shape = RoundedCornerShape(16.sdp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
      ) {
        ShowResetPasswordDailogCardContent(
          oldPasswordError = oldPasswordError,
          newPasswordError = newPasswordError,
          confirmPasswordError = confirmPasswordError,
          density = density,
          sizeInDp = sizeInDp,
          oldPassword = oldPassword,
          oldPasswordVisible = oldPasswordVisible,
          newPassword = newPassword,
          newPasswordVisible = newPasswordVisible,
          confirmPassword = confirmPassword,
          confirmPasswordVisible = confirmPasswordVisible
        )
      }
    }
  }
}
