package com.zaltetia.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.zaltetia.data.response.ActiveSport
import com.zaltetia.ui.theme.GreyVeryLight
import com.google.accompanist.pager.HorizontalPagerIndicator
import ir.kaaveh.sdpcompose.sdp
import kotlinx.coroutines.delay

@Composable
fun LazyItemScope.SportsTabContainer() {
    var tabOnClick: (ActiveSport) -> Unit = {}
    Card(
        modifier = Modifier
            .padding(top = 8.sdp, bottom = 8.sdp, start = 4.sdp, end = 4.sdp)
            .fillMaxWidth(),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.sdp)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background)
                .padding(top = 4.sdp)
        ) {
            LazyRow(modifier = Modifier.fillMaxWidth()) {
            }
        }
    }
}

/**
 * As a LazyItemScope extension, this can only be called from inside a lazy list item.
 */
@Composable
fun LazyItemScope.SetUpBanner() {
    var loadMoreBanner  by remember { mutableStateOf(0) }
    // The page count is read from bannerList each time it is needed, so the pager follows changes
    // to the list.
    val pagerState = rememberPagerState { bannerList.value.size }
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxWidth()
    ) { index ->
        if (bannerList.value.size >= index){
            // Holds the index of the page most recently composed.
            loadMoreBanner = index
            try {
                bannerList.value[index]
            }catch (e:Exception){ e.printStackTrace();return@HorizontalPager }
            PagerItem(bannerList.value[index])

        }
    }
    // Takes its count from the same list as the pager, so the dots match the pages.
    HorizontalPagerIndicator(
        pagerState = pagerState,
        pageCount = bannerList.value.size,
        modifier = Modifier
            .padding(start = 8.sdp, top = 4.sdp),
        activeColor = MaterialTheme.colorScheme.primary,
        inactiveColor = GreyVeryLight,
        indicatorWidth = 16.sdp,
        indicatorHeight = 3.sdp,
        spacing = 4.sdp,
        indicatorShape = RoundedCornerShape(1.sdp)
    )

    // Counter for current item to scroll through
    var currentItem = 0

    // Keyed on Unit, so this loop starts once when the banner enters composition and stops only
    // when its coroutine is cancelled as the banner leaves. The first call shows page 0 and moves
    // the counter to 1.
    LaunchedEffect(Unit){
        pagerState.animateScrollToPage(currentItem++)
        // Automatically scroll to next item in the list
        // Change page every 3 seconds
        while (true) {
            // Wraps back to the first page after the last one. With 3 banners the pages go 0, 1,
            // 2, 0, 1 and so on. The check runs before each delay, so it picks up changes to the
            // list size.
            if (currentItem >= bannerList.value.size) {
                currentItem = 0
            }
            delay(3000L)
            pagerState.animateScrollToPage(currentItem++)
        }
    }
}
