/*
 * Renders one cell of a lazy game list. It looks up the game at the given index, loads its icon
 * from the network through Coil, and draws its name on a title background near the bottom. It is
 * called like a composable function with the item scope and index, so the index must lie within
 * the list. A click passes the game to a click handler object.
 */
package com.zaltetia.screens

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import com.zaltetia.ExchGames
import com.zaltetia.R
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

// Item content of the mostly played games list: game icon with its name on a title background.
internal class MostlyPlayedGamesItem(private val items: List<ExchGames>) {
    @Composable
    operator fun invoke(
      scope: LazyItemScope,
      index: Int
    ) {
      val games = items[index]

      // A fixed 100 by 100 sdp cell with 4 sdp padding; the icon and the title strip are stacked
      // inside this Box.
      Box(
        modifier = Modifier
          .padding(4.sdp)
          .width(100.sdp)
          .height(100.sdp)
          .clickable(onClick = MostlyPlayedGameClick(games))
      ) {


        val imageUrl = games.icon
        // Builds an image request for the icon URL and runs it through the current image loader;
        // the painter is remembered across recompositions.
        val painter = rememberImagePainter(
          ImageRequest.Builder(LocalContext.current)
            .data(imageUrl)
            .build(),
          imageLoader = LocalImageLoader.current,
        )

        Image(
          painter = painter,
          contentDescription = "",
          modifier = Modifier.size(100.sdp)
        )


        // The title strip is 85 sdp wide, narrower than the 100 sdp icon, and is centred 8 sdp
        // above the bottom edge of the cell.
        Box(
          Modifier
            .padding(bottom = 8.sdp)
            .align(Alignment.BottomCenter)
            .width(85.sdp)
            .paint(painterResource(R.drawable.played_title_bg))
        ) {
          // The name must not be null. It stays on one line and keeps scrolling whenever it is
          // wider than the strip after the 14 sdp side padding.
          Text(
            text = games.name!!,
            color = Color.Black,
            fontSize = 9.ssp,
            textAlign = TextAlign.Center,
            lineHeight = 9.ssp,
            maxLines = 1,
            modifier = Modifier
              .basicMarquee(iterations = Int.MAX_VALUE)
              .align(Alignment.Center)
              .padding(horizontal = 14.sdp),
          )
        }
      }
    }
  }
