/*
 * Draws the super over section inside one lazy list item. A keyed effect first tops up the shared
 * finalList, then the code draws a scrollable row of tournament tabs sorted by tid, a video or
 * placeholder, a row of match tabs, the markets of the selected match and an empty message. Click
 * handlers and the tournament list come in through Ref.ObjectRef holders, so each composition
 * reads their current element. Selection state such as the tournament id, match id, tab name and
 * livePos is not declared here. This code reads it, and the match-tab effect writes it after each
 * tournament switch.
 */
package com.zaltetia.screens

import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.zaltetia.data.response.MatchModel
import com.zaltetia.data.response.SportTournamentList
import kotlin.jvm.internal.Ref

/**
 * Super over section of the market list: tournament tabs, optional video,
 * match tabs and the markets of the selected match.
 */
class MarketPageSuperOverContent(
    private val superOverCategoryOnClick: Ref.ObjectRef<(SportTournamentList) -> Unit>,
    private val tournamentList: Ref.ObjectRef<List<SportTournamentList>>,
    private val superOverOnClick: Ref.ObjectRef<(MatchModel) -> Unit>,
) {
    /**
     * Takes the enclosing LazyItemScope because ItemMarket is called as an extension on that
     * scope.
     */
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
    ) {
        // Restarts whenever the finalList key compares unequal to the previous one. The casino nav
        // id loads the casino menu, and empty finalList and appTournamentList together rebuild the
        // rooms. A muted session with tournaments appends muted items and then non-in-play home
        // items whose tid is in appTournamentList. Otherwise the tab-filtered list is appended.
        LaunchedEffect(
            key1 = marketViewModel.finalList,
            block = {
                if (selectedTabId == BetUtilKeys.CASINO_MENU_NAV_ID)
                    callCasinoMenuList(mAppViewModel)
                else if (marketViewModel.finalList.isEmpty() && appTournamentList.isEmpty()) {
                    recreateRoomList(mAppViewModel)
                } else if (session?.isMuted == true && appTournamentList.isNotEmpty()) {
                    // The not-in checks skip matches already in finalList. The second filter runs
                    // after the first addAll, so it also sees the muted items just added.
                    marketViewModel.finalList.addAll(getMutedItem().filter { it !in marketViewModel.finalList })
                    marketViewModel.finalList.addAll(
                        homeScrData().filter {
                            it.tid in appTournamentList
                                    && !it.inPlay
                                    && it !in marketViewModel.finalList
                        }
                    )
                } else if (appTournamentList.isNotEmpty()) {
                    marketViewModel.finalList.addAll(getListByTournamentListAndTabID(tabId = selectedTabId))
                }
            }
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(
                    rememberScrollState(),
                ),
        ) {
            // One tab per tournament in ascending tid order, highlighted when its tid equals the
            // selected tournament id.
            mAppViewModel.userDetails!!.sportTournamentList!!.sortedBy {
                it.tid
            }.forEach {
                ItemSuperOverCategory(
                    item = it,
                    click = superOverCategoryOnClick.element,
                    selected = selectedSuperOverTournamentId.value == it.tid,
                )
            }
        }
        var liveSuperOverList: List<MatchModel>
        // Matches of the selected tournament in finalList order. This list drives the video area,
        // the match tabs, the markets and the empty message.
        liveSuperOverList =
            marketViewModel.finalList.filter {
                it.tid == selectedSuperOverTournamentId.value
            }
        val tabScrollState = rememberScrollState()
        // Without braces the else pairs with the inner if. The video area appears only when
        // matches exist: live video after the live tab is clicked, otherwise a placeholder.
        if (liveSuperOverList.size > 0)
            if (isLiveTabClicked.value) {
                SuperOverVideo(selectedMatch = selectedMatch)
            } else {
                SuperOverVideoPlaceHolder()
            }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(tabScrollState)
        ) {
            // Keyed on the tournament id, so it runs once per tournament switch using the
            // current finalList for that tournament. It prefers the match after livePos. For example,
            // livePos 0 with 3 matches picks index 1, with 1 match picks index 0, and with none
            // clears the selection.
            LaunchedEffect(
                key1 = selectedSuperOverTournamentId.value,
                block = {
                    liveSuperOverList = marketViewModel.finalList.filter {
                        it.tid == selectedSuperOverTournamentId.value
                    }
                    Log.d("tab Changed : ", "${liveSuperOverList.size}")
                    superOverTabClicked = true
                    if (liveSuperOverList.size > (livePos.value + 1)) {
                        selectedTabName.value = liveSuperOverList[livePos.value + 1].appMatch!!
                        selectedSuperOverMatchId.value = liveSuperOverList[livePos.value + 1].appMatchID
                        Log.d("tab Changed 1 : ", "${liveSuperOverList.size}")
                    } else if (liveSuperOverList.size > livePos.value) {
                        selectedTabName.value = liveSuperOverList[livePos.value].appMatch!!
                        selectedSuperOverMatchId.value = liveSuperOverList[livePos.value].appMatchID
                        Log.d("tab Changed 2 : ", "${liveSuperOverList.size}")
                    } else {
                        selectedTabName.value = ""
                        selectedSuperOverMatchId.value = 0
                        // With no matches it falls back to tournamentList[1], whose new tid
                        // restarts this effect. If that tid is already selected, the key is
                        // unchanged and the effect does not run again.
                        if (tournamentList.element.size > 1)
                            selectedSuperOverTournamentId.value =
                                tournamentList.element[1].tid!!
                        Log.d("tab Changed 3 : ", "${liveSuperOverList.size}")
                    }
                }
            )
            // Only matches whose isSuperOverMatchShow is true get a tab. The index is still their
            // position in liveSuperOverList, hidden matches included. A tab counts as selected
            // when its appMatch equals selectedTabName.
            liveSuperOverList.forEachIndexed { index, item ->
                if (item.isSuperOverMatchShow.value) {
                    ItemSuperOver(
                        item = item,
                        index = index,
                        livePos = livePos.value,
                        click = superOverOnClick.element,
                        selected = selectedTabName.value == item.appMatch
                    )
                }
            }
        }
        // Zero means no match is selected, which the effect above sets when the tournament has no
        // matches.
        if (selectedSuperOverMatchId.value != 0)
            // A selected id missing from the list gives -1, and nothing is drawn.
            liveSuperOverList.indexOfFirst { selectedSuperOverMatchId.value == it.appMatchID }
                .let {
                    if (it >= 0)
                        // Markets of the found match are filtered again on both mmId and tid. Only
                        // markets belonging to the selected match and tournament are drawn.
                        liveSuperOverList[it].marketList.filter {
                            it.mmId == selectedSuperOverMatchId.value
                                    && it.tid == selectedSuperOverTournamentId.value
                        }
                            .forEach { item ->
                                itemScope.ItemMarket(item = item)
                            }
                }

        // Fades the empty message in while the selected tournament has no matches in finalList,
        // and out once it has some.
        AnimatedVisibility(
            visible = liveSuperOverList.size == 0,
            modifier = Modifier.fillMaxSize(),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            EmptyList(text = "No Super Over Matches")
        }
    }

}
