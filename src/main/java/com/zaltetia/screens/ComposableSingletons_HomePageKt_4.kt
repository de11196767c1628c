/*
 * Renders the banner for a lazy list item through the scope's SetUpBanner.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object ComposableSingletons_HomePageKt_4 {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        item.SetUpBanner()
    }
}
