/*
 * Handles a tap on a runner's back rate. It opens, switches or closes the bet popup, then stores
 * the runner's rate, ids and stake and rate limits as the current selection. Taps do nothing while
 * clicks are disabled or the back rate is empty.
 */
package com.zaltetia.screens

import androidx.compose.ui.text.input.TextFieldValue
import com.zaltetia.data.response.RunnerModel

class LineMarketBackClick(private val runner: RunnerModel) : () -> Unit {
    override fun invoke() { with(marketPage!!) {
        if (clickEnable.value && runner.br1.value.isNotEmpty()) {
            if (popupSelectedId.value != runner.btdId) {
                popupSelectedId.value = runner.btdId
                // 2 marks a back bet; the lay handler uses 1.
                isBackSelected.value = 2
                profit.value = "0.00"
                stack.value = TextFieldValue("")
            } else {
                // Same runner tapped again: if it is already on back, popup id 0 closes the popup;
                // if it is on lay, it switches to back with a fresh stake.
                if (isBackSelected.value == 2) {
                    popupSelectedId.value = 0
                } else {
                    isBackSelected.value = 2
                    profit.value = "0.00"
                    stack.value = TextFieldValue("")
                }
            }
            selectedRate.value = runner.br1.value
            selectedClientProfit.value = runner.appClientProfit
            selectedBetId.value = runner.bId
            selectedBetDetailId.value = runner.btdId
            selectedFancyType.value = runner.ft
            selectedRunnerModel = runner
            minStack.value = runner.clMnSt.value
            maxStack.value = runner.clMxSt.value
            minRate.value = runner.mnRt.value
            maxRate.value = runner.mxRt.value
            selectedUr.value = runner.ur
        }
    } }
}
