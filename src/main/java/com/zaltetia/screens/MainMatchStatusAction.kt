/*
 * Mirrors the lay click for the back side, using br1 and mode 1 in isBackSelected. A click on a
 * different runner opens it in back mode. A repeat click in back mode submits through
 * updateRunnerData, and a click in lay mode switches to back. Either way, the runner's back rate
 * and limits are then copied into marketPage's selected fields.
 */
package com.zaltetia.screens

import com.zaltetia.R
import com.zaltetia.data.response.RunnerModel
import kotlin.jvm.internal.Ref
import androidx.compose.ui.text.input.TextFieldValue

// Click on a runner's back rate: selects the runner or places the pending back bet.
internal class MainMatchStatusAction(
    private val statusVisible: Ref.BooleanRef,
    private val runner: RunnerModel?,
) : () -> Unit {
    override fun invoke() { with(marketPage!!) {
        // If the low-liquidity flag is set, only the popup is shown and no selection state
        // changes.
        if (statusVisible.element) {
            activity!!.showNotificationPopup(
                R.drawable.ic_red_closed,
                "Notification",
                "Low Liquidity.",
                true,
                "fail",
                ""
            )
        } else if (clickEnable.value!!) {
            // When br1 is empty, nothing below runs.
            if (runner!!.br1.value.isNotEmpty()) {
                // Comparing btdId against popupSelectedId decides between a fresh selection and
                // acting on the runner that is already open.
                if (popupSelectedId.value != runner?.btdId) {
                    popupSelectedId.value = runner?.btdId!!
                    isBackSelected.value = 1
                    selectedBetId.value = runner.bId
                    profit.value = "0.00"
                    stack.value = TextFieldValue("")
                } else {
                    if (isBackSelected.value == 1) {
                        // The stake text falls back to 0f when empty. The last argument is true
                        // because this branch only runs with isBackSelected 1.
                        updateRunnerData(
                            selectedBetId.value,
                            selectedBetDetailId.value,
                            if (stack.value.text.isEmpty()) 0f else stack.value.text.toFloat(),
                            profit.value.toFloat(),
                            true, isBackSelected.value == 1
                        )
                        // Resetting popupSelectedId to 0 means the following click on this runner
                        // selects it again rather than resubmitting.
                        popupSelectedId.value = 0
                        selectedBetId.value = 0
                        profit.value = "0.00"
                        stack.value = TextFieldValue("")
                    } else {
                        // The runner is open in lay mode, so this click switches it to back and
                        // clears any stake entered for lay.
                        isBackSelected.value = 1
                        selectedBetId.value = runner.bId
                        profit.value = "0.00"
                        stack.value = TextFieldValue("")
                    }
                }
                // This still runs after a submission, so selectedBetDetailId and the rate fields
                // are set again from this runner.
                selectedRate.value = runner!!.br1.value
                selectedClientProfit.value = runner.appClientProfit
                selectedBetDetailId.value = runner.btdId
                selectedFancyType.value = runner.ft
                selectedRunnerModel = runner
                minStack.value = runner.clMnSt.value
                maxStack.value = runner.clMxSt.value
                minRate.value = runner.mnRt.value
                maxRate.value = runner.mxRt.value
                selectedUr.value = runner.ur
            }
        }
    } }
}
