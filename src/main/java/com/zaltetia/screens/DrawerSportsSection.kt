/*
 * Draws the drawer's sports block inside a lazy-column item: an 8 sdp spacer, then a rounded card
 * with the background colour, 1 sdp elevation and no border. The card's column content is filled
 * by DrawerSportsCardContent.
 */
package com.zaltetia.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.kaaveh.sdpcompose.sdp

class DrawerSportsSection(
    private val activity: HomeActivity2
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(modifier = Modifier.size(8.sdp))

        val cardColors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.background)
        val cardElevation = CardDefaults.cardElevation(defaultElevation = 1.sdp)
        val cardShape = RoundedCornerShape(8.sdp)

        // The padding modifier comes before the card's own shape and background, so the card is
        // inset 8 sdp on every side within the item.
        Card(
            modifier = Modifier.padding(8.sdp),
            shape = cardShape,
            colors = cardColors,
            elevation = cardElevation,
            border = null
        ) {
            DrawerSportsCardContent(activity).invoke(this)
        }
    }
}
