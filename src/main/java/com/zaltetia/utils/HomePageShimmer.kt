/*
 * Draws a fixed placeholder layout for the home page out of rounded blocks, each filled by
 * GifImage with the list_shimmer drawable. A white full-size column stacks, from top to bottom: a
 * wide banner block, a row of two half-width blocks, a pair of small header blocks, a row of three
 * equal blocks, then the header pair and the three-block row again. The composable takes no
 * parameters and reads no state, so every call draws the same blocks, sized in sdp units from the
 * sdpcompose library.
 */
package com.zaltetia.utils

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import com.zaltetia.R
import ir.kaaveh.sdpcompose.sdp

/**
 * Callers get no way to change the block count or sizes; changing the layout means editing the
 * repeated blocks below.
 */
@Composable
fun HomeShimmer() {
    // The column has no scroll modifier, so the stacked height is fixed at about 424sdp: 100 for
    // the banner, 96 for the half row, 28 per header pair and 86 per three-block row.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Padding comes before height, so the 80sdp is the inner size and the banner takes 100sdp
        // vertically. The clip comes last, so only the inner block gets rounded corners and the
        // padding stays empty.
        Box(
            modifier = Modifier
                .padding(10.sdp)
                .fillMaxWidth()
                .height(80.sdp)
                .clip(RoundedCornerShape(4.sdp)),
            contentAlignment = Alignment.TopStart
        ) {
            // Every block passes the same three arguments to GifImage, with fillMaxSize so the
            // drawable covers the clipped box.
            GifImage(
                Modifier.fillMaxSize(),
                R.drawable.list_shimmer,
                true
            )
        }
        // This row has no width modifier of its own, but its weighted children make it take the
        // full width the column offers.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The two 0.5 weights split the row in half. The 8sdp padding sits inside each half,
            // so each visible block is half the row minus 16sdp wide.
            Box(
                modifier = Modifier
                    .padding(8.sdp)
                    .fillMaxWidth()
                    .height(80.sdp)
                    .weight(0.5f)
                    .clip(RoundedCornerShape(4.sdp)),
                contentAlignment = Alignment.TopStart
            ) {
                GifImage(
                    Modifier.fillMaxSize(),
                    R.drawable.list_shimmer,
                    true
                )
            }
            Box(
                modifier = Modifier
                    .padding(8.sdp)
                    .fillMaxWidth()
                    .height(80.sdp)
                    .weight(0.5f)
                    .clip(RoundedCornerShape(4.sdp)),
                contentAlignment = Alignment.TopStart
            ) {
                GifImage(
                    Modifier.fillMaxSize(),
                    R.drawable.list_shimmer,
                    true
                )
            }
        }
        // This outer box fills the width so the second small block can be pushed to the right
        // edge. Its height wraps the children at 20sdp plus 8sdp of padding, so 28sdp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.sdp, end = 8.sdp),
            contentAlignment = Alignment.TopStart
        ) {
            // With no align modifier, this block takes the parent's TopStart alignment and sits at
            // the left.
            Box(
                modifier = Modifier
                    .padding(4.sdp)
                    .width(50.sdp)
                    .height(20.sdp)
                    .clip(RoundedCornerShape(4.sdp)),
                contentAlignment = Alignment.TopStart
            ) {
                GifImage(
                    Modifier.fillMaxSize(),
                    R.drawable.list_shimmer,
                    true
                )
            }
            // CenterEnd moves this block to the right edge. Both blocks are 28sdp tall, the same
            // as the parent, so the vertical centering adds no offset.
            Box(
                modifier = Modifier
                    .padding(4.sdp)
                    .width(50.sdp)
                    .height(20.sdp)
                    .align(Alignment.CenterEnd)
                    .clip(RoundedCornerShape(4.sdp)),
                contentAlignment = Alignment.TopStart
            ) {
                GifImage(
                    Modifier.fillMaxSize(),
                    R.drawable.list_shimmer,
                    true
                )
            }
        }
        // The 8sdp top padding separates this row from the header pair above it.
        Row(
            modifier = Modifier.padding(top = 8.sdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Weights are shared in proportion to their total, so three weights of 0.33, summing
            // to 0.99, still give each block exactly a third of the row.
            Box(
                modifier = Modifier
                    .padding(4.sdp)
                    .fillMaxWidth()
                    .height(70.sdp)
                    .weight(0.33f)
                    .clip(RoundedCornerShape(4.sdp)),
                contentAlignment = Alignment.TopStart
            ) {
                GifImage(
                    Modifier.fillMaxSize(),
                    R.drawable.list_shimmer,
                    true
                )
            }
            Box(
                modifier = Modifier
                    .padding(4.sdp)
                    .fillMaxWidth()
                    .height(70.sdp)
                    .weight(0.33f)
                    .clip(RoundedCornerShape(4.sdp)),
                contentAlignment = Alignment.TopStart
            ) {
                GifImage(
                    Modifier.fillMaxSize(),
                    R.drawable.list_shimmer,
                    true
                )
            }
            Box(
                modifier = Modifier
                    .padding(4.sdp)
                    .fillMaxWidth()
                    .height(70.sdp)
                    .weight(0.33f)
                    .clip(RoundedCornerShape(4.sdp)),
                contentAlignment = Alignment.TopStart
            ) {
                GifImage(
                    Modifier.fillMaxSize(),
                    R.drawable.list_shimmer,
                    true
                )
            }
        }

        // This repeats the header pair above, with the same sizes and alignment, for the second
        // group of blocks.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.sdp, end = 8.sdp),
            contentAlignment = Alignment.TopStart
        ) {
            Box(
                modifier = Modifier
                    .padding(4.sdp)
                    .width(50.sdp)
                    .height(20.sdp)
                    .clip(RoundedCornerShape(4.sdp)),
                contentAlignment = Alignment.TopStart
            ) {
                GifImage(
                    Modifier.fillMaxSize(),
                    R.drawable.list_shimmer,
                    true
                )
            }
            Box(
                modifier = Modifier
                    .padding(4.sdp)
                    .width(50.sdp)
                    .height(20.sdp)
                    .align(Alignment.CenterEnd)
                    .clip(RoundedCornerShape(4.sdp)),
                contentAlignment = Alignment.TopStart
            ) {
                GifImage(
                    Modifier.fillMaxSize(),
                    R.drawable.list_shimmer,
                    true
                )
            }
        }
        // This is the same three-block row as the first, placed under the second header pair.
        Row(
            modifier = Modifier.padding(top = 8.sdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .padding(4.sdp)
                    .fillMaxWidth()
                    .height(70.sdp)
                    .weight(0.33f)
                    .clip(RoundedCornerShape(4.sdp)),
                contentAlignment = Alignment.TopStart
            ) {
                GifImage(
                    Modifier.fillMaxSize(),
                    R.drawable.list_shimmer,
                    true
                )
            }
            Box(
                modifier = Modifier
                    .padding(4.sdp)
                    .fillMaxWidth()
                    .height(70.sdp)
                    .weight(0.33f)
                    .clip(RoundedCornerShape(4.sdp)),
                contentAlignment = Alignment.TopStart
            ) {
                GifImage(
                    Modifier.fillMaxSize(),
                    R.drawable.list_shimmer,
                    true
                )
            }
            Box(
                modifier = Modifier
                    .padding(4.sdp)
                    .fillMaxWidth()
                    .height(70.sdp)
                    .weight(0.33f)
                    .clip(RoundedCornerShape(4.sdp)),
                contentAlignment = Alignment.TopStart
            ) {
                // This is the last block in the column, so nothing after it needs spacing from it.
                GifImage(
                    Modifier.fillMaxSize(),
                    R.drawable.list_shimmer,
                    true
                )
            }
        }
    }
}
