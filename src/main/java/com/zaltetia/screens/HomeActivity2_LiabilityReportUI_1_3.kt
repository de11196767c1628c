/*
 * Draws a full-width box holding one padded, rounded, elevated card filled with the theme's
 * background color. The card's body comes from HomeActivity2_LiabilityReportUI_1_3_1_1, which is
 * given all five constructor values unchanged. Spacing is in sdp units, so padding, corner radius
 * and elevation scale with screen size.
 */
package com.zaltetia.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize

import ir.kaaveh.sdpcompose.sdp

import kotlin.jvm.internal.Ref

/**
 * None of these values is read here; each one is only passed on to the card content, so the caller
 * decides what the content sees.
 */
@Suppress("ktlint:standard:annotation")
internal class HomeActivity2_LiabilityReportUI_1_3 (
    private val `$density`: Density,
    private val `$sizeInDpDelegate`: MutableState<DpSize>,
    private val `$activity`: HomeActivity2,
    private val `$loader`: Ref.ObjectRef<MutableState<Boolean>>,
    private val `$total`: Ref.ObjectRef<MutableState<Double>>
) {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Padding goes on the card, not the box, so the shadow from the 8.sdp elevation has
            // room inside the full-width box.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.sdp),
                shape = RoundedCornerShape(16.sdp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.background
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = 8.sdp),
                content = HomeActivity2_LiabilityReportUI_1_3_1_1(`$density`,`$sizeInDpDelegate`,`$activity`,`$loader`,`$total`) )
        }

    }
}
