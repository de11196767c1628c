/*
 * Draws a full-width header row meant for a column: a bold "Top Games" title on the left and a
 * semi-bold "View All" link on the right, which navigates to the "casino" route when clicked.
 * Padding uses sdp and text uses ssp, so both scale with screen size.
 */
package com.zaltetia.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Needs a ColumnScope receiver, so it is invoked from inside a Column's content.
 */
internal val LandingPageLambda3: @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Top Games",
            modifier = Modifier.padding(8.sdp, 10.sdp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 10.ssp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.ssp,
            lineHeight = 10.ssp,
        )
        // The spacer's weight of 1f takes all width the two texts leave free, so "View All" stays
        // at the right edge whatever the title's length.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = "View All",
            modifier = Modifier
                .padding(8.sdp, 10.sdp)
                .clickable { activity!!.navController.navigate("casino") },
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 10.ssp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 1.ssp,
            lineHeight = 10.ssp,
        )
    }
}
