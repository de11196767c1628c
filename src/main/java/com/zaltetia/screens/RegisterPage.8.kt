package com.zaltetia.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

// Inner promo-code tab row: each tab is a bordered, clickable cell
// whose colours depend on the selected tab.
@Composable
fun InnerPromoCodeTabUi(
    innerSelectedTab :MutableState<Int>,
) {
    val innerTabs = listOf("Rules & Regulations", "Terms & Conditions")
    // Highlight state is keyed by tab title and starts on the first tab. It lives here, so it
    // changes only through clicks in this row, not when the caller writes innerSelectedTab.
    val selectedTabTitle = remember { mutableStateOf("Rules & Regulations") }

    val onItemClick= remember(innerSelectedTab) {
        { index: Int ->
            innerSelectedTab.value = index

        }
    }

    val modifier = Modifier.Companion
    Row(
        modifier = modifier.fillMaxWidth().padding(start = 4.sdp, end = 4.sdp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // A click records both title and index: the title drives the colours, while the index is
        // what the caller reads.
        innerTabs.forEachIndexed { index, s ->

            val selectedBgColor =
                if (s == selectedTabTitle.value) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background

            // Modifier order matters. The first padding sits outside the rounded background and
            // border. The second insets the content, and clickable follows it, so only the inset
            // area takes touches. weight(1f) gives both tabs equal width.
            Row(
                modifier= modifier
                    .padding(4.sdp)
                    .background(selectedBgColor, shape = RoundedCornerShape(8.sdp))
                    .border(BorderStroke(1.dp, MaterialTheme.colorScheme.primary), shape = RoundedCornerShape(8.sdp))
                    .fillMaxWidth()
                    .height(35.sdp)
                    .weight(1f)
                    .padding(4.sdp).clickable(onClick={
                        selectedTabTitle.value = s
                        innerSelectedTab.value = index
                    }),

                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This uses the same title comparison as the background, so each text colour stays
                // paired with its fill.
                val txtColor = if (s == selectedTabTitle.value) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onBackground
                Text(
                    text = s,
                    modifier = modifier.padding(horizontal = 8.dp, vertical = 8.dp),
                    color = txtColor,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 1.ssp,
                    lineHeight = 13.ssp
                )
            }
        }
    }
}
