/*
 * Shows a scrollable white panel with a bold "Terms & Conditions" heading above agreement text
 * given as HTML. The HTML is parsed into styled text during composition and shown in an embedded
 * MaterialTextView, which keeps the parsed spans.
 */
package com.zaltetia.screens

import android.text.Html
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.material.textview.MaterialTextView
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

@Composable
fun InitPrivacyPolicyPage(isCancelable : Boolean,agreement: String) {

    Column(

        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {

        // This is the only weighted child of the outer Column, so it takes all of the height that
        // column has left; 9.3f matters only against other weighted siblings.
        Column(modifier = Modifier
            .weight(9.3f)
            .fillMaxHeight()
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .background(Color.White)) {
            Text(
                text = "Terms & Conditions",
                modifier = Modifier.padding(8.sdp),
                Color.Black,
                fontSize = 18.ssp,
                fontWeight = FontWeight.Bold
            )

            // This is parsed again on every recomposition. The flag puts a single line break, not
            // a blank line, between paragraphs.
            val ss = Html.fromHtml(agreement,Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
            // factory builds the MaterialTextView once. update sets the parsed text each time it
            // runs, so a new agreement string replaces the text on screen.
            AndroidView(modifier = Modifier
                .fillMaxSize()
                .padding(8.sdp),
                factory = { context -> MaterialTextView(context)
                   }, update = {
                    it.text = ss
                })

        }


    }

}
