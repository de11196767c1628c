/*
 * Builds a Compose screen that shows the user's referral code, referral link and referred-user
 * count, and lets each value be copied to the clipboard or sent through the system share sheet.
 * Every value is read from userProfiledata.value, both when the layout is composed and again
 * inside the click lambdas. Copy actions go through ClipboardManager and confirm with a Toast.
 * Share actions call shareData, which starts an ACTION_SEND chooser from the shared activity
 * reference.
 */
package com.zaltetia.screens

import android.content.ClipboardManager
import android.content.Context.CLIPBOARD_SERVICE
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zaltetia.R
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Top-level composable with no parameters. Its content comes from the userProfiledata, activity
 * and context references in scope, not from arguments.
 */
@Composable
fun InitReferEarnPage() {
    // background is applied before padding, so the background colour fills the whole screen
    // including the 12.sdp margin. The content is inset by that margin. The sdp and ssp units come
    // from sdpcompose and scale with the screen size.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(12.sdp)

    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            Text(
                text = "Invite a friends to get :",
                modifier = Modifier.padding(bottom = 8.sdp),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.ssp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.size(10.sdp))
            Text(
                text = "Referral Code",
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 11.ssp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.size(4.sdp))
            // Each value row puts a weighted text box first, then two fixed-size icon buttons with
            // 8.sdp spacers. The box therefore takes whatever width the icons leave.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // border comes before padding, so the outline sits on the box edge and the text is
                // inset 8.sdp horizontally and 6.sdp vertically inside it. Swapping the order
                // would draw the border tight around the text.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .border(
                            border = BorderStroke(
                                width = 1.dp,
                                MaterialTheme.colorScheme.onBackground
                            ),
                            shape = RoundedCornerShape(6.sdp)
                        )
                        .padding(horizontal = 8.sdp, vertical = 6.sdp),

                    ) {
                    // The code text has no maxLines or overflow setting, so a long code wraps
                    // inside the box instead of being cut off.
                    Text(
                        text = userProfiledata.value.appReferralCode,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
                Spacer(modifier = Modifier.size(8.sdp))
                Box(
                    modifier = Modifier.clickable {
                        // The code value is read when the click runs, not captured at composition,
                        // so the copied text is whatever userProfiledata holds at that moment.
                        val clipboard = activity?.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = android.content.ClipData.newPlainText("label", userProfiledata.value.appReferralCode)
                        // setPrimaryClip replaces the clipboard content. The ClipData label
                        // "label" is only metadata; pasting inserts the plain text alone.
                        clipboard.setPrimaryClip(clip)
                        Toast.makeText(context, "Text copied to clipboard", Toast.LENGTH_SHORT).show()
                    }
                ) {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_copy),
                        contentDescription = "", modifier = Modifier
                            .size(16.sdp)
                            .padding(top = 0.sdp), tint = MaterialTheme.colorScheme.onBackground
                    )
                }

                Spacer(modifier = Modifier.size(8.sdp))
                Box(
                    modifier = Modifier.clickable {
                        // Hands the referral code to shareData, which opens the system chooser
                        // with it as plain text.
                        shareData(userProfiledata.value.appReferralCode)
                    }
                ) {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_share),
                        contentDescription = "", modifier = Modifier
                            .size(16.sdp)
                            .padding(top = 0.sdp), tint = MaterialTheme.colorScheme.onBackground
                    )
                }
            }

            Spacer(modifier = Modifier.size(10.sdp))
            Text(
                text = "Referral Link",
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 11.ssp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.size(4.sdp))
            // Same layout as the code row, but shows and acts on appReferralUrl instead of
            // appReferralCode.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .border(
                            border = BorderStroke(
                                width = 1.dp,
                                MaterialTheme.colorScheme.onBackground
                            ),
                            shape = RoundedCornerShape(6.sdp)
                        )
                        .padding(horizontal = 8.sdp, vertical = 6.sdp),

                    ) {
                    // A link can be longer than the available width, so it is clipped to one line
                    // with an ellipsis. Copy and share still use the full string from
                    // userProfiledata, not the shortened text shown here.
                    Text(
                        text = userProfiledata.value.appReferralUrl,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                Spacer(modifier = Modifier.size(8.sdp))
                Box(
                   modifier = Modifier.clickable {
                       // Same clipboard steps as the code row, with appReferralUrl as the copied
                       // text.
                       val clipboard = activity?.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                       val clip = android.content.ClipData.newPlainText("label", userProfiledata.value.appReferralUrl)
                       clipboard.setPrimaryClip(clip)
                       Toast.makeText(context, "Text copied to clipboard", Toast.LENGTH_SHORT).show()
                                        }
                ) {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_copy),
                        contentDescription = "", modifier = Modifier
                            .size(16.sdp)
                            .padding(top = 0.sdp), tint = MaterialTheme.colorScheme.onBackground
                    )
                }

                Spacer(modifier = Modifier.size(8.sdp))
                Box(
                    modifier = Modifier.clickable {
                        // Shares the full referral URL through the same chooser as the code.
                        shareData(userProfiledata.value.appReferralUrl)

                    }
                ) {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_share),
                        contentDescription = "", modifier = Modifier
                            .size(16.sdp)
                            .padding(top = 0.sdp), tint = MaterialTheme.colorScheme.onBackground
                    )
                }
            }

            Spacer(modifier = Modifier.size(30.sdp))
            // Both cards use weight(1f), so they split the width left after the 10.sdp spacer
            // evenly. For example, on a 300 dp wide row, each card gets 145 dp minus the spacer's
            // share.
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // The card colour is surfaceBright while the text colour is onBackground, so the
                // text contrast depends on how the theme pairs those two colours.
                Card(
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surfaceBright
                    ),
                    elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
                ) {
                    Column(
                        modifier = Modifier.padding(16.sdp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = "Code :",
                            style = MaterialTheme.typography.bodyLarge,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.onBackground

                        )
                        // Repeats the referral code shown in the first row, here in the card's
                        // bodyMedium style.
                        Text(
                            text = userProfiledata.value.appReferralCode,
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onBackground,
                        )
                    }
                }
                Spacer(modifier = Modifier.size(10.sdp))
                Card(
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surfaceBright
                    ),
                    elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
                ) {
                    Column(
                        modifier = Modifier.padding(16.sdp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = "Joined :",
                            style = MaterialTheme.typography.bodyLarge,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.onBackground

                        )
                        // The sentence is built as an AnnotatedString so that only the count is
                        // styled differently from the surrounding text.
                        Text(
                            text = buildAnnotatedString {
                                append("The friends you have invited until a half ago are ")
                                // pushStyle starts a red span that covers everything appended
                                // until the matching pop.
                                pushStyle(SpanStyle(color = Color.Red))
                                // appReferredTotalUser is converted with toString(). For example,
                                // a value of 3 renders as a red "3" inside the sentence.
                                append(userProfiledata.value.appReferredTotalUser.toString())
                                // pop ends the red span so the trailing "." uses the default text
                                // colour. Without pop, the full stop would be red as well.
                                pop()
                                append(".")
                            },
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onBackground,
                        )


                    }
                }
            }
        }
    }


}

/**
 * Plain function, not a composable, so it can be called directly from click lambdas. It uses the
 * shared activity reference both to start the chooser and to resolve its title.
 */
fun shareData(text: String) {
    // An implicit ACTION_SEND intent with type text/plain and the text in EXTRA_TEXT lets any
    // installed app that accepts plain text appear as a target.
    val sendIntent = Intent()
    sendIntent.action = Intent.ACTION_SEND
    sendIntent.type = "text/plain"
    sendIntent.putExtra(Intent.EXTRA_TEXT, text)
    // createChooser wraps the intent so the system picker always appears, titled with the send_to
    // string. Because both calls use activity?., a null activity skips startActivity and nothing
    // is shown.
    activity?.startActivity(Intent.createChooser(sendIntent, activity?.getString(R.string.send_to)))
}
