/*
 * Suspending loader that fetches open bets by passing the current contents of the wallet-id and
 * wager holders to getOpenBetList.
 */
package com.zaltetia.screens

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class OpenBetListDailogAction(
    private val walletId: Ref.IntRef,
    private val isWager: Ref.BooleanRef,
) {
    suspend fun invoke(data: CoroutineScope) {
        // The holders are read at call time, so values set after construction are the ones used.
        getOpenBetList(walletId.element, isWager.element)
    }
}
