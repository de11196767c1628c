package com.zaltetia.screens

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.zaltetia.BaseActivity

import ir.kaaveh.sdpcompose.sdp

class MarketActivity : BaseActivity() {

    // ◊ VIDEO CARD
    @Composable
    fun VideoCard(url: String) {

        // Unlike ScoreCard, this card has no animateContentSize, so size changes in
        // VideoCardContent take effect at once.
        Card(
            modifier = Modifier.padding(6.sdp),
            colors = CardDefaults.cardColors(containerColor = Color.Black),
            elevation = CardDefaults.cardElevation(defaultElevation = 6.sdp),
            content = { VideoCardContent(url) }
        )

    }

    @Composable
    fun ScoreCard(url: String) {

        // Padding comes before animateContentSize, so the 6.sdp margin stays fixed and only the
        // card's own size animates when ScoreCardContent changes height.
        Card(
            modifier = Modifier
                .padding(6.sdp)
                .animateContentSize(),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 6.sdp),
            content = {
                ScoreCardContent(url)
            }
        )

    }
}
