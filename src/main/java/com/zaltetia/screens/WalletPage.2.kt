package com.zaltetia.screens

import androidx.compose.foundation.Image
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import kotlin.math.abs

/**
 * Renders one bonus card from WagerListData. The non-null assertions on isexp, lb and, when not
 * expired, iseub throw if those fields are null.
 */
@Composable
fun ItemBonus(data: WagerListData) {

    var isexpiredShow = false
    var expiredText = ""
    var expiredTextDate = ""

    // Expiry takes priority over the lock state: iseub is read only when the bonus is not expired.
    if (data.isexp!!) {
        isexpiredShow = true
        val dateStrFormated = Utility.getStringFromStringDate(
            data.expdt,
            "MM/dd/yyyy HH:mm:ss",
            "dd/MM/yyyy"
        )
        expiredText = "Expired In :"
        // This throws if the reformatted date comes back null. The date is converted from
        // "MM/dd/yyyy HH:mm:ss" to "dd/MM/yyyy", so the time part is dropped.
        expiredTextDate = dateStrFormated!!
    } else {
        // A locked bonus shows "Lock" with expiredTextDate left empty, so the second footer line
        // renders blank. An unlocked bonus shows no footer at all.
        if (!data.iseub!!) {
            //lock
            isexpiredShow = true
            expiredText = "Lock"
        } else {
            //unlock
            isexpiredShow = false
        }
    }
    // This starts at zero, so the background image is 0×0 on the first frame. It takes the card's
    // size only after onSizeChanged reports it and triggers a recomposition.
    val itemBonusSizeInDp = remember { mutableStateOf(DpSize.Zero) }
    val density = LocalDensity.current
    Card(
        modifier = Modifier
            .padding(horizontal = 4.sdp, vertical = 4.sdp)
            .fillMaxWidth()
            .clickable {

            },
        shape = RoundedCornerShape(8.sdp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceBright
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.sdp
        )
    ) {

        // The Box gets its size from the Column, because the image starts at zero size. Once the
        // image is sized to match, the Box size no longer changes, so the resize loop settles
        // after one pass.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .onSizeChanged { size ->
                    // Keep the measured size so the background image can match it
                    val itemBonusSizeToDp =
                        with(density) { DpSize(size.width.toDp(), size.height.toDp()) }
                    // Writing this state recomposes the card so the image picks up the new width
                    // and height.
                    itemBonusSizeInDp.value = itemBonusSizeToDp
                },
            contentAlignment = Alignment.TopStart
        ) {

            // The image is declared first, so it draws underneath the Column. At alpha 0.2 it
            // stays faint behind the text.
            Image(
                painter = painterResource(id = R.drawable.coupen_bg),
                contentDescription = "",
                modifier = Modifier
                    .width(itemBonusSizeInDp.value.width)
                    .height(itemBonusSizeInDp.value.height)
                    .clip(RoundedCornerShape(10.sdp)),
                contentScale = ContentScale.Crop,
                alpha = 0.2f
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.sdp)
            )
            {
                Text(
                    text = data.wn ?: "N/A",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 11.ssp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    lineHeight = 11.ssp
                )
                Spacer(modifier = Modifier.size(8.sdp))
                // This row is hidden only when brab is exactly 0. A null value still shows the row
                // and prints "null".
                if (data.brab == null || data.brab != 0) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = "Sports/Casino Bets Required :",
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 10.ssp,
                            textAlign = TextAlign.Center,
                            lineHeight = 10.ssp
                        )
                        Spacer(modifier = Modifier.size(4.sdp))
                        Text(
                            text = data.brab.toString(),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 10.ssp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = 10.ssp
                        )
                    }
                    Spacer(modifier = Modifier.size(2.sdp))
                }
                // Same rule as brab: the row is hidden only when tbp is 0, and a null tbp prints
                // "null".
                if (data.tbp == null || data.tbp != 0) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = "Bet Placed :",
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 10.ssp,
                            textAlign = TextAlign.Center,
                            lineHeight = 10.ssp
                        )
                        Spacer(modifier = Modifier.size(4.sdp))
                        Text(
                            text = data.tbp.toString(),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 10.ssp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = 10.ssp
                        )
                    }
                    Spacer(modifier = Modifier.size(2.sdp))
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "Bonus Amount :",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.ssp
                    )
                    Spacer(modifier = Modifier.size(4.sdp))
                    // bonus and wam are shown through toString() with no formatting, so a null
                    // value prints "null".
                    Text(
                        text = data.bonus.toString(),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.ssp
                    )
                }
                Spacer(modifier = Modifier.size(2.sdp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "Wallet Amount :",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.ssp
                    )
                    Spacer(modifier = Modifier.size(4.sdp))
                    Text(
                        text = data.wam.toString(),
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
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "Exposure :",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.ssp
                    )
                    Spacer(modifier = Modifier.size(4.sdp))
                    // Exposure is shown as a magnitude, so an lb of -250 displays as 250.
                    Text(
                        text = abs(data.lb!!).toString(),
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
                // The "Open Bet List" link appears only while the bonus is neither redeemed nor
                // expired.
                if (!data.rdm && !data.isexp) {
                    Text(
                        text = "Open Bet List",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        textAlign = TextAlign.Center,
                        lineHeight = 10.ssp,
                        textDecoration = TextDecoration.Underline,
                        modifier = Modifier.clickable {
                        }
                    )
                }
                Spacer(modifier = Modifier.size(4.sdp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The weighted spacer takes all free width, pushing the expiry or lock footer
                    // to the end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    if (isexpiredShow) {
                        Column {
                            Text(
                                text = expiredText,
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 10.ssp,
                                fontWeight = FontWeight.Bold,
                                lineHeight = 10.ssp
                            )
                            Text(
                                text = expiredTextDate,
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 10.ssp,
                                lineHeight = 10.ssp
                            )
                        }
                    }
                }

            }
        }
    }
}
