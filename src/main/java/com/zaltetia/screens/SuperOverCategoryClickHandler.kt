/*
 * Stops any running countdown, leaves the live tab, selects the tapped tournament, then rechecks
 * whether betting has closed.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.SportTournamentList

val SuperOverCategoryClickHandler =
    { item: SportTournamentList ->
        if (countDownTimer != null)
            countDownTimer!!.cancel()
        isLiveTabClicked.value = false
        selectedSuperOverTournamentId.value = item.tid!!
        checkForBetClosed()
    }
