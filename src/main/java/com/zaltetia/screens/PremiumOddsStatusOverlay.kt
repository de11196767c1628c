/*
 * Draws a runner's status label centred in a box that fills its space, and shows "Bet Closed" when
 * the status matches the market-suspended string. Before drawing, if the shared popup selection
 * points at this runner, it hands the entered stake and profit to updateRunnerData and resets the
 * shared selection fields. It reads and writes state on marketPage and uses context, and the !! on
 * each throws if it is null at composition.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign

import com.zaltetia.R
import com.zaltetia.data.response.RunnerModel

import ir.kaaveh.sdpcompose.ssp

import kotlin.jvm.internal.Ref

/**
 * status is held by reference, so its element is read on each composition rather than fixed when
 * the overlay is built.
 */
class PremiumOddsStatusOverlay(private val model: RunnerModel,private val status: Ref.ObjectRef<String>) {

    @Composable
    fun AnimatedVisibilityScope.Content(){ with(marketPage!!) {
        // Runs during composition. If this row is the selected one, updateRunnerData gets the
        // entered values, then the selection is cleared.
        if (popupSelectedId.value == model.btdId) {
            // An empty stake becomes 0f and "25" becomes 25f; the last argument is true only when
            // isBackSelected is 1.
            updateRunnerData(
                selectedBetId.value,
                selectedBetDetailId.value,
                if (stack.value.text.isEmpty()) 0f else stack.value.text.toFloat(),
                profit.value.toFloat(),
                true, isBackSelected.value == 1
            )
            // Resetting popupSelectedId to 0 keeps the block from running again on later
            // recompositions, unless this runner's btdId is itself 0.
            popupSelectedId.value = 0
            selectedBetId.value = 0
            profit.value = "0.00"
            stack.value = TextFieldValue("")

        }

        Box(
            modifier = Modifier
                .fillMaxSize(), contentAlignment = Alignment.TopStart
        ) {

            // The match ignores case, so any casing of the suspended label shows "Bet Closed";
            // every other status is shown unchanged.
            Text(
                text = if (status.element.equals(
                        context!!.getString(R.string.lbl_market_suspended),ignoreCase = true)) "Bet Closed" else status.element,
                color = Color.Black,
                textAlign = TextAlign.Center,
                fontSize = 9.ssp,
                fontWeight = FontWeight.W900,
                letterSpacing =  1.ssp,
                modifier = Modifier.align(Alignment.Center),
                lineHeight = 13.ssp
            )
        }
    } }
}
