/*
 * Renders one liability report entry into a column: a row with the title and the amount, then the
 * formatted date, then a gap. The model supplies every displayed value, and the activity supplies
 * the context used to read the date pattern resources.
 */
package com.zaltetia.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.zaltetia.R
import com.zaltetia.data.response.LiabilityReportModel
import com.zaltetia.utils.DateUtils
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

internal class ItemLiabilityContent(
	private val model: LiabilityReportModel,
	private val activity: HomeActivity2,
) {
	/**
	 * Runs as a ColumnScope extension so the row, the date text and the spacer stack vertically in
	 * the caller's column.
	 */
	@Composable
	operator fun ColumnScope.invoke() {
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(start = 8.sdp, end = 8.sdp, top = 8.sdp, bottom = 4.sdp),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			// The weights split the row width left after the spacer 80/20, so with 200 dp free the
			// title gets 160 and the amount gets 40; a null title shows N/A.
			Text(
				text = model.title ?: "N/A",
				modifier = Modifier.weight(0.8f),
				color = MaterialTheme.colorScheme.onBackground,
				fontSize = 10.ssp,
				fontWeight = FontWeight.Normal,
				lineHeight = 13.ssp
			)

			Spacer(modifier = Modifier.size(4.sdp))

			Text(
				text = "${model.appLiability}",
				modifier = Modifier.weight(0.2f),
				color = MaterialTheme.colorScheme.onBackground,
				fontSize = 11.ssp,
				fontWeight = FontWeight.Bold,
				textAlign = TextAlign.End,
				lineHeight = 13.ssp
			)
		}

		// Reformats appDate from one string-resource pattern to another; activity.context and the
		// formatted result must both be non-null, since each !! throws otherwise.
		Text(
			text = DateUtils.getStringFromStringDate(
				model.appDate,
				activity.context!!.getString(R.string.from_pattern_liability),
				activity.context!!.getString(R.string.to_pattern_liability)
			)!!,
			modifier = Modifier.padding(start = 8.sdp, end = 8.sdp),
			color = MaterialTheme.colorScheme.onBackground,
			fontSize = 10.ssp,
			fontWeight = FontWeight.Normal,
			lineHeight = 13.ssp
		)

		// Separates this entry from the next one in the column.
		Spacer(modifier = Modifier.size(8.sdp))
	}
}
