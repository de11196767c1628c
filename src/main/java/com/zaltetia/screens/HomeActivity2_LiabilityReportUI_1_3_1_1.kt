/*
 * Builds the liability report card as a ColumnScope lambda: a header row with the title and a
 * close icon, then a spinner or a scrollable report list, then a total row. The header reports its
 * measured size into the shared sizeInDp state on each size change. Loader and total arrive as Ref
 * holders of MutableState, so reading element.value inside the lambda makes the card recompose
 * when the state held at that moment changes.
 */
package com.zaltetia.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import com.zaltetia.R
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlin.jvm.internal.Ref

/**
 * Body of the liability report card: title and close icon, the report rows (or the loader while
 * they load), then the total. The measured size is kept in sizeInDp.
 */
@Suppress("ktlint:standard:annotation", "FunctionName")
internal fun HomeActivity2_LiabilityReportUI_1_3_1_1(
    `$density`: Density,
    `$sizeInDpDelegate`: MutableState<DpSize>,
    `$activity`: HomeActivity2,
    `$loader`: Ref.ObjectRef<MutableState<Boolean>>,
    `$total`: Ref.ObjectRef<MutableState<Double>>
): @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.sdp)
            .onSizeChanged {
                // Pixel size is converted with the given density, so at density 2.0 a 600×80 px
                // header is stored as 300×40 dp; only this header row is measured, not the whole
                // card.
                `$sizeInDpDelegate`.value = with(`$density`) { DpSize(it.width.toDp(), it.height.toDp()) }
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Liability",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 13.ssp,
            fontWeight = FontWeight.Bold
        )
        // DismissLiabilityDialog(activity) returns a function, which the click invokes at once;
        // the empty contentDescription gives the icon no spoken label.
        Image(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "",
            modifier = Modifier
                .size(18.sdp)
                .clickable { DismissLiabilityDialog(`$activity`)() },
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
        )
    }
    if (`$loader`.element.value) {
        // While loader is true the spinner takes the list's place, so no report rows are composed.
        CircularProgressIndicator(
            modifier = Modifier
                .padding(16.sdp)
                .size(30.sdp)
                .align(Alignment.CenterHorizontally)
        )
    } else {
        // The list is capped at 350.sdp tall, so longer reports scroll inside the card and the
        // total row stays in view.
        LazyColumn(modifier = Modifier.heightIn(max = 350.sdp)) {
            // LiabilityReportLazyContent yields a LazyListScope extension, applied here to this
            // list's scope to emit the rows.
            LiabilityReportLazyContent(`$activity`)(this)
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.sdp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(text = "Total", color = MaterialTheme.colorScheme.onBackground, fontSize = 11.ssp, fontWeight = FontWeight.Bold)
        // The Double is printed with its default string form, so 1500 shows as "1500.0" and
        // 10,000,000 as "1.0E7".
        Text(text = "${`$total`.element.value}", color = MaterialTheme.colorScheme.onBackground, fontSize = 11.ssp, fontWeight = FontWeight.Bold)
    }
}
