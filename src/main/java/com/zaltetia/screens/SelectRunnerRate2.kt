/*
 * Handles a tap on a runner's lr1 rate. It opens, closes or switches the shared bet popup to
 * isBackSelected 2, then fills MarketActivity's selection state from the runner for the bet form,
 * mirroring selectRunnerRate1.
 */
package com.zaltetia.screens

import androidx.compose.ui.text.input.TextFieldValue

import com.zaltetia.data.response.RunnerModel

fun MarketActivity.selectRunnerRate2(runner: RunnerModel?) {
    if (clickEnable.value) {
        if (runner!!.lr1.value.isNotEmpty()) {
            if (popupSelectedId.value != runner.btdId) {
                // The !! throws if the runner has no btdId.
                popupSelectedId.value = runner.btdId!!
                isBackSelected.value = 2
                profit.value = "0.00"
                stack.value = TextFieldValue("")
            } else {
                // Tapping the same runner on the same side again closes the popup
                if (isBackSelected.value == 2) {
                    popupSelectedId.value = 0
                } else {
                    // After selectRunnerRate1 on this same runner, isBackSelected is 1. So the
                    // popup stays open, switches to 2 and drops the old stake and profit.
                    isBackSelected.value = 2
                    profit.value = "0.00"
                    stack.value = TextFieldValue("")
                }
            }

            // Only the rate and point differ from selectRunnerRate1: they come from lr1 and lp1.
            // These fields update even when the tap has just closed the popup.
            selectedRate.value = runner.lr1.value
            selectedClientProfit.value = runner.appClientProfit
            selectedBetId.value = runner.bId
            selectedBetDetailId.value = runner.btdId
            selectedFancyType.value = runner.ft
            selectedRunnerModel = runner
            selectedPoint.value = runner.lp1
            minStack.value = runner.clMnSt.value
            maxStack.value = runner.clMxSt.value
            minRate.value = runner.mnRt.value
            maxRate.value = runner.mxRt.value
            selectedUr.value = runner.ur
        }
    }
}
