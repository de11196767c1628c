/*
 * Sets the fifth code field's focus order, so Previous goes to item4 and Next goes to item6.
 */
package com.zaltetia.screens

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

internal class Code5FocusLinks(
    private val item4: FocusRequester,
    private val item6: FocusRequester
) :
    Function1<FocusProperties, Unit> {
    override fun invoke(properties: FocusProperties) {
        properties.previous = item4
        properties.next = item6
    }
}
