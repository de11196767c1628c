/*
 * Handles a tap by asking the activity to set odds settings to the opposite of switchOn, passing
 * switchOn along.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class MarketActivityCustomSwitch11(
    private val activity: MarketActivity,
    private val switchOn: MutableState<Boolean>,
) : Function1<Offset, Unit> {
    public override fun invoke(offset: Offset) {
        activity.callAPIUpdateOddsSettings(!switchOn.value, switchOn)
    }
}
