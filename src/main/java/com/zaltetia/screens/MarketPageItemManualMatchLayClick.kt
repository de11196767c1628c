/*
 * Handles a tap on a runner's lay price. It mirrors the back handler, but uses lr1 and stores 2 in
 * isBackSelected. A tap on another runner opens this runner's popup on the lay side. A second lay
 * tap commits stake and profit, then closes the popup. A tap while the popup is on the back side
 * switches it to lay. In every case, the rate, stake and rate limits, and runner fields are then
 * copied into marketPage.
 */
package com.zaltetia.screens

import android.util.Log

import androidx.compose.ui.text.input.TextFieldValue

import com.zaltetia.data.response.RunnerModel

private class MarketPageItemManualMatchLayClick(
    private val model: RunnerModel?
) {

    operator fun invoke() { with(marketPage!!) {
        if (clickEnable.value) {
            val price1 = model!!.lr1
            // Logs the rate from before this tap, since selectedRate is updated only further down.
            Log.d("selected rate : ", selectedRate.value)
            if (price1.value.isNotEmpty()) {
                // popupSelectedId holds the btdId of the runner whose popup is open and is reset
                // to 0 when it closes, while selectedBetId holds the runner's bId.
                if (popupSelectedId.value != model?.btdId) {
                    popupSelectedId.value = model?.btdId!!
                    selectedBetId.value = model?.bId!!
                    isBackSelected.value = 2
                    profit.value = "0.00"
                    stack.value = TextFieldValue("")
                } else if (isBackSelected.value == 2) {
                    // isBack is false here, because this branch is reached only when
                    // isBackSelected is 2.
                    updateRunnerData(
                        selectedBetId.value, selectedBetDetailId.value,
                        if (stack.value.text.isEmpty()) 0F else stack.value.text.toFloat(),
                        profit.value.toFloat(),
                        isClose = true,
                        isBack = isBackSelected.value == 1
                    )
                    popupSelectedId.value = 0
                    selectedBetId.value = 0
                    profit.value = "0.00"
                    stack.value = TextFieldValue("")
                } else {
                    isBackSelected.value = 2
                    selectedBetId.value = model?.bId!!
                    profit.value = "0.00"
                    stack.value = TextFieldValue("")
                }
                selectedRate.value = model?.lr1!!.value
                selectedClientProfit.value = model.appClientProfit
                // This keeps the 0 set by a commit, so selectedBID only holds this runner's bId
                // while its popup is open.
                if (popupSelectedId.value == model.btdId) selectedBetId.value = model.bId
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
