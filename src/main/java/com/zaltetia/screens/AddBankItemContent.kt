/*
 * Builds a header for a lazy list: a row with a themed back-arrow icon and the "Add Bank Details"
 * title, then a gray hint line and a bottom gap. Being a LazyItemScope extension, it can only be
 * called from inside a lazy list's item content. Sizes use the library's sdp/ssp units rather than
 * fixed dp/sp.
 */
package com.zaltetia.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

import com.zaltetia.R

@Composable
fun LazyItemScope.AddBankItemContent() {
    // The padding leaves the bottom at zero, so the trailing Spacer supplies the only gap below
    // the block.
    Column(
        modifier = Modifier.padding(
            start = 10.sdp,
            top = 16.sdp,
            end = 16.sdp
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Tinting with onBackground recolors the drawable to the theme color, whatever colors
            // the drawable has.
            Image(
                painter = painterResource(R.drawable.ic_back_arrow),
                contentDescription = "",
                modifier = Modifier
                    .size(20.sdp)
                    .clickable(
                        onClick = {}
                    ),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
            )
            // Sets a 6sdp horizontal gap between the arrow icon and the title.
            Spacer(Modifier.size(6.sdp))
            Text(
                text = "Add Bank Details",
                fontWeight = FontWeight.Bold,
                fontSize = 17.ssp,
                color = MaterialTheme.colorScheme.onBackground,
                modifier = Modifier.padding(end = 16.sdp)
            )
        }
        Spacer(Modifier.size(6.sdp))
        // The hint adds 8sdp to the Column's 10sdp start padding. Its text therefore starts at
        // 18sdp from the item's edge, while the arrow starts at 10sdp.
        Text(
            text = "Enter your bank details.",
            fontWeight = FontWeight.Normal,
            fontSize = 11.ssp,
            color = Color.Gray,
            lineHeight = 12.ssp,
            modifier = Modifier.padding(
                start = 8.sdp
            )
        )
        // This 20sdp gap separates the header from whatever follows it in the list.
        Spacer(Modifier.size(20.sdp))
    }
}
