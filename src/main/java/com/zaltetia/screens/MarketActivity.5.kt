package com.zaltetia.screens

import android.webkit.WebView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltetia.BaseActivity
import com.zaltetia.CommonApp
import com.zaltetia.R
import com.zaltetia.data.response.MatchModel
import com.zaltetia.ui.theme.greyVeryLight
import com.zaltetia.ui.theme.marketGradientColor1
import com.zaltetia.ui.theme.marketGradientColor2
import com.zaltetia.ui.theme.marketGradientColor3
import com.zaltetia.utils.advancedShadow
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

class MarketActivity : BaseActivity() {

    /**
     * Must be assigned before MatchHeader first composes; reading a lateinit property that was
     * never set throws UninitializedPropertyAccessException.
     */
    lateinit var isMatchFav: MutableState<Boolean>

    var videoView: WebView? = null

    /**
     * Renders the match card: optional video, the gradient team panel with an optional score
     * widget, and a control strip for video, score and favourite toggles.
     */
    @Composable
    fun MatchHeader(item: MatchModel) {
        // This runs on every recomposition and overwrites the local flag with the view model's
        // answer, so the view model is the source of truth. A toggle that changed only isMatchFav
        // would be reverted on the next recomposition. The `!!` throws if either
        // CommonApp.instance or appViewModel is null.
        isMatchFav.value =
            CommonApp.instance?.appViewModel!!.isMatchFav(item.appMatchID)

        // This call sits in the composable body, not in an effect, so it runs again on every
        // recomposition while videoVisible is true, not just once when it turns on.
        if (videoVisible.value) {
            // Top-level player helper from MarketPage.kt
            com.zaltetia.screens.playVideo(item.isAppIsPlayVideoUrl, item.appVideoUrl, item.appChannelNo, item.appMatchID)
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Video player
            AnimatedVisibility(visible = videoVisible.value && videoUrl.value.isNotEmpty()) {
                VideoCard(videoUrl.value)
            }

            // Team header
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
            ) {
                // Padding comes first in the chain, so the shadow, gradient and border are all
                // inset from the outer Box. Shadow is applied before background so it is drawn
                // beneath the gradient.
                Box(
                    modifier = Modifier
                        .padding(start = 4.sdp, top = 23.sdp, end = 4.sdp, bottom = 8.sdp)
                        .advancedShadow(borderRadius = 10.sdp, offsetY = 4.sdp, offsetX = 4.sdp, spread = 3f)
                        .background(
                            brush = Brush.horizontalGradient(
                                colors = listOf(
                                    marketGradientColor1,
                                    marketGradientColor2,
                                    marketGradientColor3
                                )
                            ),
                            shape = RoundedCornerShape(10.sdp),
                        )
                        .border(BorderStroke(1.sdp, Color.Black), RoundedCornerShape(10.sdp))
                        .fillMaxWidth(),
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(85.sdp)
                                .padding(2.sdp),
                        ) {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(8.sdp),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Text(
                                    text = item.tournament!!,
                                    modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE),
                                    color = Color.White,
                                    fontSize = 12.ssp,
                                    fontWeight = FontWeight.SemiBold,
                                    maxLines = 1,
                                )
                                Spacer(Modifier.size(4.sdp))
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                ) {
                                    // The weights 0.4 + 0.2 + 0.4 add up to 1. For example, on a
                                    // 300-px row each team column gets 120 px and the VS column 60
                                    // px.
                                    Column(
                                        modifier = Modifier.weight(0.4f),
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        Image(
                                            painter = painterResource(id = R.drawable.ic_logo),
                                            contentDescription = "",
                                            modifier = Modifier
                                                .size(30.sdp)
                                                .background(
                                                    Color.White,
                                                    shape = CircleShape
                                                )
                                                .border(
                                                    BorderStroke(
                                                        1.sdp,
                                                        Color.Black
                                                    ),
                                                    shape = CircleShape
                                                ),
                                        )
                                        Spacer(Modifier.size(2.sdp))
                                        Text(
                                            text = item.team1Name(),
                                            modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Medium,
                                            textAlign = TextAlign.Center,
                                            lineHeight = 12.ssp,
                                            maxLines = 1,
                                        )
                                    }

                                    // The 50.sdp VS image can be wider than this 20% slot on
                                    // narrow rows. Center alignment keeps it centred between the
                                    // two team columns either way.
                                    Box(
                                        modifier = Modifier.weight(0.2f),
                                    ) {
                                        Image(
                                            painter = painterResource(id = R.drawable.ic_vs),
                                            contentDescription = "",
                                            modifier = Modifier
                                                .align(Alignment.Center)
                                                .size(50.sdp)
                                        )
                                    }

                                    Column(
                                        modifier = Modifier.weight(0.4f),
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        Image(
                                            painter = painterResource(id = R.drawable.ic_logo),
                                            contentDescription = "",
                                            modifier = Modifier
                                                .size(30.sdp)
                                                .background(
                                                    Color.White,
                                                    shape = CircleShape
                                                )
                                                .border(
                                                    BorderStroke(
                                                        1.sdp,
                                                        Color.Black
                                                    ),
                                                    shape = CircleShape
                                                ),
                                        )
                                        Spacer(Modifier.size(2.sdp))
                                        Text(
                                            text = item.team2Name(),
                                            modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Medium,
                                            textAlign = TextAlign.Center,
                                            lineHeight = 12.ssp,
                                            maxLines = 1,
                                        )
                                    }
                                }
                            }
                        }

                        // This is recomputed on every composition. An empty result keeps the score
                        // card hidden even when scoreVisible is true.
                        val urlToLoad = item.GetAppScoreWidgetUrl()

                        Spacer(modifier = Modifier.size(8.sdp))

                        // Score widget
                        AnimatedVisibility(visible = scoreVisible.value && urlToLoad.isNotEmpty()) {
                            ScoreCard(urlToLoad)
                        }
                    }
                }
                // This box is a later child of the same parent Box, so it is drawn over the card.
                // The card's 23.sdp top padding leaves room for this 24.sdp strip (2.sdp top
                // padding plus the 22.sdp live badge), so the badge sits above the card's top
                // edge.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(24.sdp)
                        .padding(top = 2.sdp),
                ) {
                    Row(
                        modifier = Modifier
                    ) {
                        Spacer(Modifier.width(20.sdp))
                        Image(
                            painter = painterResource(id = R.drawable.ic_market_live),
                            contentDescription = "",
                            modifier = Modifier
                                .height(22.sdp)
                                .width(90.sdp),
                        )
                    }
                    // The controls are pinned to the end of the strip, while the live badge row
                    // starts after a 20.sdp indent. On narrow widths the two rows can overlap.
                    Row(
                        modifier = Modifier.align(Alignment.CenterEnd),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier
                                .size(17.sdp)
                                .border(
                                    BorderStroke(1.dp, greyVeryLight),
                                    shape = RoundedCornerShape(4.sdp)
                                )
                                .clickable {
                                    // Only the hide path tears the player down; showing it again
                                    // is left to the recomposition that follows the state change.
                                    // Pausing and stopping come before loading about:blank so
                                    // playback and any pending load end first. clearHistory then
                                    // drops the back/forward list so the previous page can't be
                                    // navigated back to. All calls are no-ops while videoView is
                                    // null.
                                    videoVisible.value = !videoVisible.value
                                    if (!videoVisible.value) {
                                        videoView?.onPause()
                                        videoView?.stopLoading()
                                        videoView?.loadUrl("about:blank")
                                        videoView?.clearHistory()
                                        videoView?.loadUrl("")
                                    }
                                },
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_live_tv),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(11.sdp)
                                    .align(Alignment.Center),
                            )
                        }

                        Spacer(Modifier.size(6.sdp))

                        Box(
                            modifier = Modifier
                                .size(17.sdp)
                                .border(
                                    BorderStroke(1.dp, greyVeryLight),
                                    shape = RoundedCornerShape(4.sdp)
                                )
                                .clickable {
                                    // This only flips visibility. The widget appears only if
                                    // urlToLoad is also non-empty.
                                    scoreVisible.value = !scoreVisible.value
                                },
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_scoreboard),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(10.sdp)
                                    .align(Alignment.Center),
                            )
                        }

                        Spacer(Modifier.size(6.sdp))

                        Box(
                            modifier = Modifier
                                .size(17.sdp)
                                .border(
                                    BorderStroke(1.dp, greyVeryLight),
                                    shape = RoundedCornerShape(4.sdp)
                                )
                                .clickable {
                                    // The view model is updated before the local flag, which
                                    // matches the re-read at the top of MatchHeader. Both branches
                                    // must keep the two in step, or the star icon flips back on
                                    // the next recomposition.
                                    if (isMatchFav.value) {
                                        CommonApp.instance?.appViewModel!!.removeFavMatch(
                                            item.appMatchID
                                        )
                                        isMatchFav.value = false;

                                        showSnackbar(
                                            "Match removed from favourite successfuly",
                                            true
                                        );
                                    } else {
                                        CommonApp.instance?.appViewModel!!.addFavMatch(
                                            item.appMatchID
                                        )
                                        isMatchFav.value = true;
                                        showSnackbar(
                                            "Match added to favourite successfuly",
                                            true
                                        );
                                    }
                                },
                        ) {
                            Image(
                                painter = painterResource(id = if (isMatchFav.value) R.drawable.ic_star_fill else R.drawable.ic_star),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(10.sdp)
                                    .align(Alignment.Center),
                            )
                        }

                        Spacer(Modifier.size(6.sdp))

                        Box(
                            modifier = Modifier
                                .size(17.sdp)
                                .border(
                                    BorderStroke(1.dp, greyVeryLight),
                                    shape = RoundedCornerShape(4.sdp)
                                ),
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_add),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(12.sdp)
                                    .align(Alignment.Center),
                            )
                        }

                        Spacer(Modifier.size(6.sdp))
                    }
                }
            }
        }
    }

}
