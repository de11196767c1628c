/*
 * Handles a tap on a runner's rate in the premium odds list by changing the shared state of
 * marketPage. A tap on a runner whose slip is not open opens it on the back side with an empty
 * stake and zero profit. A second tap while that runner's back slip is open passes the stake and
 * profit to updateRunnerData and closes the slip. After any tap that passes the rate check, the
 * runner's rate, limits and ids become the page's current selection.
 */
package com.zaltetia.screens

import android.util.Log
import androidx.compose.ui.text.input.TextFieldValue
import com.zaltetia.data.response.RunnerModel

private class PremiumOddsRateClick(private val item: RunnerModel) : () -> Unit {
    override fun invoke() { with(marketPage!!) {
        if (clickEnable.value == true) {
            val selectedRate1 = item.br1.value
            Log.d("selected rate : ", selectedRate.value)
            // An empty first rate ends the tap before any state changes.
            if (selectedRate1.isEmpty()) return
            // popupSelectedId holds the btdId of the open slip, so tapping another runner moves
            // the slip to it.
            if (popupSelectedId.value != item.btdId) {
                popupSelectedId.value = item.btdId
                selectedBetId.value = item.bId
                isBackSelected.value = 1
                profit.value = "0.00"
                stack.value = TextFieldValue("")
            } else {
                if (isBackSelected.value == 1) {
                    var stackVal = 0f
                    // A blank stake counts as 0, and any other text is parsed with toFloat.
                    if (stack.value.text.isNotEmpty()) {
                        stackVal = stack.value.text.toFloat()
                    }
                    val profitVal = profit.value.toFloat()
                    updateRunnerData(
                        selectedBetId.value,
                        selectedBetDetailId.value,
                        stackVal,
                        profitVal,
                        true,
                        isBackSelected.value == 1
                    )
                    // Zero ids close the slip after updateRunnerData has run.
                    popupSelectedId.value = 0
                    selectedBetId.value = 0
                    profit.value = "0.00"
                    stack.value = TextFieldValue("")
                } else {
                    // A slip for this runner that is open but not on the back side switches to
                    // back and stays open with a fresh stake.
                    isBackSelected.value = 1
                    selectedBetId.value = item.bId
                    profit.value = "0.00"
                    stack.value = TextFieldValue("")
                }
            }
            // This runs on every path, including after a submit, so selectedBetDetailId still
            // becomes this runner's btdId even though the slip is closed.
            selectedRate.value = item.br1.value
            selectedClientProfit.value = item.appClientProfit
            selectedBetDetailId.value = item.btdId
            selectedFancyType.value = item.ft
            selectedRunnerModel = item
            minStack.value = item.clMnSt.value
            maxStack.value = item.clMxSt.value
            minRate.value = item.mnRt.value
            maxRate.value = item.mxRt.value
            selectedUr.value = item.ur
        }
    } }
}
