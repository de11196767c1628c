package com.zaltetia.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaltetia.R
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

// Tab row of the login screen, with one selectable tab per login method.
@Composable
fun InitTab() {
    // The selection is stored as the tab's label, so the colour checks below and this initial
    // value only match while they use exactly the same strings as the array.
    val selectedText = remember {mutableStateOf("BY PASSWORD")}

    Row(
        modifier = Modifier
            .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
    ) {
        // Array order sets each tab's index: "BY PASSWORD" is 0 and "BY OTP" is 1. Reordering the
        // array changes the index each tab reports.
        arrayOf("BY PASSWORD", "BY OTP").forEachIndexed{ index, text ->
            Row(
                modifier = Modifier
                    .padding(4.sdp)
                    .background(
                        color = if (selectedText.value == text) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background,
                        shape = RoundedCornerShape(8.sdp)
                    )
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.primary,
                        shape = RoundedCornerShape(8.sdp),
                    )
                    .fillMaxWidth()
                    .height(40.sdp)
                    .weight(1f)
                    .padding(4.sdp)
                    .clickable {
                        selectedText.value = text
                        // The local label drives this row's highlight, while the index goes out
                        // through getSelectedIndex(). Both are set on every click so they stay in
                        // step after the first tap.
                        getSelectedIndex().value = index
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(18.sdp)
                        .background(Color.Transparent, CircleShape),
                ) {

                    // The label is matched case-insensitively here, and any label other than "BY
                    // PASSWORD" falls through to the phone icon.
                    Image(
                        painter = painterResource(if (text.equals("BY PASSWORD", ignoreCase = true)) R.drawable.ic_password_key else R.drawable.ic_tab_phone),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(12.sdp),
                        colorFilter = ColorFilter.tint(
                            color = if (selectedText.value == text) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onBackground)
                    )
                }
                Text(
                    text = text,
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                    color = if (selectedText.value == text) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onBackground,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 1.ssp,
                    lineHeight = 13.ssp
                )
            }
        }
    }
}
