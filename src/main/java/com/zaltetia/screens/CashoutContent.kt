/*
 * Draws one padded row inside a Column that shows a market's cashout amount and its profit, split
 * by a bold vertical bar. Both numbers are read through .value and printed with two decimals. Only
 * the profit value changes colour with its sign. Spacing and text sizes use the sdp and ssp units
 * from the sdp-compose library.
 */
package com.zaltetia.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import com.zaltetia.data.response.MarketModel
import com.zaltetia.ui.theme.buttonCancel
import com.zaltetia.ui.theme.darkGreen

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

private class CashoutContent(
    private val item: MarketModel
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Row(
            modifier = Modifier.padding(
                start = 10.sdp,
                end = 10.sdp,
                top = 4.sdp,
                bottom = 4.sdp
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "CASHOUT : ",
                fontSize = 11.ssp,
                color = Color.Black,
                fontWeight = FontWeight.SemiBold
            )

            // String.format without a locale follows the device default, so the separator may be a
            // comma; 12.345 shows as 12.35 because Formatter rounds half up.
            Text(
                text = "${String.format("%.2f", item.cashOut.value)}",
                fontSize = 11.ssp,
                color = Color.Black,
                fontWeight = FontWeight.SemiBold
            )

            // Equal 8.sdp spacers on both sides centre the bar between the cashout and profit
            // groups.
            Spacer(Modifier.size(8.sdp))
            Text(
                text = "|",
                color = Color.Black,
                fontSize = 12.ssp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.size(8.sdp))

            Text(
                text = "PROFIT : ",
                fontSize = 11.ssp,
                color = Color.Black,
                fontWeight = FontWeight.SemiBold
            )
            // Profit is green only when strictly above zero; zero or a loss such as -3.5 shows
            // "0.00" or "-3.50" in the cancel colour.
            Text(
                text = "${String.format("%.2f", item.cashOutProfit.value)}",
                fontSize = 11.ssp,
                color = if (item.cashOutProfit.value > 0) darkGreen else buttonCancel,
                fontWeight = FontWeight.SemiBold
            )

        }
    }
}
