package com.zaltetia.screens

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/** The home list's row when the chosen sport has no matches. */
@Composable
fun NoInplayMatch() {
    Box(modifier = Modifier.fillMaxWidth().padding(16.sdp), contentAlignment = Alignment.Center) {
        Text(text = "No matches available", color = MaterialTheme.colorScheme.onBackground)
    }
}

/** The news ticker: the text HomeActivity2.handleNews joined, while isNewsShow is on. */
@Composable
fun NewsContainer() {
    val news = activity?.appViewModel?.observableNews
    if (activity?.isNewsShow?.value != true || news.isNullOrEmpty()) return
    Text(
        text = news,
        fontSize = 11.ssp,
        maxLines = 1,
        color = MaterialTheme.colorScheme.onBackground,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.sdp, vertical = 4.sdp).basicMarquee(iterations = Int.MAX_VALUE)
    )
}

/** Room below the last row, so the bottom bar does not cover it. */
@Composable
fun FooterPage() {
    Spacer(modifier = Modifier.height(60.sdp))
}
