/*
 * Handles a click on a runner's lay rate by driving the shared selection state held on marketPage.
 * A click on a runner whose btdId differs from popupSelectedId opens it in lay mode
 * (isBackSelected 2). A second click while already in lay mode submits through updateRunnerData
 * and clears the selection. A click while in back mode switches to lay. After any click that is
 * accepted, the runner's lay rate, limits and ids are copied into the selected fields.
 */
package com.zaltetia.screens

import com.zaltetia.R
import com.zaltetia.data.response.RunnerModel
import kotlin.jvm.internal.Ref
import androidx.compose.ui.text.input.TextFieldValue

// Click on a runner's lay rate: selects the runner or places the pending lay bet.
internal class MainMatchLayAction(
    private val statusVisible: Ref.BooleanRef,
    private val runner: RunnerModel?,
) : () -> Unit {
    override fun invoke() { with(marketPage!!) {
        // statusVisible is a shared Ref, so its value is read at click time rather than when the
        // action was built.
        if (statusVisible.element) {
            activity!!.showNotificationPopup(
                R.drawable.ic_red_closed, "Notification", "Low Liquidity.", true,
                "fail", ""
            )
        } else {
            if (clickEnable.value) {
                // With lr1 empty, the whole click is ignored, including the field copy below.
                if (runner!!.lr1.value.isNotEmpty()) {
                    // Matching is by btdId, not bId, so after the reset to 0 below the next click
                    // on this runner counts as a fresh selection.
                    if (popupSelectedId.value != runner?.btdId) {
                        popupSelectedId.value = runner?.btdId!!
                        selectedBetId.value = runner.bId
                        isBackSelected.value = 2
                        profit.value = "0.00"
                        // Stake and profit are reset so that a value typed for another runner or
                        // side is not carried over.
                        stack.value = TextFieldValue("")
                    } else {
                        if (isBackSelected.value == 2) {
                            // An empty stake is sent as 0f, and profit is parsed from its text,
                            // which starts as "0.00". The last argument is false here because
                            // isBackSelected is 2.
                            updateRunnerData(
                                selectedBetId.value,
                                selectedBetDetailId.value,
                                if (stack.value.text.isEmpty()) 0f else stack.value.text.toFloat(),
                                profit.value.toFloat(),
                                true,
                                isBackSelected.value == 1
                            )
                            // Clearing the ids makes the next click on this runner reopen it
                            // instead of submitting again.
                            popupSelectedId.value = 0
                            selectedBetId.value = 0
                            profit.value = "0.00"
                            stack.value = TextFieldValue("")
                        } else {
                            // This runner is open in back mode, so it switches to lay without
                            // submitting anything.
                            isBackSelected.value = 2
                            selectedBetId.value = runner.bId
                            profit.value = "0.00"
                            stack.value = TextFieldValue("")
                        }
                    }
                    // This runs after every branch, even a submission, so the selected fields end
                    // up holding this runner's lay values.
                    selectedRate.value = runner!!.lr1.value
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
        }
    } }
}
