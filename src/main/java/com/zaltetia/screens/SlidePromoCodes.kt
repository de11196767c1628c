/*
 * Moves the promo pager one page per call. A clickValue of 0 steps back, and any other value steps
 * forward, kept within promoList's indices. It then animates to the index, flips keyState and
 * waits one second.
 */
package com.zaltetia.screens

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal suspend fun slidePromoCodes(
    pageState: Ref.ObjectRef<PagerState>,
    clickValue: Ref.ObjectRef<MutableState<Int>>,
    selectedIndex: Ref.ObjectRef<MutableState<Int>>,
    keyState: MutableState<Boolean>
) {
    // At index 0 with clickValue 0 the index stays 0, yet the pager still scrolls and keyState
    // still toggles.
    if (clickValue.element.value == 0) {
        if (selectedIndex.element.value > 0)
            selectedIndex.element.value -= 1
    } else {
        if (selectedIndex.element.value < promoList.size - 1)
            selectedIndex.element.value += 1
    }
    pageState.element.animateScrollToPage(selectedIndex.element.value)
    keyState.value = !keyState.value
    delay(1000)
}
