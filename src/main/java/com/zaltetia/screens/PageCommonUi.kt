/*
 * Holds stateless Compose pieces that several pages reuse for loading, empty, dialog and button
 * states. None of them keeps state of its own. Each draws only from its arguments and reports taps
 * through the callbacks it gets, so the calling page decides when a piece shows and what a tap
 * does. Sizes use sdp and ssp, so they scale with the screen.
 */
package com.zaltetia.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.zaltetia.R
import com.zaltetia.ui.theme.colorPrimary
import com.zaltetia.ui.theme.grey
import com.zaltetia.utils.GifImage
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

// Shared pieces of the account pages (statement, transactions, bets, notifications, promotions).

/**
 * The page loader: the app's loader_button animation centred in the space the page gives it, as
 * MarketActivity.FullScreenLoader draws it, without the dimming.
 */
@Composable
fun Loader(modifier: Modifier = Modifier.fillMaxSize()) {
    // The box takes whatever area the modifier gives, and the gif centres itself with its own
    // align, so the loader sits in the middle of that area whatever its size.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // align(Alignment.Center) is available here only because the call is inside the Box scope,
        // and it overrides the box's TopStart for this child.
        GifImage(
            Modifier
                .size(60.sdp)
                .align(Alignment.Center),
            R.drawable.loader_button,
            false,
            150,
            150
        )
    }
}

/** A filled, rounded text button of a given width; the label is drawn in upper case. */
@Composable
fun CustomTextButton(
    modifier: Modifier = Modifier,
    buttonText: String,
    buttonTextColor: Color,
    buttonColor: Color,
    width: Dp,
    borderColor: Color,
    textSize: TextUnit,
    letterSpacing: Float,
    onClick: () -> Unit,
) {
    // width is chained after the caller's modifier, so a width the caller already fixed in
    // modifier takes precedence over the width argument.
    Button(
        onClick = onClick,
        modifier = modifier.width(width),
        shape = RoundedCornerShape(6.sdp),
        border = BorderStroke(1.sdp, borderColor),
        colors = ButtonDefaults.buttonColors(containerColor = buttonColor, contentColor = buttonTextColor),
    ) {
        // Kotlin's uppercase() is locale-invariant, so "Submit" shows as "SUBMIT" on every device
        // language; letterSpacing arrives as a plain Float and becomes sp here, so 1.5f gives
        // 1.5.sp.
        Text(
            text = buttonText.uppercase(),
            color = buttonTextColor,
            fontSize = textSize,
            letterSpacing = letterSpacing.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * A message dialog: title, time and full description, with Cancel (onCancelClicked, also on
 * dismiss) and Okay (onOkayClicked).
 */
@Composable
fun CustomDescriptionDailog(
    title: String,
    description: String,
    time: String,
    onCancelClicked: () -> Unit,
    onOkayClicked: () -> Unit,
) {
    // Dialog calls onDismissRequest on back press or a tap outside, so those act like Cancel. The
    // dialog stays on screen until the caller stops composing it, which it has to do in its
    // callbacks.
    Dialog(onDismissRequest = onCancelClicked) {
        Card(
            modifier = Modifier.fillMaxWidth().padding(10.sdp),
            shape = RoundedCornerShape(12.sdp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.background),
            elevation = CardDefaults.cardElevation(defaultElevation = 8.sdp),
        ) {
            Column(modifier = Modifier.padding(14.sdp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the title all the width the time leaves, so the time stays
                    // at the right edge and a long title wraps instead of pushing it off.
                    Text(
                        text = title,
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 12.ssp,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(text = time, color = grey, fontSize = 9.ssp)
                }
                Spacer(modifier = Modifier.height(10.sdp))
                // The description has no line limit, so the whole text shows and a long one makes
                // the card taller.
                Text(
                    text = description,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 10.ssp,
                )
                Spacer(modifier = Modifier.height(14.sdp))
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    TextButton(onClick = onCancelClicked) {
                        Text(text = "Cancel", color = grey, fontSize = 10.ssp)
                    }
                    Spacer(modifier = Modifier.width(6.sdp))
                    // The primary fill with 6.sdp corners comes from the background modifier,
                    // since TextButton itself draws no container, and it is what makes Okay stand
                    // out beside Cancel.
                    TextButton(
                        onClick = onOkayClicked,
                        modifier = Modifier.background(colorPrimary, RoundedCornerShape(6.sdp)),
                    ) {
                        Text(text = "Okay", color = Color.White, fontSize = 10.ssp, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}

/**
 * The empty-list message of a page: an optional image, the text and an optional second line,
 * centred in the space the page gives it.
 */
@Composable
fun ShowNoData(text: String?, image: Int?, subText: String?) {
    // fillMaxSize with centred arrangement and alignment places the message in the middle of
    // whatever area the page gives this column.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null image or null subText removes that element together with its spacer, so no empty
        // gap is left and the rest stays centred.
        if (image != null) {
            Image(painter = painterResource(id = image), contentDescription = "", modifier = Modifier.size(80.sdp))
            Spacer(modifier = Modifier.height(8.sdp))
        }
        // A null text is shown as an empty string, so this line still takes its height in the
        // layout.
        Text(
            text = text ?: "",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 11.ssp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
        if (subText != null) {
            Spacer(modifier = Modifier.height(4.sdp))
            Text(text = subText, color = grey, fontSize = 9.ssp, textAlign = TextAlign.Center)
        }
    }
}
