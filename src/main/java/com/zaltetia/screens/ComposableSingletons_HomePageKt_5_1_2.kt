/*
 * Click handler for one sport entry: it stores the sport name as selected, closes the sport menu,
 * then rebuilds the in-play and upcoming lists from the full lists.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.ActiveSport
import com.zaltetia.utils.DataUtils

// Selecting a sport refreshes both match lists and resets the tournament filter
class ComposableSingletons_HomePageKt_5_1_2(private val sport: ActiveSport) : () -> Unit {
    override fun invoke() {
        selectedSport.value = sport.appSport!!
        sportsVisible.value = false
        matchList.clear()
        // Inplay, matched without case, keeps every in-play match, while any other sport filters
        // by name.
        if (selectedSport.value.equals("Inplay", ignoreCase = true)) {
            matchList.addAll(inPlayMatchList)
        } else {
            matchList.addAll(DataUtils.getInplaySportsWiseMatches(inPlayMatchList, sport.appSport!!))
        }
        upmatchList.clear()
        upmatchList.addAll(DataUtils.getUpComingSportsWiseMatches(upCommingMatchList, sport.appSport!!))
        @Suppress("UNCHECKED_CAST")
        tournamentList.value = (sport.tournamentList as MutableList<String>).toMutableList()
        tournamentList.value.add(0, "All Tournament")
        selectedTournament.value = "Select Tournament"
    }
}
