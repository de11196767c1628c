/*
 * Handles a tap on a runner's back price, choosing one of three cases from the shared marketPage
 * state. A tap on a runner whose popup is not open opens it on the back side. A second back tap on
 * the open popup commits the stake and profit, then closes it. A tap while the open popup is on
 * the lay side switches it to back. In isBackSelected, 1 means back and 2 means lay.
 */
package com.zaltetia.screens

import android.util.Log

import androidx.compose.ui.text.input.TextFieldValue

import com.zaltetia.data.response.RunnerModel

internal class MarketPageItemManualMatchBackClick(
    private val model: RunnerModel?
) {


    operator fun invoke() { with(marketPage!!) {
        if (clickEnable.value) {
            val price1 = model!!.br1
            Log.d("selected rate : ", selectedRate.value)
            if (price1.value.isNotEmpty()) {
                if (popupSelectedId.value != model?.btdId) {
                    popupSelectedId.value = model?.btdId!!
                    selectedBetId.value = model?.bId!!
                    isBackSelected.value = 1
                    profit.value = "0.00"
                    stack.value = TextFieldValue("")
                } else if (isBackSelected.value == 1) {
                    // An empty stake is sent as 0F and "25" as 25F. toFloat throws on stake or
                    // profit text that is not a number.
                    updateRunnerData(
                        selectedBetId.value,
                        selectedBetDetailId.value,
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
                    isBackSelected.value = 1
                    selectedBetId.value = model?.bId!!
                    profit.value = "0.00"
                    stack.value = TextFieldValue("")
                }

                // These copies run in all three cases, so after a commit, selectedBetDetailId and
                // the rate still name this runner while popupSelectedId and selectedBetId stay 0.
                selectedRate.value = model?.br1!!.value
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
