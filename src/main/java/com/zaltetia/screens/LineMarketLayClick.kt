/*
 * Handles a tap on a runner's lay rate. It opens, switches or closes the bet popup, then stores
 * the runner's lay rate, ids and stake and rate limits as the current selection. Taps do nothing
 * while clicks are disabled or the lay rate is empty.
 */
package com.zaltetia.screens

import androidx.compose.ui.text.input.TextFieldValue
import com.zaltetia.data.response.RunnerModel

class LineMarketLayClick(private val runner: RunnerModel) : () -> Unit {
    override fun invoke() { with(marketPage!!) {
        if (clickEnable.value && runner.lr1.value.isNotEmpty()) {
            if (popupSelectedId.value != runner.btdId) {
                popupSelectedId.value = runner.btdId
                // 1 marks a lay bet; the back handler uses 2.
                isBackSelected.value = 1
                profit.value = "0.00"
                stack.value = TextFieldValue("")
            } else {
                // Same runner tapped again: if it is already on lay, popup id 0 closes the popup;
                // if it is on back, it switches to lay and clears profit and stake.
                if (isBackSelected.value == 1) {
                    popupSelectedId.value = 0
                } else {
                    isBackSelected.value = 1
                    profit.value = "0.00"
                    stack.value = TextFieldValue("")
                }
            }
            selectedRate.value = runner.lr1.value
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
