package com.zaltetia.screens

import com.zaltetia.data.response.ActiveSport
import com.zaltetia.utils.DataUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SportTabClick : Function1<ActiveSport, Unit> {
    public override fun invoke(item: ActiveSport) {
        // The selected sport is set at once, while the matches are filtered on the IO dispatcher and
        // the match list is refilled later on the main thread if that sport is still selected.
        CoroutineScope(Dispatchers.IO).launch {
            val matches = DataUtils.getInplaySportsWiseMatches(inPlayMatchList, item.appSport!!)
            withContext(Dispatchers.Main) {
                if (selectedSport.value == item.appSport) {
                    matchList.clear()
                    matchList.addAll(matches)
                }
            }
        }
        selectedSport.value = item.appSport!!
    }
}
