package com.zaltetia.screens

import android.util.Log

import androidx.compose.ui.text.input.TextFieldValue

import com.zaltetia.data.response.RunnerModel

/**
 * Rate-cell click handler. Nothing happens while clickEnable is false or the row's lr1 rate is
 * empty.
 */
class PremiumOddsRateClick(private val model: RunnerModel) : () -> Unit {
    override fun invoke() {
        if (clickEnable.value) {
            val optionList = model.lr1.value
            Log.d("selected rate : ", selectedRate.value)
            if (optionList.isNotEmpty()) {
                run {
                    // A first click on a row selects it with side 2 and an empty stake. A repeat
                    // click on the same row with side 2 already set clears the selection.
                    if (popupSelectedId.value != model.btdId) {
                        popupSelectedId.value = model.btdId
                        selectedBID.value = model.bId
                        isBackSelected.value = 2
                        profit.value = "0.00"
                        stack.value = TextFieldValue("")
                    } else {
                        if (isBackSelected.value == 2) {
                            // Gets the current selection before it is cleared below. An empty
                            // stake is passed as 0f.
                            updateRunnerData(
                                selectedBID.value,
                                selectedBetDetailId.value,
                                if (stack.value.text.isEmpty()) 0f else stack.value.text.toFloat(),
                                profit.value.toFloat(),
                                true, isBackSelected.value == 1, model.ft
                            )
                            // Resetting popupSelectedId means the next click on this row takes the
                            // selecting branch again.
                            popupSelectedId.value = 0
                            selectedBID.value = 0
                            profit.value = "0.00"
                            stack.value = TextFieldValue("")
                        } else {
                            isBackSelected.value = 2
                            selectedBID.value = model.bId
                            profit.value = "0.00"
                            stack.value = TextFieldValue("")
                        }


                    }
                    // Runs after every branch, so selectedBID ends up as model.bId even when the
                    // selection was just cleared above.
                    selectedRate.value = model.lr1.value
                    selectedClientProfit.value = model.appClientProfit
                    selectedBID.value = model.bId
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
        }
    }
}
