/*
 * Handles a tap on a runner's br1 rate. It opens, closes or switches the shared bet popup to
 * isBackSelected 1, then copies the runner's rate, point, ids, and stake and rate limits into
 * MarketActivity's selection state for the bet form.
 */
package com.zaltetia.screens

import androidx.compose.ui.text.input.TextFieldValue

import com.zaltetia.data.response.RunnerModel

fun MarketActivity.selectRunnerRate1(runner: RunnerModel?) {
    if (clickEnable.value) {
        // Taps do nothing while clickEnable is false or br1 is empty, and a null runner throws
        // here.
        if (runner!!.br1.value.isNotEmpty()) {
            // Example: the popup is on btdId 7 and runner 9 is tapped, so the popup moves to 9
            // with isBackSelected 1, profit "0.00" and an empty stake.
            if (popupSelectedId.value != runner.btdId) {
                popupSelectedId.value = runner.btdId!!
                isBackSelected.value = 1
                profit.value = "0.00"
                stack.value = TextFieldValue("")
            } else {
                // Tapping the same runner on the same side again closes the popup
                if (isBackSelected.value == 1) {
                    popupSelectedId.value = 0
                } else {
                    isBackSelected.value = 1
                    profit.value = "0.00"
                    stack.value = TextFieldValue("")
                }
            }
            // Runs after every branch, including the one that closes the popup, so the selection
            // fields always hold the last tapped runner.
            selectedRate.value = runner.br1.value
            selectedClientProfit.value = runner.appClientProfit
            selectedBetId.value = runner.bId
            selectedBetDetailId.value = runner.btdId
            selectedFancyType.value = runner.ft
            selectedRunnerModel = runner
            selectedPoint.value = runner.bp1
            minStack.value = runner.clMnSt.value
            maxStack.value = runner.clMxSt.value
            minRate.value = runner.mnRt.value
            maxRate.value = runner.mxRt.value
            selectedUr.value = runner.ur
        }
    }
}
