package com.zaltetia.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.zaltetia.R
import com.zaltetia.data.BottomMenu
import com.zaltetia.ui.theme.greyVeryLight
import com.google.accompanist.pager.HorizontalPagerIndicator
import ir.kaaveh.sdpcompose.sdp
import java.util.ArrayList
import kotlinx.coroutines.delay

// This part of the file holds the casino banner carousel, which cycles through
// the game banners with an auto-scrolling pager and indicator, and the single
// card item used by the casino pager.
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LazyItemScope.SetUpCasinoBanner() {
    val mCurScreenIndex = remember { mutableStateOf(0) }
    val menuList = ArrayList<BottomMenu>()
    menuList.add(
        BottomMenu(
            1,
            "Casino",
            R.drawable.ic_casino,
        )
    )
    menuList.add(BottomMenu(2, "Sports", R.drawable.ic_sport))
    menuList.add(BottomMenu(3, "Home", R.drawable.ic_home))
    menuList.add(BottomMenu(4, "Deposit", R.drawable.ic_deposit))
    menuList.add(BottomMenu(5, "Promotion", R.drawable.ic_promotion))

    // Both !! operators throw if the manager or the stored list is null. This runs again on every
    // recomposition.
    bannerList.value = preferanceManager!!.getGameBannerList("games_banner")!!


    // The lambda reads bannerList each time, so the page count follows the current list.
    val pagerState = rememberPagerState(
        pageCount = { bannerList.value.size },
    )

    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxWidth()
    ) { page ->
        mCurScreenIndex.value = page
        PagerItem(bannerList.value[page])
    }

    HorizontalPagerIndicator(
        pagerState = pagerState,
        pageCount = bannerList.value.size,
        modifier = Modifier.padding(
            start = 8.sdp,
            top = 4.sdp
        ),
        activeColor = MaterialTheme.colorScheme.primary,
        inactiveColor = greyVeryLight,
        indicatorHeight = 3.sdp,
        indicatorWidth = 16.sdp,
        spacing = 4.sdp,
        indicatorShape = RoundedCornerShape(1.sdp)
    )

    // Keyed on Unit, this loop starts once when the banner enters composition and is cancelled
    // when it leaves. A later change to bannerList does not restart it.
    LaunchedEffect(Unit) {
        var currentPage = 0
        while (true) {
            // currentPage++ scrolls to the value before incrementing, so the first pass targets
            // page 0, the page already shown. With 3 banners the order is 0, 1, 2, 0, and so on.
            pagerState.animateScrollToPage(
                page = currentPage++
            )

            // Wrap back to the first banner once the end is passed
            if (currentPage >= bannerList.value.size) {
                currentPage = 0
            }
            // animateScrollToPage suspends until the scroll ends, so each cycle lasts this 3000 ms
            // plus the animation time.
            delay(3000)

        }
    }


}

@Composable
fun PagerCasinoItem(item: BottomMenu) {
    Card(
        modifier = Modifier.padding(4.sdp),
        shape = RoundedCornerShape(4.sdp),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.sdp),
    ) {
    }

}
