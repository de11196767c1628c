package com.zaltetia.screens

import com.zaltetia.data.response.ActiveSport
import com.zaltetia.utils.DataUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SportTabClick : Function1<ActiveSport, Unit> {
    public override fun invoke(item: ActiveSport) {
        // The selected sport is set at once, while the match list is cleared and refilled later on
        // the IO dispatcher.
        CoroutineScope(Dispatchers.IO).launch {
            matchList.clear()
            matchList.addAll(DataUtils.getInplaySportsWiseMatches(inPlayMatchList, item.appSport!!))
        }
        selectedSport.value = item.appSport!!
    }
}
