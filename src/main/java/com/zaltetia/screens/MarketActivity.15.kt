package com.zaltetia.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import com.zaltetia.BaseActivity
import com.zaltetia.R
import com.zaltetia.data.response.MatchedBetHeaderModel
import com.zaltetia.data.response.RunningBetModel
import com.zaltetia.ui.theme.greyDark
import com.zaltetia.ui.theme.greyVeryLight
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

class MarketActivity : BaseActivity() {

    /**
     * basicMarquee is an experimental foundation API, so this opt-in is needed for it to compile.
     * Draws one market: its name, the two teams from the first bet, a column header, then one card
     * per bet.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun BetItems(it: MatchedBetHeaderModel) {
        // The team names in the header come from the first bet of the market
        val oneBet = if (it.bets!!.value.isNotEmpty()) it.bets!!.value[0] else null
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier
                    .padding(6.sdp),
                text = it.GetMarketName()!!,
                color = Color.Black,
                fontSize = 12.ssp,
                fontWeight = FontWeight.SemiBold,
            )
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The matching 8.sdp spacers on both ends and the 6.sdp spacers around the icon
                // keep the team row symmetric.
                Spacer(modifier = Modifier.size(8.sdp))
                // Int.MAX_VALUE iterations keep the marquee scrolling for as long as the item is
                // shown, and maxLines = 1 keeps a long team name on one scrolling line instead of
                // wrapping.
                Text(
                    modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE),
                    text = oneBet!!.team1Name(),
                    color = Color.Black,
                    fontSize = 11.ssp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.size(6.sdp))
                Image(
                    painter = painterResource(id = R.drawable.ic_vs_dark),
                    contentDescription = "",
                    modifier = Modifier.size(12.sdp),
                )
                Spacer(modifier = Modifier.size(6.sdp))
                Text(
                    modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE),
                    text = oneBet.team2Name(),
                    color = Color.Black,
                    fontSize = 11.ssp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.size(8.sdp))
            }

            Spacer(modifier = Modifier.size(8.sdp))
            Row(
                modifier = Modifier
                    .background(greyVeryLight)
                    .padding(6.sdp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The header weights 0.4 + 0.2 + 0.2 + 0.2 sum to 1, so Selection takes 40% of the
                // row width and each other column takes 20%.
                Text(
                    modifier = Modifier.weight(0.4f),
                    text = "Selection",
                    color = greyDark,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
                Text(
                    modifier = Modifier.weight(0.2f),
                    text = "Odds",
                    color = greyDark,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
                Text(
                    modifier = Modifier.weight(0.2f),
                    text = "Stack",
                    color = greyDark,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
                Text(
                    modifier = Modifier.weight(0.2f),
                    text = "P/L",
                    color = greyDark,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
            }
            // Cards are emitted in the order of the bets list.
            for (it in it.bets!!.value) {
                BetInnerItem(it)
            }

        }

    }

    @Composable
    fun BetInnerItem(it: RunningBetModel) {
        // The card colour follows appIsBack, using backColor when it is true and layColor
        // otherwise.
        Card(
            modifier = Modifier
                .padding(6.sdp),
            colors = CardDefaults.cardColors(
                containerColor = if (it.appIsBack) backColor else layColor,
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 2.sdp
            ),
            content = {
                BetInnerItemContent(it)
            }
        )
    }

}
