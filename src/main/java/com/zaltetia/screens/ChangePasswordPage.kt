/*
 * Builds a change-password form with three masked fields (old, new, confirm), validates each field
 * as it is typed, and sends a change request when Submit is pressed. The composable holds every
 * field value and error message in remembered state, and it also assigns the shared pLoader state,
 * which switches the Submit button to a loading animation and back. callAPIChangePassword flips
 * pLoader on, builds a JSON body and calls homeViewModel.changePassword on a main-thread
 * coroutine. It then hands the result to handleUpdate, which shows a message, logs out on success
 * and clears pLoader on every path it takes.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.zaltetia.R
import com.zaltetia.data.response.ChangePasswordResponse
import com.zaltetia.ui.theme.greyDark
import com.zaltetia.ui.theme.greyLight
import com.zaltetia.utils.GifImage
import com.zaltetia.utils.Utility
import com.google.gson.JsonObject
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext


/**
 * Each of the three fields follows the same pattern: a bordered box with a small label, a
 * BasicTextField whose decoration draws a placeholder and a show/hide icon, and an animated red
 * error line under it. An empty error string means no error, so clearing a message hides its line.
 */
@Composable
fun InitChangePasswordPage() {

    // Field values start empty. They are read again at submit time through the MutableState
    // objects passed to ChangePasswordSubmitAction, not as copied strings.
    val oldPassword = remember { mutableStateOf("") }
    val newPassword = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }

    // An error text is set only inside onValueChange, so an untouched field shows no error until
    // the user types into it and then clears it.
    val oldPasswordError = remember { mutableStateOf("") }
    val newPasswordError = remember { mutableStateOf("") }
    val confirmPasswordError = remember { mutableStateOf("") }

    // Visibility flags are per field, so revealing one password leaves the other two masked.
    val oldPasswordVisible = remember { mutableStateOf(false) }
    val newPasswordVisible = remember { mutableStateOf(false) }
    val confirmPasswordVisible = remember { mutableStateOf(false) }

    // pLoader is assigned here rather than declared locally because callAPIChangePassword and
    // handleUpdate write to it outside composition. Those writes reach this screen's loader only
    // after this composable has run, and a new composition replaces the state object they see.
    pLoader = remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {

        // The inner padding of 8.sdp and 10.sdp both sit outside and inside the rounded
        // background, so the card is inset from the screen edges and its content is inset from the
        // card edges.
        Box(
            modifier = Modifier
                .padding(8.sdp)
                .background(MaterialTheme.colorScheme.background, RoundedCornerShape(8.sdp))
                .fillMaxWidth()
                .padding(10.sdp)
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                androidx.compose.material.Text(
                    text = "CHANGE PASSWORD",
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.ssp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 2.ssp
                )
                Spacer(modifier = Modifier.size(20.sdp))

                // 1. Old Password input
                Box(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.surfaceBright, RoundedCornerShape(8.sdp))
                        .border(BorderStroke(0.8.dp, MaterialTheme.colorScheme.primary), RoundedCornerShape(8.sdp))
                        .height(42.sdp)
                        .fillMaxWidth()
                ) {
                    // The 42.sdp box height is shared by the 4.sdp padding, the label line and the
                    // text field, which takes whatever height is left through weight(1f).
                    Column(modifier = Modifier.padding(4.sdp)){
                        Text(
                            text = "Enter your old password",
                            modifier = Modifier.padding(start = 8.sdp),
                            color = greyLight,
                            fontSize = 10.ssp,
                            lineHeight = 13.ssp
                        )
                        // Each keystroke stores the new text first and then recomputes the error,
                        // so the error always matches the text the user now sees. Example:
                        // deleting the last character leaves an empty string, which sets the
                        // "valid old password" message.
                        BasicTextField(
                            value = oldPassword.value,
                            onValueChange = {
                                oldPassword.value = it
                                if(it.isEmpty()){
                                    oldPasswordError.value = "Please enter valid old password"
                                }else{
                                    oldPasswordError.value = ""
                                }
                            },
                            modifier = Modifier
                                .padding(start = 8.sdp, top = 2.sdp)
                                .fillMaxWidth()
                                .weight(1f),
                            textStyle = TextStyle(color = MaterialTheme.colorScheme.onBackground, fontSize = 12.ssp),
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                            keyboardActions = KeyboardActions(onNext = { }),
                            visualTransformation = if (oldPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                            decorationBox = { innerTextField ->
                                Box {
                                    // The placeholder and the visibility icon share one row; the
                                    // text or spacer with weight(1f) takes the spare width and
                                    // pushes the icon to the right end.
                                    Row(verticalAlignment = Alignment.Top) {
                                        if (oldPassword.value.isEmpty()) {
                                            Text(
                                                text = "Old Password",
                                                modifier = Modifier.weight(1f),
                                                color = greyDark,
                                                fontSize = 12.ssp
                                            )
                                        } else {
                                            // When the field has text, this empty Text keeps the
                                            // weight(1f) slot filled, so the icon stays on the
                                            // right instead of sliding left once the placeholder
                                            // disappears.
                                            Text(
                                                text = "",
                                                modifier = Modifier.weight(1f),
                                                color = greyDark
                                            )
                                        }
                                        // The icon is picked from the current flag on each
                                        // recomposition, so toggling the flag swaps both the
                                        // masking and the icon together.
                                        val icon = ImageVector.vectorResource(
                                            id = if (oldPasswordVisible.value) R.drawable.ic_password_visible
                                            else R.drawable.ic_password_off
                                        )
                                        // The onClick handler is built by passing in this field's
                                        // own visibility state, so the toggle acts only on the
                                        // old-password field.
                                        IconButton(
                                            onClick = OldPasswordVisibilityToggle(oldPasswordVisible),
                                            modifier = Modifier
                                                .size(30.sdp)
                                                .padding(bottom = 2.sdp)
                                        ) {
                                            Icon(
                                                imageVector = icon,
                                                contentDescription = null
                                            )
                                        }
                                    }
                                }
                                innerTextField()
                            }
                        )
                    }
                }
                // The error line is animated in and out by whether the message is empty, which
                // matches the empty-means-no-error rule used in onValueChange.
                AnimatedVisibility(visible = oldPasswordError.value.isNotEmpty()) {
                    Text(
                        text = oldPasswordError.value,
                        modifier = Modifier.padding(start = 6.sdp, top = 4.sdp),
                        color = Color.Red,
                        fontSize = 10.ssp,
                        lineHeight = 11.ssp
                    )
                }
                Spacer(modifier = Modifier.size(16.sdp))

                // 2. New Password input
                Box(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.surfaceBright, RoundedCornerShape(8.sdp))
                        .border(BorderStroke(0.8.dp, MaterialTheme.colorScheme.primary), RoundedCornerShape(8.sdp))
                        .height(42.sdp)
                        .fillMaxWidth()
                ) {
                    Column(modifier = Modifier.padding(4.sdp)){
                        Text(
                            text = "Enter your new password",
                            modifier = Modifier.padding(start = 8.sdp),
                            color = greyLight,
                            fontSize = 10.ssp,
                            lineHeight = 13.ssp
                        )
                        // Same checks as the old-password field: empty input sets the message and
                        // any other input clears it. The new password is not compared with the
                        // confirm field here.
                        BasicTextField(
                            value = newPassword.value,
                            onValueChange = {
                                newPassword.value = it
                                if(it.isEmpty()){
                                    newPasswordError.value = "Please enter valid new password"
                                }else{
                                    newPasswordError.value = ""
                                }
                            },
                            modifier = Modifier
                                .padding(start = 8.sdp, top = 2.sdp)
                                .fillMaxWidth()
                                .weight(1f),
                            textStyle = TextStyle(color = MaterialTheme.colorScheme.onBackground, fontSize = 12.ssp),
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                            keyboardActions = KeyboardActions(onNext = { }),
                            visualTransformation = if (newPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                            decorationBox = { innerTextField ->
                                Box {
                                    Row(verticalAlignment = Alignment.Top) {
                                        if (newPassword.value.isEmpty()) {
                                            Text(
                                                text = "New Password",
                                                modifier = Modifier.weight(1f),
                                                color = greyDark,
                                                fontSize = 12.ssp
                                            )
                                        } else {
                                            Text(
                                                text = "",
                                                modifier = Modifier.weight(1f),
                                                color = greyDark
                                            )
                                        }
                                        val icon = ImageVector.vectorResource(
                                            id = if (newPasswordVisible.value) R.drawable.ic_password_visible
                                            else R.drawable.ic_password_off
                                        )
                                        IconButton(
                                            onClick = NewPasswordVisibilityToggle(newPasswordVisible),
                                            modifier = Modifier
                                                .size(30.sdp)
                                                .padding(bottom = 2.sdp)
                                        ) {
                                            Icon(
                                                imageVector = icon,
                                                contentDescription = null
                                            )
                                        }
                                    }
                                }
                                innerTextField()
                            }
                        )
                    }
                }
                AnimatedVisibility(visible = newPasswordError.value.isNotEmpty()) {
                    Text(
                        text = newPasswordError.value,
                        modifier = Modifier.padding(start = 6.sdp, top = 4.sdp),
                        color = Color.Red,
                        fontSize = 10.ssp,
                        lineHeight = 11.ssp
                    )
                }
                Spacer(modifier = Modifier.size(16.sdp))

                // 3. Confirm Password input
                Box(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.surfaceBright, RoundedCornerShape(8.sdp))
                        .border(BorderStroke(0.8.dp, MaterialTheme.colorScheme.primary), RoundedCornerShape(8.sdp))
                        .height(42.sdp)
                        .fillMaxWidth()
                ) {
                    Column(modifier = Modifier.padding(4.sdp)){
                        Text(
                            text = "Enter confirm password",
                            modifier = Modifier.padding(start = 8.sdp),
                            color = greyLight,
                            fontSize = 10.ssp,
                            lineHeight = 13.ssp
                        )
                        // The confirm check runs in two steps: empty first, then a mismatch with
                        // the current new password. Example: new is "abc1" and confirm is "abc";
                        // the text is not empty but differs, so the mismatch message is set.
                        BasicTextField(
                            value = confirmPassword.value,
                            onValueChange = {
                                confirmPassword.value = it
                                if(it.isEmpty()){
                                    confirmPasswordError.value = "Please enter valid confirm password"
                                }else if(it != newPassword.value){
                                    // This comparison runs only when the confirm field changes.
                                    // Editing the new password afterwards leaves whatever confirm
                                    // message was last set.
                                    confirmPasswordError.value = "New password and confirm password should be same"
                                }else{
                                    confirmPasswordError.value = ""
                                }
                            },
                            modifier = Modifier
                                .padding(start = 8.sdp, top = 2.sdp)
                                .fillMaxWidth()
                                .weight(1f),
                            textStyle = TextStyle(color = MaterialTheme.colorScheme.onBackground, fontSize = 12.ssp),
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                            keyboardActions = KeyboardActions(onNext = { }),
                            visualTransformation = if (confirmPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                            decorationBox = { innerTextField ->
                                Box {
                                    Row(verticalAlignment = Alignment.Top) {
                                        if (confirmPassword.value.isEmpty()) {
                                            Text(
                                                text = "Confirm Password",
                                                modifier = Modifier.weight(1f),
                                                color = greyDark,
                                                fontSize = 12.ssp
                                            )
                                        } else {
                                            Text(
                                                text = "",
                                                modifier = Modifier.weight(1f),
                                                color = greyDark
                                            )
                                        }
                                        val icon = ImageVector.vectorResource(
                                            id = if (confirmPasswordVisible.value) R.drawable.ic_password_visible
                                            else R.drawable.ic_password_off
                                        )
                                        IconButton(
                                            onClick = ConfirmPasswordVisibilityToggle(confirmPasswordVisible),
                                            modifier = Modifier
                                                .size(30.sdp)
                                                .padding(bottom = 2.sdp)
                                        ) {
                                            Icon(
                                                imageVector = icon,
                                                contentDescription = null
                                            )
                                        }
                                    }
                                }
                                innerTextField()
                            }
                        )
                    }
                }
                AnimatedVisibility(visible = confirmPasswordError.value.isNotEmpty()) {
                    Text(
                        text = confirmPasswordError.value,
                        modifier = Modifier.padding(start = 6.sdp, top = 4.sdp),
                        color = Color.Red,
                        fontSize = 10.ssp,
                        lineHeight = 11.ssp
                    )
                }
                Spacer(modifier = Modifier.height(30.sdp))

                // 4. Change Password button
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(48.sdp)) {
                    // The loader and the button sit in the same 48.sdp box with opposite
                    // visibility conditions on pLoader, so one fades out while the other fades in.
                    // The form never shows both at rest.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = pLoader.value,
                        modifier = Modifier.fillMaxSize(),
                        enter = fadeIn(),
                        exit = fadeOut()
                    ){
                        GifImage(modifier = Modifier
                            .width(60.sdp)
                            .height(60.sdp)
                            .align(Alignment.Center), R.drawable.loader_button, false, 150, 150)
                    }
                    // While pLoader is true the button is removed from the layout, so Submit
                    // cannot be pressed again until pLoader is set back to false.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = !pLoader.value,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .width(250.sdp)
                            .height(48.sdp)
                            .padding(top = 8.sdp),
                        enter = fadeIn(),
                        exit = fadeOut()
                    ){
                        // Checks stop at the first failure; the request is sent only if every check
                        // passes.
                        Button(
                            onClick = ChangePasswordSubmitAction(oldPassword, oldPasswordError, newPassword, newPasswordError, confirmPassword, confirmPasswordError),
                            modifier = Modifier
                                .align(Alignment.Center)
                                .width(250.sdp)
                                .height(40.sdp),
                            shape = RoundedCornerShape(10.sdp),
                            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.tertiary),
                            elevation = ButtonDefaults.buttonElevation(defaultElevation = 4.sdp, pressedElevation = 8.sdp)
                        ) {
                            Text(text = "Submit", color = MaterialTheme.colorScheme.onTertiary, fontSize = 12.ssp)
                        }
                    }

                }
                Spacer(modifier = Modifier.height(30.sdp))
            }
        }
    }
}

/**
 * Sends the change request only when a network connection is reported. Offline it returns at once,
 * without showing a message and without touching pLoader.
 */
fun callAPIChangePassword(oldPassword: String, newPassword: String, confirmPassword: String) {
    // The double-bang throws a NullPointerException if the shared context has not been set yet,
    // before any network check or loader change happens.
    val context = com.zaltetia.screens.context!!
    if (Utility.isNetworkConnected(context)) {
        // The loader is switched on before the coroutine starts, so the button is hidden from the
        // moment of the call until handleUpdate or the exception handler clears it.
        pLoader.value = true
        val job = Job()
        // Any exception thrown inside the launched block lands here. The handler clears the loader
        // and posts ChangePasswordErrorHandler to the UI thread; if activity is null nothing is
        // posted, but the loader is still cleared.
        val handler = CoroutineExceptionHandler { _, ex ->
            ex.printStackTrace()
            pLoader.value = false
            activity?.runOnUiThread(ChangePasswordErrorHandler(ex))
        }
        // A fresh Job and scope are created on each call. The block starts on the main dispatcher,
        // so the code before and after changePassword runs on the main thread.
        CoroutineScope(job + Dispatchers.Main).launch(handler) {
            val inputInJsonObject = JsonObject()
            inputInJsonObject.addProperty("oldPassword", oldPassword)
            // The new password is sent under the key "password", while the old and confirm values
            // keep their own names.
            inputInJsonObject.addProperty("password", newPassword)
            inputInJsonObject.addProperty("confirmPassword", confirmPassword)
            // If context is null, the let yields null and Gson stores the property as a
            // JSON null.
            inputInJsonObject.addProperty("uniqueRequestId",
                context?.let { Utility.getString(it, R.string.app_name) })
            // Every value forced with a double-bang here throws if it is null, and that exception
            // goes to the handler above rather than to handleUpdate. A null result from
            // changePassword itself is passed on and is handled in handleUpdate.
            val changePasswordResponse = homeViewModel!!.changePassword(
                preferenceManager.appUrl!!,
                inputInJsonObject,
                preferenceManager.keyAuthToken!!
            )

            // handleUpdate runs inside this main-thread context, so the toasts, the logout and the
            // writes to pLoader all happen on the main thread.
            withContext(Dispatchers.Main) {
                handleUpdate(changePasswordResponse)
            }
        }
    }
}

/**
 * Handles all three outcomes of a request: success, a reply that reports failure, and no reply at
 * all. pLoader is set to false on each of these paths.
 */
fun handleUpdate(changePasswordResponse: ChangePasswordResponse?) {
    if (changePasswordResponse != null) {
        // Success needs both a 200 status code and a true success flag. For example, a 200 reply
        // with success false takes the error branch.
        if(changePasswordResponse.statusCode == 200 && changePasswordResponse.success){
            Utility.showSuccess(context,changePasswordResponse.result)
            // The current setting is read and assigned back through the same property before
            // logout, so any work done in its setter runs again on the existing value.
            val settingPrefManager = activity!!.settingPrefManager
            settingPrefManager.setting = settingPrefManager.setting
            // Logout is the last action on success. pLoader is still reset afterwards, below.
            activity!!.preferenceManager.doLogout(context!!,activity!!)
        }else{
            // Error messages are tried in order: the result text first, then the first entry of
            // errors, then a generic string resource. Example: a reply with a null result and
            // errors ["expired"] shows "expired".
            if(changePasswordResponse.result != null){
                Utility.showError(context,changePasswordResponse.result)
            }else if(changePasswordResponse.errors != null && changePasswordResponse.errors!!.isNotEmpty()){
                Utility.showError(context,changePasswordResponse.errors!![0])
            }else{
                Utility.showError(context,activity!!.getString(R.string.toast_something_went_wrong))
            }
        }
        // The loader is reset only after the message or logout, so the button comes back once the
        // outcome has been shown.
        pLoader.value = false
    } else {
        // A null response means changePassword returned no body. This path shows the server-error
        // screen through lactivity instead of a toast, and then clears the loader the same way.
        lactivity.showServerError()
        pLoader.value = false
    }
}
