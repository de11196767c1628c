/*
 * Tap handler that asks the page to update odds settings with the opposite of the switch's current
 * value.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

class SwitchToggleHandler(private val switchOn: MutableState<Boolean>) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        marketPage!!.callAPIUpdateOddsSettings(!switchOn.value, switchOn)
    }
}
