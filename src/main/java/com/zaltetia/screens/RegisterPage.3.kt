package com.zaltetia.screens

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.gestures.detectTapGestures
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
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltetia.R
import com.zaltetia.data.response.CampaignResult
import com.zaltetia.ui.theme.GreyDark
import com.zaltetia.ui.theme.GreyLight
import com.zaltetia.ui.theme.NexaMedium
import com.zaltetia.ui.theme.SecondaryColor
import com.zaltetia.utils.GifImage
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Kept at file level, so it outlives any one composition. As a snapshot list, adding or removing
 * entries recomposes the promo banner.
 */
private var promoList = mutableStateListOf<CampaignResult>()

@Composable
fun RegisterPage(navigateToLoginPage: () -> Unit,
                 navigateToHomePage: () -> Unit,)
{
    // Requires the composition's context to be an Activity itself; the cast throws
    // ClassCastException for any other Context, such as a wrapper.
    val context = LocalContext.current as Activity
    val keyboardController = LocalSoftwareKeyboardController.current

    // Hides the keyboard first, so it is dismissed whichever branch runs.
    fun validNumberCheck(){
        keyboardController?.hide()
        // The range is inclusive and counts characters, not digits: 5 fails, 10 passes, 14 fails.
        // KeyboardType.Number only picks the keyboard and does not filter pasted text. Empty input
        // also fails here, which is why the empty check can come second.
        if(getNumberRegister().value.length in 6..13)
        {
            // Clears any earlier message before registering, so a stale error does not stay under
            // the field.
            getNumberError().value = ""
            registerByNumber(getNumberRegister().value,
                getReferalCode().value,context)
        }
        else if(getNumberRegister().value.isEmpty())
        {
            commonErrorWithString("Number",context)
            return
        }
        else
        {
            commonErrorWithString("Proper Number",context)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .pointerInput(Unit) {
                // A tap on any empty area hides the keyboard. Taps the text fields consume do not
                // reach here.
                detectTapGestures(onTap = {
                    keyboardController?.hide()
                })
            }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxSize()
                .padding(start = 24.sdp,
                    top = 80.sdp, end = 24.sdp,
                    bottom = 32.sdp)
        ) {

            Icon(painterResource(id = R.drawable.signup_icon),
                "back",modifier = Modifier
                    .width(104.sdp)
                    .height(60.sdp),
                tint = Color.Unspecified)
            Spacer(Modifier.height(16.sdp))
            Text(
                text = "SignUp", color = MaterialTheme.colorScheme.onBackground,
                fontSize = 24.ssp, style = NexaMedium
            )
            Spacer(Modifier.height(48.sdp))
            PhoneWiseRegisterUi()

        }
    }


}


@Composable
fun ColumnScope.PhoneWiseRegisterUi() {

    // Remembered, so the code survives recomposition but resets to "+91" when the UI leaves
    // composition.
    var phoneCode = remember {
        mutableStateOf("+91")
    }

    // Keyed on Unit, this runs once each time the UI enters composition, not on recompositions. A
    // referral code left over from an earlier visit is cleared before it can reach
    // registerByNumber.
    LaunchedEffect(Unit) {
        getReferalCode().value = ""
    }

    Column(Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        Row(
            Modifier, horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Weights split the width left after the 10.sdp spacer in a 0.25 : 0.65 ratio, so
            // about 28% for the code and 72% for the number.
            Box(
                Modifier
                    .background(
                        MaterialTheme.colorScheme.background,
                        RoundedCornerShape(8.sdp)
                    )
                    .border(
                        BorderStroke(0.8.dp, MaterialTheme.colorScheme.primary),
                        RoundedCornerShape(8.sdp)
                    )
                    .height(42.sdp)
                    .fillMaxWidth()
                    .weight(0.25f)
            ) {

                Column(
                    Modifier.padding(4.sdp)
                ) {

                    Text(
                        text = "Code",
                        modifier = Modifier.padding(start = 6.sdp),
                        color = GreyLight, fontSize = 10.ssp, lineHeight = 13.ssp,
                        maxLines = 1
                    )
                    // The country code field is shown but not editable
                    BasicTextField(value = phoneCode.value, onValueChange = {
                        phoneCode.value = it
                    },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 6.sdp, top = 2.sdp),
                        enabled = false,
                        textStyle = TextStyle(
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 12.ssp
                        ),
                        keyboardOptions =
                        KeyboardOptions(
                            imeAction = ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(
                            onNext = { defaultKeyboardAction(ImeAction.Next) }),
                        decorationBox = @Composable { innerTextField ->
                            Box(
                                content = {
                                    if (phoneCode.value.isEmpty())
                                        Text(
                                            text = "Code",
                                            color = GreyDark,
                                            fontSize = 12.ssp,
                                        )
                                }
                            )
                            // Drawn after the placeholder so the text sits on top of it. The
                            // placeholder shows only while the value is empty.
                            innerTextField()
                        },
                    )
                }

            }
            Spacer(Modifier.size(10.sdp))
            Box(
                Modifier
                    .background(
                        MaterialTheme.colorScheme.background,
                        RoundedCornerShape(8.sdp)
                    )
                    .border(
                        BorderStroke(0.8.dp, MaterialTheme.colorScheme.primary),
                        RoundedCornerShape(8.sdp)
                    )
                    .height(42.sdp)
                    .fillMaxWidth()
                    .weight(0.65f)
            ) {

                Column(
                    Modifier.padding(4.sdp)
                ) {

                    Text(
                        text = "Enter your mobile number",
                        modifier = Modifier.padding(start = 8.sdp),
                        color = GreyLight, fontSize = 10.ssp, lineHeight = 13.ssp
                    )
                    // Writes straight into the shared state that validNumberCheck reads, so the
                    // check always sees the text as typed.
                    BasicTextField(value = getNumberRegister().value, onValueChange = {
                        getNumberRegister().value = it
                    },
                        modifier = Modifier.fillMaxWidth().padding(start = 8.sdp, top = 2.sdp),
                        textStyle = TextStyle(
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 12.ssp
                        ),
                        keyboardOptions =
                        KeyboardOptions(
                            keyboardType =  KeyboardType.Number,
                            imeAction = ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(
                            onNext = { defaultKeyboardAction(ImeAction.Next) }
                        ),
                        decorationBox = @Composable { innerTextField ->
                            innerTextField()
                        },
                    )
                }

            }
        }
        // Shown only while the shared error is non-empty. A valid number clears it before
        // registering.
        if (getNumberError().value.isNotEmpty())
            Text(
                text = getNumberError().value, modifier = Modifier.padding(
                    start = 6.sdp,
                    top = 4.sdp
                ), color = Color.Red, fontSize = 10.ssp,
                lineHeight = 13.ssp
            )

        // The banner slides in and out with the list's emptiness, not with any single message.
        AnimatedVisibility(visible = promoList.isNotEmpty()) {
            Box(
                Modifier
                    .background(
                        MaterialTheme.colorScheme.surface,
                        RoundedCornerShape(12.sdp)
                    )
                    .border(
                        BorderStroke(width = 1.dp, SecondaryColor),
                        RoundedCornerShape(12.sdp)
                    )
                    .fillMaxWidth(0.95f)
                    .height(70.sdp)
                    .padding(8.dp), Alignment.Center
            ) {

                // Reads the first entry with getOrNull because AnimatedVisibility keeps this
                // content composed during the exit fade, when promoList may already be empty. Only
                // the first campaign's message is ever shown.
                Text(
                    text = promoList.getOrNull(0)?.message ?: "",
                    modifier = Modifier.align(Alignment.Center),
                    fontSize = 11.ssp, color = GreyLight,
                    textAlign = TextAlign.Center
                )

            }
        }

        Spacer(Modifier.height(20.sdp))
        // The fixed height reserves room for both states, so content below does not shift when the
        // loader and the other content swap.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(80.sdp)){
            // This and the block below read the same flag, so outside the crossfade only one of
            // them is visible.
            AnimatedVisibility(getLoginLoaderVisible().value,
                enter = fadeIn(),
                exit = fadeOut(),
                modifier = Modifier.fillMaxSize()
            ) {
                GifImage(Modifier
                    .width(60.sdp)
                    .height(60.sdp)
                    .align(Alignment.Center),
                    R.drawable.loader_button, false, heightOfGif = 150, widthOfGig = 150)
            }

            AnimatedVisibility(!getLoginLoaderVisible().value,
                enter = fadeIn(),
                exit = fadeOut(),
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(top = 8.sdp)
            ) {

            }
        }
    }
}
