/*
 * Shows one tournament name as dropdown entry text with a lineHeight of 13.ssp.
 */
package com.zaltetia.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ir.kaaveh.sdpcompose.ssp

class ComposableSingletons_HomePageKt_6_1_1(private val data: String) {
    @Composable
    operator fun invoke() {
        Text(
            data, lineHeight = 13.ssp
        )
    }
}
