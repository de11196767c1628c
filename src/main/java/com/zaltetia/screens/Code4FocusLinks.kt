/*
 * Sets the fourth code field's focus order, so Previous goes to item3 and Next goes to item5.
 */
package com.zaltetia.screens

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

internal class Code4FocusLinks(
    private val item3: FocusRequester,
    private val item5: FocusRequester
) :
    Function1<FocusProperties, Unit> {
    override fun invoke(properties: FocusProperties) {
        properties.previous = item3
        properties.next = item5
    }
}
