/*
 * Compose row summarising a market's cashout amount and profit, each formatted to two decimals,
 * with the profit coloured by its sign.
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

class CashoutSummary(
    private val item: MarketModel,
) {
    /**
     * Declared as a member extension on ColumnScope, so it can only be called where both a
     * CashoutSummary and a ColumnScope receiver are in scope, e.g. inside a Column via
     * with(summary) { invoke() }.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Row(
            modifier = Modifier.padding(10.sdp, 4.sdp, 10.sdp, 4.sdp),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "CASHOUT : ",
                color = Color.Black,
                fontSize = 11.ssp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 13.ssp
            )
            // %.2f always prints two decimals, e.g. 3.14159 shows as 3.14 and 7.5 as 7.50.
            // String.format uses the default locale, so the decimal separator can be a comma on
            // some devices.
            Text(
                text = String.format("%.2f", item.cashOut.value),
                color = Color.Black,
                fontSize = 11.ssp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 13.ssp
            )
            // Equal 8.sdp gaps sit on both sides of the "|" separator so it stays centred between
            // the two halves.
            Spacer(modifier = Modifier.size(8.sdp))
            Text(
                text = "|",
                color = Color.Black,
                fontSize = 12.ssp,
                fontWeight = FontWeight.Bold,
                lineHeight = 13.ssp
            )
            Spacer(modifier = Modifier.size(8.sdp))
            Text(
                text = "PROFIT : ",
                color = Color.Black,
                fontSize = 11.ssp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 13.ssp
            )
            // The same two-decimal, locale-dependent formatting applies to the profit figure.
            Text(
                text = String.format("%.2f", item.cashOutProfit.value),
                color = if (item.cashOutProfit.value > 0) darkGreen else buttonCancel,
                fontSize = 11.ssp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 13.ssp
            )
        }
    }
}
