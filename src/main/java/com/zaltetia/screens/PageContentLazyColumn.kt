/*
 * Fills a LazyColumn for the home page: a banner, then the match rows, then news and a footer.
 * Matches come from copies of matchList and upmatchList, are filtered by selectedSport and
 * deduplicated by appMatchID. Each match row is keyed by its appMatchID. If no matches remain, a
 * single NoInplayMatch row is shown instead.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import com.zaltetia.data.response.ActiveMatch

object PageContentLazyColumn : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item { SetUpBanner() }
        val data = matchList.toList()
        val upcommingData = upmatchList.toList()

        // The sport name is compared ignoring case. In this branch only matchList is used, and
        // upcoming matches are left out.
        val filteredInplay = if (selectedSport.value.equals(
                "In-Play",
                ignoreCase = true
            )
        ) {
            // Only keep matches where isAppInPlay == true
            data.filter { it.isAppInPlay }
        } else {
            // Regular matches first, then upcoming matches that are not in play, then super-over matches
            var filteredMatches = data.filter { it.isSuperOver == false }
            var filteredMatches2 = data.filter { it.isSuperOver == true }
            var filteredMatches3 = upcommingData.filter { it.isAppInPlay == false }

            // Example: regular A and super-over B from matchList, plus upcoming C that is not in
            // play, give the order A, C, B.
            val mergedList: MutableList<ActiveMatch> = mutableListOf()
            if (filteredMatches?.isNotEmpty() == true) {
                mergedList.addAll(filteredMatches)
            }

            if (filteredMatches3?.isNotEmpty() == true) {
                mergedList.addAll(filteredMatches3)
            }

            if (filteredMatches2?.isNotEmpty() == true) {
                mergedList.addAll(filteredMatches2)
            }



            mergedList
        }

        // ✅ Ensure no duplicate keys in final list
        val finalList = filteredInplay.distinctBy { it.appMatchID }

        // distinctBy keeps the first match with each id, so an id found in both lists stays in its
        // earlier position.
        if (finalList.isNotEmpty()) {
            lazyColumn.itemsIndexed(
                items = finalList,
                key = { index, item -> item.appMatchID },
            ) { index, match ->
                InplayMatchItem2(match = match, index = index)
            }
        } else {
            // This single row replaces all match rows when none pass the filter.
            lazyColumn.item {
                NoInplayMatch()
            }
        }
        lazyColumn.item {
            NewsContainer()
        }

        lazyColumn.item {
            FooterPage()
        }
    }
}
