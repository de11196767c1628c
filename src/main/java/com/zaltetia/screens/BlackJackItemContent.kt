/*
 * Draws one tile of a lazy layout of games: the game at the given index shows its icon with a
 * scrolling name strip along the bottom, and tapping the tile requests a casino token for that
 * game. The class is itself a function of item scope, index, composer and change flags, so it can
 * be passed as item content; invoke forwards all four to itemContent.
 */
package com.zaltetia.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import coil.compose.rememberImagePainter

import com.zaltetia.ExchGames
import com.zaltetia.R

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

import kotlin.jvm.internal.Lambda

/**
 * Opt-in is needed because basicMarquee is experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class BlackJackItemContent(
    private val items: List<ExchGames>
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {

    /**
     * index must lie within items or items[index] throws; each recomposition builds a new
     * GameClickAction capturing this game.
     */
    private val itemContent: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val game = items[index]
        Box(
            modifier = Modifier
                .padding(4.sdp)
                .width(100.sdp)
                .height(100.sdp)
                .clickable(onClick = GameClickAction(game))
        ) {
            // Padding comes before width and height, so each tile takes 108.sdp per side while the
            // 100.sdp icon fills the inner area.
            Image(
                rememberImagePainter(game.icon),
                "",
                Modifier.size(100.sdp)
            )
            // Declared after the image, so the 90.sdp strip draws over it, leaving 5.sdp of icon
            // visible on each side.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .width(90.sdp)
                    .paint(painterResource(R.drawable.played_title_bg))
            ) {
                // name!! throws if the game has no name; one line plus endless marquee iterations
                // makes a long name scroll instead of wrapping.
                Text(
                    game.name!!,
                    modifier = Modifier
                        .padding(horizontal = 8.sdp)
                        .basicMarquee(iterations = Int.MAX_VALUE)
                        .align(Alignment.Center),
                    color = Color.Black,
                    fontSize = 9.ssp,
                    textAlign = TextAlign.Center,
                    lineHeight = 9.ssp,
                    maxLines = 1
                )
            }
        }
    }

    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // The item content compiles to a composable lambda taking the composer and change flags as well
        (itemContent as androidx.compose.runtime.internal.ComposableLambda)(itemScope, index, composer, changed)
    }
}
