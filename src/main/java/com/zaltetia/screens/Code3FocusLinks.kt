/*
 * Sets the third code field's focus neighbours, so Next goes to item4 and Previous goes to item2.
 */
package com.zaltetia.screens

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

internal class Code3FocusLinks(
    private val item4: FocusRequester,
    private val item2: FocusRequester
) :
    Function1<FocusProperties, Unit> {
    override fun invoke(properties: FocusProperties) {
        properties.next = item4
        properties.previous = item2
    }
}
