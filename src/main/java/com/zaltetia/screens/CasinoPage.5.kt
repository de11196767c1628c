package com.zaltetia.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import androidx.compose.ui.platform.LocalContext
import com.zaltetia.ExchGames
import com.zaltetia.R
import com.zaltetia.ui.theme.buttonCancel
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

// Casino game card: tapping the card opens the game, the heart icon toggles it as a favourite.
@Composable
fun GameItem(item: ExchGames) {

    val isFavourite = remember { mutableStateOf(item.isFav().value) }
    // Blocks further heart taps while a favourite request is in flight
    val favClickLock = remember { mutableStateOf(false) }

    Box(modifier = Modifier
        .clickable {
            // Requires activity to be set; the !! throws when it is null.
            activity!!.callAPICasinoToken(item)
        }
        .padding(6.sdp)
        .fillMaxWidth()
        .background(MaterialTheme.colorScheme.background, RoundedCornerShape(8.sdp)),
        contentAlignment = Alignment.TopStart) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {



            // The placeholder shows until item.icon loads, using the loader from LocalImageLoader.
            val painter = rememberImagePainter(request =   ImageRequest.Builder(LocalContext.current)
                .data(data = item.icon)
                .placeholder(R.drawable.bg_image_placeholder)
                .build() , imageLoader = LocalImageLoader.current)

            Image(painter = painter,
                contentDescription ="",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.sdp)
                    .clip(RoundedCornerShape(8.sdp)),
                contentScale = ContentScale.Crop)

            // Name and provider labels appear only when appId is 19; otherwise the card shows just
            // the image.
            if (activity?.appViewModel?.appId == 19){
                Spacer(modifier = Modifier.size(6.sdp))
                // One line that scrolls with no repeat limit; a null name shows as empty text.
                Text(text = item.name?:"",
                    modifier = Modifier.basicMarquee(Int.MAX_VALUE),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 11.ssp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 11.ssp,
                    maxLines = 1    )
                Spacer(modifier = Modifier.size(2.sdp))
                Text(text = item.providerName?.uppercase()?:"",
                    modifier = Modifier.basicMarquee(Int.MAX_VALUE),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 10.ssp,
                    maxLines = 1             )
                Spacer(modifier = Modifier.size(2.sdp))
            }



        }

        // This box is drawn after the column, so the heart sits over the image and its own
        // clickable takes the tap instead of the card's.
        Box(modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(4.sdp),
            contentAlignment = Alignment.TopStart) {
            // The tint follows item.isFav(): buttonCancel when favourite, white otherwise, so the
            // icon recolours whenever that state changes.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_heart_fill),
                contentDescription = "",
                modifier = Modifier
                    .size(12.sdp)
                    .clickable {
                        // The lock is set before either request starts and the same state object
                        // is handed to the request, so taps are ignored until that request clears
                        // it.
                        if (!favClickLock.value) {
                            favClickLock.value = true
                            // The branch reads item.isFav() rather than the local isFavourite, and
                            // passes that same state on, so the request works on the value the
                            // heart shows.
                            if (!item.isFav().value) addFavouriteGame(
                                item,
                                item.isFav(),
                                favClickLock
                            )
                            else removeFavouriteGame(
                                item,
                                item.isFav(),
                                favClickLock
                            )
                        }
                    },
                tint = if (item.isFav().value) buttonCancel else Color.White
            )
        }
    }
}
