/*
 * Draws the "Indian Casino" header row: a bold title on the left and a "View All" link on the
 * right. Unlike the "Top Games" header, the click goes to the singleton LandingPageLambda4Click
 * rather than an inline lambda, so every recomposition passes the same handler instance.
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

internal val LandingPageLambda4: @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Indian Casino",
            modifier = Modifier.padding(8.sdp, 10.sdp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 10.ssp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.ssp,
            lineHeight = 10.ssp,
        )
        // The weighted spacer takes the free width and pushes "View All" to the right edge.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = "View All",
            modifier = Modifier
                .padding(8.sdp, 10.sdp)
                .clickable(onClick = LandingPageLambda4Click),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 10.ssp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 1.ssp,
            lineHeight = 10.ssp,
        )
    }
}
