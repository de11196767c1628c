/*
 * Handles text changes in the deposit amount field: it stores the new value and then sets or
 * clears the shared error message.
 */
package com.zaltetia.screens

import androidx.compose.ui.text.input.TextFieldValue
import com.zaltetia.utils.Utility

object InitAmountPageTextChangeAction : Function1<TextFieldValue, Unit> {
    override fun invoke(p0: TextFieldValue) {
        desposit.value = p0

        // Only empty text sets the error, which names the min and max limits. Any non-empty text
        // clears it, and the amount is not compared with the limits.
        if (p0.text.length == 0) {
            depositError.value = "Please enter deposit amount between " +
                    Utility.getRsValue(
                        dActivity?.context!!,
                        minLimit.value
                    ) + " and " +
                    Utility.getRsValue(
                        dActivity?.context!!,
                        maxLimit.value
                    )
        } else {
            depositError.value = ""
        }
    }
}
