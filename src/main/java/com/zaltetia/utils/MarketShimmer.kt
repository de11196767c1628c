/*
 * Builds loading placeholders for a market screen: a modifier that paints a moving gray gradient
 * over any element, and a composable that lays out fixed-size rounded blocks, each filled with the
 * list_shimmer drawable through GifImage. The modifier reads its element's size after layout and
 * feeds that size back into both the animation bounds and the gradient geometry, so the sweep
 * scales to whatever element it decorates.
 */
package com.zaltetia.utils

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize
import com.zaltetia.R
import ir.kaaveh.sdpcompose.sdp

// Sweeps a gradient across the element, based on its measured size.
fun Modifier.shimmerEffect(): Modifier = composed {
    // Starts at IntSize.Zero, so on the first frame both animation bounds are 0 and the gradient's
    // start and end points coincide; once layout reports the real size, the state change
    // recomposes with proper bounds.
    var size by remember {
        mutableStateOf(IntSize.Zero)
    }
    val transition = rememberInfiniteTransition()
    // With a width of 300 px, the offset runs from -600 to 600 over 1000 ms and then restarts. The
    // band is one width wide, so at both ends it lies wholly outside the 0..300 element.
    val startOffsetX by transition.animateFloat(
        initialValue = -2 * size.width.toFloat(),
        targetValue = 2 * size.width.toFloat(),
        animationSpec = infiniteRepeatable(animation = tween(1000)),
    )
    // Drawn behind any content. The colors run light, dark, light, so the moving dark stripe sits
    // in the middle of a diagonal band from (offset, 0) to (offset + width, height).
    background(
        brush = Brush.linearGradient(
            colors = listOf(
                Color(0xFFB8B5B5),
                Color(0xFF8F8B8B),
                Color(0xFFB8B5B5),
            ),
            start = Offset(startOffsetX, 0f),
            end = Offset(startOffsetX + size.width.toFloat(), size.height.toFloat()),
        )
    )
        .onGloballyPositioned {
            // Feeds the measured size back into the state above. A state write that repeats the
            // same size does not trigger a new recomposition, so a stable layout settles instead
            // of looping.
            size = it.size
        }
}

/**
 * Draws a static skeleton of one 100.sdp banner, one 40.sdp strip and two rows of three 40.sdp
 * blocks, stacked top to bottom and left-aligned. Every block uses the same drawable, and the
 * rounded corners come from clipping each Box.
 */
@Composable
fun MarketShimmer() {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        // The clip follows padding and size, so the rounded corners apply to the visible block
        // inside the padding rather than to the padded area.
        Box(
            modifier = Modifier
                .padding(start = 8.sdp, top = 13.sdp, end = 8.sdp, bottom = 8.sdp)
                .fillMaxWidth()
                .height(100.sdp)
                .clip(RoundedCornerShape(12.sdp)),
            contentAlignment = Alignment.TopStart
        ) {
            // Fills the clipped box, so the drawable takes the box's rounded shape.
            GifImage(
                modifier = Modifier
                    .fillMaxSize(),
                R.drawable.list_shimmer,
                true,
            )
        }


        Box(
            modifier = Modifier
                .padding(
                    start = 8.sdp, top = 10.sdp, end = 8.sdp,
                    bottom = 4.sdp
                )
                .fillMaxWidth()
                .height(40.sdp)
                .clip(RoundedCornerShape(6.sdp)),
            contentAlignment = Alignment.TopStart
        ) {
            GifImage(
                modifier = Modifier
                    .fillMaxSize(),
                R.drawable.list_shimmer,
                true,
            )
        }


        // Widths split 0.6 : 0.2 : 0.2 of what remains after the two spacers. For example, 500 px
        // left over gives 300, 100 and 100 px.
        Row(
            modifier = Modifier.padding(
                start = 8.sdp,
                top = 4.sdp,
                end = 8.sdp
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weight fixes this child's width, so fillMaxWidth only fills that share. The clip
            // sits before height here, but it still clips to the final 40.sdp bounds.
            Box(
                modifier = Modifier
                    .weight(0.6f)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(6.sdp))
                    .height(40.sdp),
                contentAlignment = Alignment.TopStart
            ) {
                GifImage(
                    modifier = Modifier
                        .fillMaxSize(),
                    R.drawable.list_shimmer,
                    true,
                )
            }
            // Inside a Row, this square spacer acts as a 2.sdp horizontal gap between blocks.
            Spacer(modifier = Modifier.size(2.sdp))
            Box(
                modifier = Modifier
                    .weight(0.2f)
                    .fillMaxWidth()
                    .height(40.sdp)
                    .clip(RoundedCornerShape(8.sdp)),
                contentAlignment = Alignment.TopStart
            ) {
                GifImage(
                    modifier = Modifier
                        .fillMaxSize(),
                    R.drawable.list_shimmer,
                    true,
                )
            }
            // Gives the same 2.sdp gap before the last block.
            Spacer(
                modifier = Modifier
                    .size(2.sdp)
            )
            Box(
                modifier = Modifier
                    .weight(0.2f)
                    .fillMaxWidth()
                    .height(40.sdp)
                    .clip(RoundedCornerShape(8.sdp)),
                contentAlignment = Alignment.TopStart
            ) {
                GifImage(
                    modifier = Modifier
                        .fillMaxSize(),
                    R.drawable.list_shimmer,
                    true,
                )
            }
        }

        // Repeats the first row's 3:1:1 split, with 8.sdp of top padding instead of 4.sdp.
        Row(
            modifier = Modifier.padding(
                start = 8.sdp,
                top = 8.sdp,
                end = 8.sdp
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .weight(0.6f)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(6.sdp))
                    .height(40.sdp),
                contentAlignment = Alignment.TopStart
            ) {
                GifImage(
                    modifier = Modifier
                        .fillMaxSize(),
                    R.drawable.list_shimmer,
                    true,
                )
            }

            // Separates the wide block from the first narrow one by 2.sdp.
            Spacer(modifier = Modifier.size(2.sdp))

            Box(
                modifier = Modifier
                    .weight(0.2f)
                    .fillMaxWidth()
                    .height(40.sdp)
                    .clip(RoundedCornerShape(8.sdp)),
                contentAlignment = Alignment.TopStart
            ) {
                GifImage(
                    modifier = Modifier
                        .fillMaxSize(),
                    R.drawable.list_shimmer,
                    true,
                )
            }

            Spacer(modifier = Modifier.size(2.sdp))

            // Its corner radius is 8.sdp, while the wide block in this row uses 6.sdp.
            Box(
                modifier = Modifier
                    .weight(0.2f)
                    .fillMaxWidth()
                    .height(40.sdp)
                    .clip(RoundedCornerShape(8.sdp)),
                contentAlignment = Alignment.TopStart
            ) {
                GifImage(
                    modifier = Modifier
                        .fillMaxSize(),
                    R.drawable.list_shimmer,
                    true,
                )
            }
        }
    }
}
