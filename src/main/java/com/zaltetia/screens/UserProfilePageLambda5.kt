/*
 * Renders the casino variant of the profile stat card as a ColumnScope extension for use inside a
 * parent Column. A marquee title labelled for casino sits above today's casino profit figure, read
 * from userProfiledata.value.appTodayCasinoPL, with a 4.sdp gap and centred content.
 */
package com.zaltetia.screens

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.zaltetia.ui.theme.greyLight

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

// Card content showing today's profit in casino.
internal object UserProfilePageLambda5 {
    @Composable
    fun ColumnScope.invoke() {
        // The full-width column with 8.sdp padding gives this card the same inner layout as the
        // sport card.
        Column(
            modifier = Modifier.fillMaxWidth().padding(8.sdp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The single-line limit is what lets basicMarquee scroll an overlong label, and
            // Int.MAX_VALUE iterations keep it looping rather than stopping after a few passes.
            Text(
                text = "Today Profit in Casino",
                modifier = Modifier.align(Alignment.CenterHorizontally).basicMarquee(iterations = Int.MAX_VALUE),
                color = greyLight,
                fontSize = 10.ssp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 12.ssp,
                maxLines = 1
            )

            Spacer(modifier = Modifier.size(4.sdp))

            // appTodayCasinoPL goes through a string template unformatted, so any rounding or sign
            // display comes from the value itself.
            Text(
                text = "${userProfiledata.value.appTodayCasinoPL}",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 13.ssp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
