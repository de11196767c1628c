/*
 * Renders the top of a navigation drawer as one lazy-list item: a back arrow that closes the
 * activity's drawer, then a card with one DrawerItem per entry in the list held by `$drawerList`.
 * Each entry gets a callback that receives an int. For 100, 101 and 102 the callback navigates to
 * the home, upcoming or favourite route, stores the int in sideSelectedIndex and sets
 * isSideTopSectionClicked. Any other value does nothing here. An entry is drawn as selected when
 * its id equals sideSelectedIndex, so that state write is what moves the highlight.
 */
package com.zaltetia.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource

import com.zaltetia.R
import com.zaltetia.data.DrawerItem

import ir.kaaveh.sdpcompose.sdp

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("ktlint:standard:annotation")
internal class HomeActivity2_NavigationDrawer_1_1_1_1_1 (
    private val `$scope`: Ref.ObjectRef<CoroutineScope>,
    private val `$activity`: HomeActivity2,
    private val `$drawerList`: Ref.ObjectRef<List<DrawerItem>>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Spacer(Modifier.size(12.sdp))
        Image(
            painter = painterResource(R.drawable.ic_back_arrow),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 8.sdp)

                .height(20.sdp)
                .width(26.sdp)
                .clickable {

                    // drawerState.close() suspends while it animates, so it must run in a
                    // coroutine; element is read when the arrow is clicked, not when the item is
                    // composed.
                    `$scope`.element.launch {
                        `$activity`.drawerState.close()
                    }
                },
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
        )

        Spacer(
            Modifier.size(6.sdp)
        )

        val colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.background)
        val elevation = CardDefaults.cardElevation(1.sdp)
        val shape = RoundedCornerShape(8.sdp)
        Card(
            modifier = Modifier
                .padding(8.sdp),
            shape=shape,
            colors = colors,
            elevation = elevation

        ) {

            // The when block reads index only after the same callback has assigned it, so it never
            // holds a stale value.
            var index:Int

            for (item in  `$drawerList`.element){
                // The last argument marks an item as selected when its id equals
                // sideSelectedIndex; the assignments below change which entry matches.
                `$activity`.DrawerItem(item,{
                    index=it
                    when(index){
                        // Home is navigated to only when it is not already the current route, so
                        // tapping it repeatedly does not stack home entries. The sport tab is
                        // reset either way. sportList must hold at least one sport, because its
                        // first element is read.
                        100 -> {
                            val currentRoute = `$activity`.navController.currentBackStackEntry?.destination?.route
                            if (currentRoute!="home"){
                                `$activity`.navController.navigate("home")
                            }
                            // call every time
                            performSportTabSelection(`$activity`.sportList.value[0])
                            `$activity`.sideSelectedIndex.value=index
                            `$activity`.isSideTopSectionClicked =true  }

                        101 -> {

                            // Unlike home, there is no current-route check here, so each tap calls
                            // navigate.
                            `$activity`.navController.navigate("upcoming")
                            `$activity`.sideSelectedIndex.value=index
                            `$activity`.isSideTopSectionClicked =true  }

                        102 -> {

                            `$activity`.navController.navigate("favourite")
                            `$activity`.sideSelectedIndex.value=index
                            `$activity`.isSideTopSectionClicked =true  }

                    }

                },`$activity`.sideSelectedIndex.value == item.id)
            }
        }
    }
}
