/*
 * Draws two parts of the profile menu: a header that summarises the user and toggles quick bet,
 * and the body of a dialog for entering a mobile number or e-mail. Both read and write state held
 * on HomeActivity2. The header flips quickBetSwitchChecked and the isQuickBet preference together.
 * The dialog's field values, errors and measured field size are MutableStates owned by the caller,
 * so they survive recomposition of this body. Update checks only the enabled fields, then raises
 * updateDataLoaderVisible and launches callUpdateUserProfileApi; this code never sets that flag
 * back to false, so the loader stays until other code clears it.
 */
package com.zaltetia.screens

import android.util.Log
import android.util.Patterns
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.zaltetia.ui.theme.greyVeryLight
import com.zaltetia.utils.GifImage
import com.zaltetia.utils.Utility
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Pieces of the profile menu page (ProfilePage.kt) that were not in the first commit.

/** Debug trace of the profile controls. */
fun concole(message: String) {
    // Logs at debug level under the fixed tag "console", so these messages can be filtered by that
    // tag in logcat.
    Log.d("console", message)
}

/**
 * Head of the profile menu: the user's initials and name, balance and liability, and the quick-bet
 * switch, which stores its new state in the quick-bet preference.
 */
@Composable
fun ProfileHeader(activity: HomeActivity2) {
    // A missing user name becomes "", which leaves the initials circle blank and the name line
    // empty.
    val userName = activity.preferenceManager.keyUserName ?: ""
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .size(40.sdp)
                    .background(MaterialTheme.colorScheme.primary, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // Utility.getFirstLetters is only called for a non-empty name, so it never
                // receives "".
                Text(
                    text = if (userName.isEmpty()) "" else Utility.getFirstLetters(userName),
                    color = Color.White,
                    fontSize = 14.ssp,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(Modifier.size(10.sdp))
            Column {
                Text(
                    text = userName,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 13.ssp,
                    fontWeight = FontWeight.Bold
                )
                // The balance is converted with toString and then formatted by
                // Utility.getRsValueDouble, which also receives the activity; liability below is
                // handled the same way.
                Text(
                    text = "Balance : " + Utility.getRsValueDouble(activity, activity.balance.toString()),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 10.ssp
                )
                Text(
                    text = "Liability : " + Utility.getRsValueDouble(activity, activity.liability.toString()),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 10.ssp
                )
            }
        }
        Spacer(modifier = Modifier.size(10.sdp))
        // The whole 30.sdp row is the tap target, not just the switch. Each tap inverts the
        // current state.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(30.sdp)
                .clickable {
                    // The current value is read once, so the screen state and the preference get
                    // the same new value. For example, true becomes false in both.
                    val checked = !activity.quickBetSwitchChecked.value
                    activity.quickBetSwitchChecked.value = checked
                    activity.preferenceManager.isQuickBet = checked
                }
        ) {
            Text(
                text = "Quick Bet",
                modifier = Modifier.align(Alignment.CenterStart),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.ssp,
                fontWeight = FontWeight.Bold
            )
            // CustomSwitch is given no state or callback here; the row's clickable is what changes
            // quick bet.
            CustomSwitch()
        }
        Spacer(modifier = Modifier.size(6.sdp))
        Divider(thickness = 0.5.dp, color = greyVeryLight)
    }
}

/**
 * Body of the e-mail/mobile dialog: dial code and number, e-mail, their errors, and Cancel /
 * Update. A field already on file is read-only. Update checks the editable fields (a 10-digit
 * number, a valid e-mail) and then sends both through callUpdateUserProfileApi while
 * updateDataLoaderVisible shows the loader in place of the buttons.
 */
@Composable
fun ShowUpdateMobileEmailDailogContent(
    numberError: MutableState<String>,
    emailError: MutableState<String>,
    density: Density,
    sizeOfCountryPickerView: MutableState<DpSize>,
    activity: HomeActivity2,
    code: MutableState<String>,
    number: MutableState<String>,
    numberEnable: Boolean,
    email: MutableState<String>,
    emailEnable: Boolean,
) {
    Column(modifier = Modifier.padding(12.sdp)) {
        Text(
            text = "Update Details",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 14.ssp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(10.sdp))
        // Until the number field has been measured (height still 0.dp), the dial code box falls
        // back to 48.sdp.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The dial code box takes the measured height of the number field.
            Box(
                modifier = Modifier
                    .width(48.sdp)
                    .height(if (sizeOfCountryPickerView.value.height > 0.dp) sizeOfCountryPickerView.value.height else 48.sdp)
                    .background(MaterialTheme.colorScheme.surfaceBright, RoundedCornerShape(4.sdp)),
                contentAlignment = Alignment.Center
            ) {
                // The dial code is only displayed here; nothing in this body changes code.value.
                Text(text = code.value, color = MaterialTheme.colorScheme.onBackground, fontSize = 11.ssp)
            }
            Spacer(modifier = Modifier.width(6.sdp))
            // Input longer than 10 characters is dropped and the previous value is kept, yet the
            // error is cleared on every keystroke, including a rejected eleventh character.
            // Non-digits are accepted while typing and are caught only by Update.
            OutlinedTextField(
                value = number.value,
                onValueChange = {
                    if (it.length <= 10) number.value = it
                    numberError.value = ""
                },
                modifier = Modifier
                    .weight(1f)
                    .onGloballyPositioned {
                        // The pixel size is converted to dp with the given density; for example,
                        // 144 px at density 3 gives 48.dp. Because this runs after layout, the
                        // first frame uses the 48.sdp fallback.
                        sizeOfCountryPickerView.value = with(density) {
                            DpSize(it.size.width.toDp(), it.size.height.toDp())
                        }
                    },
                enabled = numberEnable,
                singleLine = true,
                label = { Text("Mobile Number") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone)
            )
        }
        // The message shows only while it is non-empty, and typing in the field clears it.
        if (numberError.value.isNotEmpty()) {
            Text(text = numberError.value, color = Color.Red, fontSize = 10.ssp, modifier = Modifier.padding(top = 4.sdp))
        }
        Spacer(modifier = Modifier.height(8.sdp))
        // E-mail text is stored as typed, with no length cap; it is checked only on Update.
        OutlinedTextField(
            value = email.value,
            onValueChange = {
                email.value = it
                emailError.value = ""
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = emailEnable,
            singleLine = true,
            label = { Text("Email") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
        )
        if (emailError.value.isNotEmpty()) {
            Text(text = emailError.value, color = Color.Red, fontSize = 10.ssp, modifier = Modifier.padding(top = 4.sdp))
        }
        Spacer(modifier = Modifier.height(14.sdp))
        // While the loader flag is true, neither button is composed, so Update cannot be pressed a
        // second time.
        if (activity.updateDataLoaderVisible.value) {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                GifImage(Modifier.size(40.sdp), com.zaltetia.R.drawable.loader_button, false, 150, 150)
            }
        } else {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.sdp)) {
                // Cancel only hides the dialog; the typed values and errors stay in the caller's
                // states.
                Button(
                    onClick = { activity.emailMobileDailogVisible.value = false },
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.surfaceBright)
                ) {
                    Text("Cancel", color = MaterialTheme.colorScheme.onBackground)
                }
                Button(
                    onClick = {
                        var valid = true
                        if (numberEnable && !(number.value.length == 10 && number.value.all { it.isDigit() })) {
                            numberError.value = "Please enter valid mobile number"
                            valid = false
                        }
                        if (emailEnable && !Patterns.EMAIL_ADDRESS.matcher(email.value).matches()) {
                            emailError.value = "Please enter valid email"
                            valid = false
                        }
                        if (valid) {
                            // The flag is raised before the launch, so the loader replaces the
                            // buttons on the next frame and blocks a double submit.
                            activity.updateDataLoaderVisible.value = true
                            // A new scope on the main dispatcher runs the call. Exceptions it
                            // throws go to UpdateUserProfileExceptionHandler, which is built from
                            // CoroutineExceptionHandler.Key and the activity.
                            CoroutineScope(Job() + Dispatchers.Main).launch(
                                UpdateUserProfileExceptionHandler(CoroutineExceptionHandler.Key, activity)
                            ) {
                                // Both values are sent even when one field was read-only, so the
                                // value already on file is passed back as it stands.
                                activity.callUpdateUserProfileApi(number.value, email.value)
                            }
                        }
                    },
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
                ) {
                    Text("Update", color = Color.White)
                }
            }
        }
    }
}
