package com.zaltetia.screens

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.DpSize
import com.zaltetia.R
import com.zaltetia.data.model.WagerListData
import com.zaltetia.utils.Utility
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.abs

// Card for an active wager: time left until the due date, request status,
// the wager amounts and a redeem action once the wager is reached.
@Composable
fun ItemActiveWager(data: WagerListData) {
    val isSecondAnim = remember { mutableStateOf(false) }
    var time = ""
    var statusRemarkText = ""
    var remainingAmount = 0.0

    // The countdown is built only while the wager is not redeemed, not expired and not yet
    // reached; a null rdm or isexp counts as false. The !! on the amounts runs only once both
    // flags pass, and throws if either amount is null.
    if (data.rdm != true && data.isexp != true && data.achamt!! < data.wagamt!!) {
        data.duedt?.let {
            // The current time is read once per composition. Nothing here schedules a refresh, so
            // the countdown only changes when this card recomposes.
            val calDT = Calendar.getInstance()

            val ctdt = calDT.time
            // A null result from parsing the due date throws at the !! rather than skipping the
            // countdown.
            val duedt = Utility.convertStringToDate(data.duedt!!)?.time!!
            // The value is negative once the due date has passed. Kotlin / and % truncate toward
            // zero, so days, hours and minutes then all show as negative numbers.
            val diffInMillis = duedt - ctdt.time

            // Example: 90,061 seconds is 1 day plus 3,661 seconds, giving "1 Days : 1 hr : 1 min".
            // Seconds are not part of the text.
            val sdrd = TimeUnit.MILLISECONDS.toSeconds(diffInMillis)
            val seconds = sdrd % 60
            val minutes = (sdrd / 60) % 60
            val hours = (sdrd / (60 * 60)) % 24
            val days = ((sdrd / (60 * 60 * 24)))
            val temp = "$days Days : $hours hr : $minutes min"
            time = temp
        }
    }

    val status = data.st
    // Only st 1, 3 and 4 get a remark. Any other value leaves the text empty, which hides the
    // remark below; st 0 is what allows Redeem.
    when (status) {
        1 -> {
            statusRemarkText = "Requested"
        }
        3 -> {
            statusRemarkText = "Declined"
        }
        4 -> {
            statusRemarkText = "Failed"
        }
        else -> {}
    }
    // Kept across recompositions. It starts at zero, so the background image has no size until the
    // Box first reports its measured size.
    var sizeInDp by remember { mutableStateOf(DpSize.Zero) }
    val localDensity = LocalDensity.current
    Card(
        modifier = Modifier
            .padding(horizontal = 4.sdp, vertical = 4.sdp)
            .fillMaxWidth()
            .clickable {

            },
        shape = RoundedCornerShape(8.sdp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceBright),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.sdp)
    ) {
        // The Column alone sets this Box's size, because the image takes its size from the
        // reported value. Matching the two keeps a later pass from growing the card.
        Box(modifier = Modifier
            .fillMaxWidth()
            .onSizeChanged {
                // keep the background image the same size as the card content
                sizeInDp = with(localDensity) { DpSize(it.width.toDp(), it.height.toDp()) }
            },
            contentAlignment = Alignment.TopStart
        ) {
            // Drawn first, so it sits beneath the Column at 20% opacity. Crop fills the measured
            // area without distortion.
            Image(
                painter = painterResource(id = R.drawable.coupen_bg),
                contentDescription = "",
                modifier = Modifier
                    .width(sizeInDp.width)
                    .height(sizeInDp.height)
                    .clip(
                        RoundedCornerShape(10.sdp)
                    ),
                contentScale = ContentScale.Crop,
                alpha = 0.2f
            )
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(8.sdp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null wn shows as "N/A".
                Text(text = data.wn ?: "N/A",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 11.ssp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    lineHeight = 11.ssp)
                Spacer(modifier = Modifier.size(8.sdp))
                Row(modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = "Bonus Amount :",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.ssp)
                    Spacer(modifier = Modifier.size(4.sdp))
                    // toString on a null bonus shows the text "null" rather than failing.
                    Text(text = data.bonus.toString(),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.ssp)
                }
                Spacer(modifier = Modifier.size(2.sdp))
                Row(modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = "Wager to achieve :",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.ssp)
                    Spacer(modifier = Modifier.size(4.sdp))
                    Text(text = data.wagamt.toString(),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.ssp)
                }
                Spacer(modifier = Modifier.size(2.sdp))
                Row(modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = "Wager Achieved :",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.ssp)
                    Spacer(modifier = Modifier.size(4.sdp))
                    Text(text = data.achamt.toString(),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.ssp,
                        textDecoration = TextDecoration.Underline,
                        modifier = Modifier.clickable {

                        }
                    )
                }
                Spacer(modifier = Modifier.size(2.sdp))
                // Unlike the countdown check, this line always runs, so a null wagamt or achamt
                // throws here. Example: wagamt 500.0 and achamt 320.0 give 180.0. At zero or
                // below, the Remaining wager and Balance rows are both left out.
                remainingAmount = data.wagamt!! - data.achamt!!
                if (remainingAmount > 0) {
                    Row(modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(text = "Remaining wager :",
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 10.ssp,
                            textAlign = TextAlign.Center,
                            lineHeight = 10.ssp)
                        Spacer(modifier = Modifier.size(4.sdp))
                        Text(
                            text = if (remainingAmount > 0) "$remainingAmount" else "0",
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 10.ssp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = 10.ssp)
                    }
                    Spacer(modifier = Modifier.size(2.sdp))
                }
                Row(modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = "Exposure :",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.ssp)
                    Spacer(modifier = Modifier.size(4.sdp))
                    // Exposure is shown without its sign, so an lb of -250.0 shows as 250.0. A
                    // null lb throws at the !!.
                    Text(text = abs(data.lb!!).toString(),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.ssp,
                        modifier = Modifier.clickable {

                        }
                    )
                }
                Spacer(modifier = Modifier.size(2.sdp))
                if (remainingAmount > 0) {
                    Row(modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(text = "Balance :",
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 10.ssp,
                            textAlign = TextAlign.Center,
                            lineHeight = 10.ssp)
                        Spacer(modifier = Modifier.size(4.sdp))
                        // As with bonus, a null wam shows as "null".
                        Text(text = data.wam.toString(),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 10.ssp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = 10.ssp)
                    }
                    Spacer(modifier = Modifier.size(2.sdp))
                }
                Text(text = "Open Bets",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 10.ssp,
                    textAlign = TextAlign.Center,
                    textDecoration = TextDecoration.Underline,
                    lineHeight = 10.ssp,
                    modifier = Modifier.clickable {

                    }
                )
                Spacer(modifier = Modifier.size(4.sdp))
                Row(modifier = Modifier
                    .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Spacer(modifier = Modifier.weight(1f))
                    // The Box places the countdown, the remark and Redeem on top of one another at
                    // the top start. The start padding shifts the remark to the right.
                    Box(contentAlignment = Alignment.TopStart) {
                        Text(
                            text = time,
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 11.ssp,
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = 12.ssp
                        )
                        if (statusRemarkText.isNotEmpty()) {
                            Text(text = statusRemarkText,
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 11.ssp,
                                fontWeight = FontWeight.SemiBold,
                                lineHeight = 12.ssp,
                                modifier = Modifier.padding(start = 8.sdp)
                            )
                        }
                        // Redeem appears only when the wager is reached and st is 0. In that state
                        // the check above leaves time empty, so this button never shares the
                        // corner with a countdown.
                        if (data.achamt!! >= data.wagamt!!) {
                            if (status == 0) {
                                Box(modifier = Modifier
                                    .background(
                                        color = MaterialTheme.colorScheme.primary,
                                        shape = RoundedCornerShape(4.sdp)
                                    )
                                    .width(80.sdp)
                                    .height(28.sdp)
                                    .clickable {

                                    }, contentAlignment = Alignment.TopStart,
                                ) {
                                    Text(text = "Redeem",
                                        color = MaterialTheme.colorScheme.onTertiary,
                                        fontSize = 10.ssp,
                                        lineHeight = 11.ssp,
                                        modifier = Modifier
                                            .align(Alignment.Center)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
