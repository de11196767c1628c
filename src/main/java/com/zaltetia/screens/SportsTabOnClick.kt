/*
 * Handles a tab click by recording the item and starting an IO coroutine that refills matchList
 * and upmatchList from the in-play and upcoming lists. The "In-Play" tab copies both lists whole,
 * and any other tab filters them by sport. selectedSport is set on the calling thread without
 * waiting for that work.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.ActiveSport
import com.zaltetia.utils.DataUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object SportsTabOnClick : Function1<ActiveSport, Unit> {
    /**
     * Volatile so the background check sees the newest click written by the caller.
     */
    @Volatile
    private var latest: ActiveSport? = null

    override operator fun invoke(item: ActiveSport) {
        latest = item
        CoroutineScope(Dispatchers.IO).launch {
          // Locking on the object runs each clear-then-add pair one job at a time, so two clicks
          // never mix their lists.
          synchronized(this@SportsTabOnClick) {
            // A job whose item was replaced by a later click before it got the lock leaves the
            // lists alone.
            if (latest !== item) return@launch
            if (item.appSport.equals("In-Play", true)) {
                matchList.clear()
                matchList.addAll(
                    inPlayMatchList
                )
                upmatchList.clear()
                upmatchList.addAll(
                    upCommingMatchList
                )
            } else {
                matchList.clear()
                matchList.addAll(
                    DataUtils.getInplaySportsWiseMatches(
                        inPlayMatchList,
                        item.appSport!!
                    )
                )
                upmatchList.clear()
                upmatchList.addAll(
                    DataUtils.getUpComingSportsWiseMatches(
                        upCommingMatchList,
                        item.appSport!!
                    )
                )
            }
          }
        }
        // Runs right after launch, so the selected tab can change before the lists are refilled.
        selectedSport.value = item.appSport!!
    }
}
