/*
 * Draws the drawer's header as one lazy-list item: a back arrow, a search box with a scrolling
 * hint, and two round tab buttons. The activity, the selected-tab state and the coroutine scope
 * come in through the constructor and are shared by every click handler. Each tap wraps the value
 * it needs in a Ref.ObjectRef, builds a new handler object and invokes it at once. The tab buttons
 * read selectedTab.value while composing, so a write to that state repaints their highlight.
 */
package com.zaltetia.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.zaltetia.R
import com.zaltetia.ui.theme.greyVeryLight
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Holds only the three references the composable passes on to its click handlers; it has no state
 * of its own.
 */
class DrawerHeaderItem(
    private val activity: HomeActivity2,
    private val selectedTab: MutableState<Int>,
    private val scope: CoroutineScope
) {
    /**
     * An operator extension on LazyItemScope, so a caller with an instance h writes h() inside an
     * item { } block.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // Leaves 12.sdp above the row, against 8.sdp below it.
        Spacer(modifier = Modifier.size(12.sdp))
        // The back arrow's click builds a fresh CloseDrawerClick for each tap, hands it the scope
        // through a Ref box and the activity, and calls it at once; nothing is kept between taps.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Back Arrow
            Image(
                modifier = Modifier
                    .padding(
                        start = 2.sdp,
                    )
                    .height(20.sdp)
                    .width(26.sdp)
                    .clickable(onClick = { CloseDrawerClick(Ref.ObjectRef<CoroutineScope>().apply { element = scope }, activity)() }),
                painter = painterResource(id = R.drawable.ic_back_arrow),
                contentDescription = "",
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
            )

            // The search box takes the free width through weight(1f), so the two fixed 20.sdp
            // buttons stay pinned at the end of the row; its click goes through
            // CloseDrawerSearchClick in the same way as the arrow's.
            Spacer(modifier = Modifier.size(4.sdp))
            // Search Box
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .weight(1f)
                    .background(
                        if (activity.preferenceManager.darkMode) {
                            // The box fill comes from preferenceManager.darkMode: black when it is
                            // true, greyVeryLight otherwise.
                            Color.Black
                        } else {
                            greyVeryLight
                        }, shape = RoundedCornerShape(
                            4.sdp
                        )
                    )
                    .clickable(onClick = { CloseDrawerSearchClick(Ref.ObjectRef<CoroutineScope>().apply { element = scope }, activity)() })
                    .padding(8.sdp)
            )
            {
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        modifier = Modifier.size(11.sdp),
                        painter = painterResource(id = R.drawable.ic_search),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
                    )
                    Spacer(modifier = Modifier.size(8.sdp))
                    // Int.MAX_VALUE iterations keep the marquee running, and maxLines = 1 keeps
                    // the hint on one line so that it scrolls instead of wrapping.
                    Text(
                        modifier = Modifier.basicMarquee(
                            iterations = Int.MAX_VALUE,
                        ),
                        text = "Event, Market and Games",
                        fontSize = 10.ssp,
                        lineHeight = 10.ssp,
                        maxLines = 1,
                        color = MaterialTheme.colorScheme.onBackground
                    )
                }
            }

            // The favorite button stands for tab 1. The background is drawn before size and
            // padding, so the circle fills the whole 20.sdp and the icon sits 4.sdp inside it at
            // 12.sdp. Because clickable comes after padding, only that inner 12.sdp area takes
            // taps. The click goes through SelectFirstTabClick with the state in a Ref box.
            Spacer(modifier = Modifier.size(8.sdp))
            // Favorite
            Image(
                painter = painterResource(id = R.drawable.ic_fav_star),
                contentDescription = "",
                modifier = Modifier
                    .background(
                        if (selectedTab.value == 1) {
                            // For example, a value of 1 gives a primary fill with an onPrimary
                            // tint; a value of 3 drops this button to black or greyVeryLight with
                            // an onBackground tint.
                            MaterialTheme.colorScheme.primary
                        } else if (activity.preferenceManager.darkMode) {
                            Color.Black
                        } else {
                            greyVeryLight
                        }, shape = CircleShape
                    )
                    .size(20.sdp)
                    .padding(4.sdp)
                    .clickable(onClick = { SelectFirstTabClick(Ref.ObjectRef<MutableState<Int>>().apply { element = selectedTab })() }),
                colorFilter = ColorFilter.tint(
                    if (selectedTab.value == 1) {
                        MaterialTheme.colorScheme.onPrimary
                    } else {
                        MaterialTheme.colorScheme.onBackground
                    }
                )
            )
            // The upcoming button tracks tab 3. No button in this row tests for 2, so while the
            // value is 2 neither button is highlighted.
            Spacer(modifier = Modifier.size(8.sdp))
            // UpComing
            Image(
                painter = painterResource(id = R.drawable.ic_upcoming),
                contentDescription = "",
                modifier = Modifier
                    .background(
                        if (selectedTab.value == 3) {
                            MaterialTheme.colorScheme.primary
                        } else if (activity.preferenceManager.darkMode) {
                            Color.Black
                        } else {
                            greyVeryLight
                        }, shape = CircleShape
                    )
                    .size(20.sdp)
                    .padding(4.sdp)
                    .clickable(onClick = { SelectThirdTabClick(Ref.ObjectRef<MutableState<Int>>().apply { element = selectedTab })() }),
                colorFilter = ColorFilter.tint(
                    if (selectedTab.value == 3) {
                        MaterialTheme.colorScheme.onPrimary
                    } else {
                        MaterialTheme.colorScheme.onBackground
                    }
                )
            )

            // Leaves an 8.sdp gap after the last button, at the row's end.
            Spacer(modifier = Modifier.size(8.sdp))
        }
        Spacer(modifier = Modifier.size(8.sdp))
    }
}
