/*
 * Gives the last code field only a Previous link, to item5, and leaves its Next unset.
 */
package com.zaltetia.screens

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

internal class Code6FocusLinks(private val item5: FocusRequester) :
    Function1<FocusProperties, Unit> {
    override fun invoke(properties: FocusProperties) {
        properties.previous = item5
    }
}
