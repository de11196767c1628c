/*
 * Adds a single item with no content to the lazy list it receives.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyListScope

internal object GatewayRowItems : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        lazyRow.item {
        }
    }
}
