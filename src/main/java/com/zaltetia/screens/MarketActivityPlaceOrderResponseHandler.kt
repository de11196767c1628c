/*
 * Handles the server reply to a bet or cashout order. It hides whichever loader started the
 * request, shows the result in a snackbar and, on success, resets the bet slip and vibrates. The
 * reply is a semicolon-separated string: the first field carries the success flag and the second
 * carries the message. The loader is torn down before parsing, after it and in the catch block, so
 * a malformed reply still leaves the screen usable.
 */
package com.zaltetia.screens

import androidx.compose.ui.text.input.TextFieldValue

class MarketActivityPlaceOrderResponseHandler(
    private val isCashout: Boolean,
    private val marketActivity: MarketActivity,
    private val response: String
) {

    operator fun invoke() {
        if (isCashout) {
            marketActivity.cashoutLoaderVisible.value = false
            marketActivity.clickEnable.value = true
        } else {
            marketActivity.showPlaceBetLoader(false)
        }
        try {
            if (response.isNotEmpty()) {
                // For example, "true;Bet placed" shows a success snackbar reading "Bet placed". A
                // reply with no semicolon makes data[1] throw, which lands in the catch.
                val data = response.split(";").toTypedArray()
                // Any first field that contains "true" counts as success, not only an exact match.
                if (data[0].contains("true")) {
                    marketActivity.showSnackbar(data[1], true)
                    marketActivity.popupSelectedId.value = 0
                    marketActivity.selectedBetId.value = 0
                    marketActivity.profit.value = "0.00"
                    marketActivity.stack.value = TextFieldValue("")
                    // This runs after the reset, so it receives selectedBetId 0, a stake of 0f
                    // (the stack text is now empty) and a profit of 0.0.
                    marketActivity.updateRunnerData(
                        marketActivity.selectedBetId.value,
                        marketActivity.selectedBetDetailId.value,
                        if (marketActivity.stack.value.text.isEmpty()) 0f else marketActivity.stack.value.text.toFloat(),
                        marketActivity.profit.value.toFloat(),
                        true,
                        (marketActivity.isBackSelected.value == 1)
                    )

                    marketActivity.playVibration(marketActivity.context!!)
                } else {
                    marketActivity.showSnackbar(data[1], false)
                }
            }
            if (isCashout) {
                marketActivity.cashoutLoaderVisible.value = false
                marketActivity.clickEnable.value = true
            } else {
                marketActivity.showPlaceBetLoader(false)
            }

        } catch (e: Exception) {
            if (isCashout) {
                marketActivity.cashoutLoaderVisible.value = false
                marketActivity.clickEnable.value = true
            } else {
                marketActivity.showPlaceBetLoader(false)
            }
            e.printStackTrace()
        }
    }
}
