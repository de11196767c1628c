/*
 * Composable wrapper whose content is drawn by calling the activity's InitPage.
 */
package com.zaltetia.screens

import androidx.compose.runtime.Composable

class MarketActivityOnCreateContent(private val marketActivity: MarketActivity) {

    @Composable
    fun Content() {
        marketActivity.InitPage()
    }

}
