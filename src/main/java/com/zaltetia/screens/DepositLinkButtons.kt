/*
 * Renders a deposit section inside an AnimatedVisibility scope: a caption line, then a row holding
 * up to two link buttons, one for WhatsApp and one for Telegram. Each button appears only while
 * its URL state holds a non-empty string, and a click passes that URL to the UriHandler. The URLs
 * come through Ref.ObjectRef wrappers around MutableState, so reading them during composition
 * subscribes to state changes. The click handlers read the wrapper again, so they open whatever
 * value is current when the button is pressed. dActivity.context must be set before this composes,
 * because it is unwrapped with !!.
 */
package com.zaltetia.screens

import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltetia.R
import com.zaltetia.utils.advancedShadow
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlin.jvm.internal.Ref

/**
 * Holds the two URL state references and the handler that opens them; the class keeps no state of
 * its own beyond these constructor values.
 */
class   DepositLinkButtons(
    private val whatsappUrl: Ref.ObjectRef<MutableState<String>>,
    private val telegramUrl: Ref.ObjectRef<MutableState<String>>,
    private val uriHandler: UriHandler
) {
    /**
     * Declared as an extension on AnimatedVisibilityScope, so callers invoke it from inside
     * AnimatedVisibility content.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // The !! throws a NullPointerException if dActivity.context is null; the activity is
            // only used to read the caption string through getString, while the button labels use
            // stringResource.
            val activity: ComponentActivity = dActivity.context!!

            Text(
                text = activity.getString(R.string.whatsapp_deposit),
                modifier = Modifier
                    .padding(10.sdp),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.ssp,
                lineHeight = 14.ssp,
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.sdp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // An empty URL hides the button entirely. Row weights are relative, so when both
                // buttons show, each gets half of the width left after the spacer, and when only
                // one shows, that lone weight 0.5f button takes all of it.
                if (whatsappUrl.element.value.isNotEmpty()) {
                    Button(
                        onClick = { uriHandler.openUri(whatsappUrl.element.value) },
                        modifier = Modifier
                            .advancedShadow(
                                color = Color.Black,
                                borderRadius = 10.sdp,
                                blurRadius = 3.dp,
                            )
                            .weight(0.5f)
                            .height(40.sdp),
                        shape = RoundedCornerShape(10.sdp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.White
                        ),
                        elevation = ButtonDefaults.buttonElevation(4.sdp, pressedElevation = 8.sdp),
                        border = BorderStroke(width = 1.5f.dp, color = Color.Black),
                    ) {
                        // The icon's content description uses the same string resource as the
                        // visible label.
                        Image(
                            painter = painterResource(id = R.drawable.whatsapp),
                            contentDescription = stringResource(id = R.string.whatsapp),
                            modifier = Modifier.size(25.sdp)
                        )

                        Spacer(Modifier.size(8.sdp))

                        // softWrap = false keeps the label on a single line inside the fixed
                        // 40.sdp button height.
                        Text(
                            text = stringResource(id = R.string.whatsapp),
                            fontWeight = FontWeight.W500,
                            fontSize = 14.ssp,
                            modifier = Modifier
                                .wrapContentHeight(Alignment.CenterVertically),
                            color = Color.Black,
                            textAlign = TextAlign.Start,
                            style = TextStyle(
                                letterSpacing = (0.1).sp,
                            ),
                            softWrap = false
                        )
                    }
                }

                // The spacer is composed whether or not either button is shown, so an 8.sdp gap
                // stays at the start or end of the row when one is hidden.
                Spacer(Modifier.size(8.sdp))

                // Mirrors the WhatsApp button with the Telegram URL, icon and label, and follows
                // the same empty-string rule.
                if (telegramUrl.element.value.isNotEmpty()) {
                    Button(
                        onClick = { uriHandler.openUri(telegramUrl.element.value) },
                        modifier = Modifier
                            .advancedShadow(
                                color = Color.Black,
                                borderRadius = 10.sdp,
                                blurRadius = 3.dp,
                            )
                            .weight(0.5f)
                            .height(40.sdp),
                        shape = RoundedCornerShape(10.sdp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.White
                        ),
                        elevation = ButtonDefaults.buttonElevation(4.sdp, pressedElevation = 8.sdp),
                        border = BorderStroke(width = 1.5f.dp, color = Color.Black),
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.telegram),
                            contentDescription = stringResource(id = R.string.telegram),
                            modifier = Modifier.size(25.sdp)
                        )

                        Spacer(Modifier.size(8.sdp))

                        Text(
                            text = stringResource(id = R.string.telegram),
                            fontWeight = FontWeight.W500,
                            fontSize = 14.ssp,
                            modifier = Modifier
                                .wrapContentHeight(Alignment.CenterVertically),
                            color = Color.Black,
                            textAlign = TextAlign.Start,
                            style = TextStyle(
                                letterSpacing = (0.1).sp,
                            ),
                            softWrap = false
                        )
                    }
                }
            }
        }
    }
}
