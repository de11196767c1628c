/*
 * Handles edits to the deposit amount: it stores each new value in desposit and sets depositError
 * to match.
 */
package com.zaltetia.screens

import androidx.compose.ui.text.input.TextFieldValue

import com.zaltetia.utils.Utility

internal val ComposableSingletonsDespositPage2_1_1_1_2: Function1<TextFieldValue, Unit> = { it: TextFieldValue ->
    desposit.value = it
    if (it.text.length == 0){
        // An empty field builds a message from minLimit and maxLimit through Utility.getRsValue.
        // dActivity and its context must both be non-null here.
        depositError.value = "Please enter deposit amount between ${
            Utility.getRsValue(dActivity!!.context!!,
            minLimit.value
        )
        } and ${
            Utility.getRsValue(dActivity!!.context!!,
            maxLimit.value
        )
        }"
    }else{
        // Any non-empty text, even a single character, clears the error.
        depositError.value = ""
    }
    Unit
}
