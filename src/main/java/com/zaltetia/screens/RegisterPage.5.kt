package com.zaltetia.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.zaltetia.R
import com.zaltetia.data.response.CampaignResult
import com.zaltetia.ui.theme.GreyLight
import ir.kaaveh.sdpcompose.sdp
import kotlinx.coroutines.launch

/**
 * Shared at file level by every caller; the pager's page count reads its size, so adding or
 * removing items changes the page count.
 */
var promoList = mutableStateListOf<CampaignResult>()
var promoCode = ""

// Horizontal pager of promo codes with left and right arrows to page through them.
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SetUpPromoCodeSlider() {

    val selectedIndex = remember { mutableStateOf(0) }
    val clickValue = remember { mutableStateOf(0) }
    // Copies promoCode once, on first composition. Later writes to promoCode do not reach this
    // state.
    val selectedPromo = remember { mutableStateOf(promoCode) }

    val pagerState = rememberPagerState(initialPage = 0,
        initialPageOffsetFraction = 0f) {
        promoList.size
    }

    val openPromo = remember { mutableStateOf(false) }

    // openPromo is never changed here, so this collector starts once and lasts as long as the
    // composable.
    LaunchedEffect(openPromo.value) {
        launch {
            // 0 pages back, 1 pages forward
            snapshotFlow { clickValue.value }.collect { direction ->
                val target = if (direction == 1) selectedIndex.value + 1 else selectedIndex.value - 1
                // snapshotFlow first emits the starting value 0, giving target -1. This check
                // drops that, and drops any step past either end or on an empty list.
                if (target in 0 until promoList.size) {
                    pagerState.animateScrollToPage(target)
                }
            }
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Spacer(modifier = Modifier.size(2.sdp))

        // The arrow weights (0.05 each) and the pager weight (0.90) add up to 1.0 of the spare
        // width.
        Box(
            modifier = Modifier
                .weight(0.05f)
                .size(15.sdp)
        ) {
            // Greyed on the first page. A tap there still sets 0, but the range check ignores it.
            val arrowLeftColorFixed =
                if (selectedIndex.value == 0) GreyLight else MaterialTheme.colorScheme.onBackground

            Image(painter = painterResource(R.drawable.ic_arrow_left),
                contentDescription = "",
                modifier = Modifier
                    .align(alignment = Alignment.Center)
                    .size(15.sdp)
                    .clickable {
                        clickValue.value = 0
                    },
                colorFilter = ColorFilter.tint(arrowLeftColorFixed))
        }

        Spacer(modifier = Modifier.size(2.sdp))

        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(0.90f)
        ) { pageIndex ->
            selectedIndex.value = pageIndex
            // A page is highlighted when its pc matches the chosen promo.
            ItemPromoCode(promoList[pageIndex], selectedPromo, selectedPromo.value == promoList[pageIndex].pc)
        }

        Spacer(modifier = Modifier.size(4.sdp))

        Box(
            modifier = Modifier
                .weight(0.05f)
                .size(15.sdp)
        ) {
            val arrowRightColorFixed =
                if (selectedIndex.value == promoList.size - 1) GreyLight else MaterialTheme.colorScheme.onBackground

            Image(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = "",
                modifier = Modifier
                    .size(15.sdp)
                    .align(alignment = Alignment.Center)
                    .clickable {
                        clickValue.value = 1
                    },
                colorFilter = ColorFilter.tint(arrowRightColorFixed)
            )
        }
    }
}
