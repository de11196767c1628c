/*
 * Handles a tap on a sportsbook runner's back rate by driving the shared marketPage bet-slip
 * state. Nothing happens unless clicks are enabled and the runner has a non-empty br1 rate. A tap
 * on a different runner opens its slip. A second tap on the same runner with back selected submits
 * the slip through updateRunnerData and closes it. Otherwise the tap switches the slip to back. In
 * every case that passes the two checks, the runner's rate, stake limits and rate limits are then
 * copied into marketPage.
 */
package com.zaltetia.screens

import android.util.Log
import androidx.compose.ui.text.input.TextFieldValue
import com.zaltetia.data.response.RunnerModel

internal class MarketPageItemSportsBookOnClick(
    private val model: RunnerModel
) {
    /**
     * The invoke operator lets an instance be called like a function, for example as a click
     * callback.
     */
    operator fun invoke() { with(marketPage!!) {
        if (clickEnable.value) {
            val br1 = model.br1.value
            Log.d("selected rate : ",selectedRate.value)
            if (br1.isNotEmpty()) {
                if (popupSelectedId.value != model.btdId) {
                    popupSelectedId.value = model.btdId
                    selectedBetId.value = model.bId
                    isBackSelected.value = 1
                    profit.value = "0.00"
                    stack.value = TextFieldValue("")
                }
                else if (isBackSelected.value == 1) {
                    // This must run before the resets below, because it reads the current
                    // selection, stake and profit from marketPage. An empty stake is sent as 0.
                    updateRunnerData(
                        selectedBetId.value,
                        selectedBetDetailId.value,
                        if (stack.value.text.isEmpty()) 0f else stack.value.text.toFloat(),
                        profit.value.toFloat(),
                        true,
                        isBackSelected.value == 1
                    )
                    // A popupSelectedId of 0 means no slip is open. The fields set below still
                    // point at this runner afterwards.
                    popupSelectedId.value = 0
                    selectedBetId.value = 0
                    profit.value = "0.00"
                    stack.value = TextFieldValue("")
                } else {
                    // This is the case where the same runner's slip is open but not on back: it
                    // stays open, switches to back and clears the stake.
                    isBackSelected.value = 1
                    selectedBetId.value = model.bId
                    profit.value = "0.00"
                    stack.value = TextFieldValue("")
                }
                // This runs after all three branches, so the selection always carries this
                // runner's rate and limits, even just after closing.
                selectedRate.value = model.br1.value
                selectedClientProfit.value = model.appClientProfit
                selectedBetDetailId.value = model.btdId
                selectedFancyType.value = model.ft
                selectedRunnerModel = model
                minStack.value = model.clMnSt.value
                maxStack.value = model.clMxSt.value
                minRate.value = model.mnRt.value
                maxRate.value = model.mxRt.value
                selectedUr.value = model.ur
            }
        }
    } }
}
