/*
 * Click handler for one tournament entry: it records the choice, closes the tournament menu and
 * refills both match lists from the full in-play and upcoming lists.
 */
package com.zaltetia.screens

import com.zaltetia.utils.DataUtils

class ComposableSingletons_HomePageKt_6_1_2_1(private val it: String) : () -> Unit {
    override fun invoke() {
        selectedTournament.value = it
        tournamentVisible.value = false
        // All Tournament, matched without case, drops the tournament filter and falls back to
        // filtering by the selected sport.
        if(it.equals("All Tournament", ignoreCase = true)){
            matchList.clear()
            // Under Inplay both lists are refilled with every match.
            if (selectedSport.value.equals("Inplay", ignoreCase = true)) {
                matchList.addAll(inPlayMatchList)

                upmatchList.clear()
                upmatchList.addAll(upCommingMatchList)
            } else {
                matchList.addAll(DataUtils.getInplaySportsWiseMatches(inPlayMatchList, selectedSport.value))

                upmatchList.clear()
                upmatchList.addAll(DataUtils.getUpComingSportsWiseMatches(upCommingMatchList, selectedSport.value))
            }
        } else {
            // A specific tournament filters both lists by tournament name alone, whatever sport is
            // selected.
            matchList.clear()
            matchList.addAll(DataUtils.getInplayTournamentWiseMatches(inPlayMatchList, it))

            upmatchList.clear()
            upmatchList.addAll(DataUtils.getUpComingTournamentWiseMatches(upCommingMatchList, it))
        }
    }

}
