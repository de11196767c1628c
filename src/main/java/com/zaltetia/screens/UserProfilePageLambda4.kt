/*
 * Renders a stat card body as a ColumnScope extension, so it must be called inside a parent
 * Column. It stacks a one-line grey title, a 4.sdp gap and today's sport profit figure in the
 * theme's primary colour, with everything centred.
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

// Card content showing today's profit in sport.
internal object UserProfilePageLambda4 {
    @Composable
    fun ColumnScope.invoke() {
        // Fills the parent's width with 8.sdp padding; sdp and ssp are the size units of the
        // sdpcompose library.
        Column(
            modifier = Modifier.fillMaxWidth().padding(8.sdp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // maxLines = 1 keeps a title too wide for the card on one line, so basicMarquee
            // scrolls it instead of wrapping, and Int.MAX_VALUE iterations keep it repeating.
            Text(
                text = "Today Profit in Sport",
                modifier = Modifier.align(Alignment.CenterHorizontally).basicMarquee(iterations = Int.MAX_VALUE),
                color = greyLight,
                fontSize = 10.ssp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 12.ssp,
                maxLines = 1
            )

            Spacer(modifier = Modifier.size(4.sdp))

            // The template converts appTodaySportPL to text as read from userProfiledata.value
            // when this composes, with no formatting.
            Text(
                text = "${userProfiledata.value.appTodaySportPL}",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 13.ssp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
