/*
 * Builds the favourites list as lazy list content: a menu item first, then a casino row and a
 * sports section. Each section is added only when it has favourites and the selected menu value
 * equals its name or "All", ignoring case. Selection state is read through the shared Ref holders
 * on every invocation.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import ir.kaaveh.sdpcompose.sdp
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class FavMatchesListBuilder(
    private val selectedMenu: Ref.ObjectRef<MutableState<String>>,
    private val menuVisible: Ref.ObjectRef<MutableState<Boolean>>,
    private val menuList: Ref.ObjectRef<List<String>>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {

        lazyListScope.item {
            FavMatchesMenu(
                menuVisible, menuList, selectedMenu
            )

        }

        //casino
        val casinoFav = homeViewModel!!.allgameList.filter { it.isFav.value }
        // For example, "all" with one favourite game passes the check and adds the row, but
        // "Sports" skips it.
        if (casinoFav.size != 0 && (selectedMenu.element.value.equals(
                "Casino", true
            ) || selectedMenu.element.value.equals("All", true))
        ) {

            lazyListScope.item {
                LazyRow(content = ComposableSingletonsFavMatchesPageKt12)
            }
        }
        // inplay
        val inplayfav = getFavMatches(homeViewModel!!.observableMatchList.filter { it.isFav.value })
        if (inplayfav.size != 0 && (selectedMenu.element.value.equals(
                "Sports", true
            ) || selectedMenu.element.value.equals("All", true))
        ) {

            lazyListScope.item {
                HighLightedHeaderTitle("Sports", Modifier.padding(8.sdp))
            }

            // Each index from zero to the list size is passed with its match to the item
            // composable.
            lazyListScope.items(inplayfav.size) {
                InplayMatchItem2(inplayfav[it], it)

            }
        }


    }
}
