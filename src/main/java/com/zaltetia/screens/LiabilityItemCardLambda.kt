/*
 * Draws one liability report entry inside a column. It shows a row with the entry's title and its
 * liability amount, then the entry's date converted by DateUtils between two patterns read from
 * string resources, then a bottom gap. The activity supplies the context used to read those
 * patterns.
 */
package com.zaltetia.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.zaltetia.R
import com.zaltetia.data.response.LiabilityReportModel
import com.zaltetia.utils.DateUtils

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

internal class LiabilityItemCardLambda(
    private val model: LiabilityReportModel,
    private val activity: MarketActivity
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.sdp, top = 8.sdp, end = 8.sdp, bottom = 4.sdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The title takes four-fifths of the space left after the 4.sdp spacer and may wrap to
            // any number of lines. It must be non-null, or the !! throws.
            Text(
                text = model.title!!,
                modifier = Modifier.weight(0.8F),
                color = Color.Black,
                fontSize = 10.ssp,
                fontWeight = FontWeight.Normal,
                maxLines = Int.MAX_VALUE,
                lineHeight = 13.ssp
            )
            Spacer(modifier = Modifier.size(4.sdp))
            // The amount takes the remaining one-fifth of the row at weight 0.2 and is
            // right-aligned, so amounts line up at the row's end.
            Text(
                text = "${model.appLiability}",
                modifier = Modifier.weight(0.2F),
                textAlign = TextAlign.End,
                color = Color.Black,
                fontSize = 11.ssp,
                fontWeight = FontWeight.Bold,
                maxLines = Int.MAX_VALUE
            )
        }

        val day1 = model.appDate
        // Reformats appDate from the from-pattern into the to-pattern. The activity's context must
        // be non-null here, and a null result throws at the !! below.
        val monthViewFormatDate = DateUtils.getStringFromStringDate(
            day1,
            activity.context!!.getString(R.string.from_pattern_liability),
            activity.context!!.getString(R.string.to_pattern_liability)
        )

        Text(
            text = monthViewFormatDate!!,
            modifier = Modifier
                .padding(
                    start = 8.sdp,
                    end = 8.sdp
                ),
            color = Color.Black,
            fontSize = 10.ssp,
            fontWeight = FontWeight.Normal
        )
        // An 8.sdp gap separates this entry from whatever follows in the column.
        Spacer(modifier = Modifier.size(8.sdp))

    }
}
