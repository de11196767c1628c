package com.zaltetia.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaltetia.data.BottomMenu
import com.zaltetia.utils.bounceClick
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

// A selectable tab card that shows a menu item's name and reports taps on it.
@Composable
fun CategoryTabItem(
    item: BottomMenu,
    onClick: (id: Int) -> Unit,
    isSelected: Boolean,
) {
    // Unselected cards keep a 1.dp border in a transparent color instead of none, so selecting a
    // tab changes only the color and not the card's size.
    val borderColor = if (isSelected) MaterialTheme.colorScheme.primary else Color.Transparent

    // Padding comes before clickable, so the outer 8.sdp margin is not part of the tap area.
    Card(
        modifier = Modifier
            .padding(8.sdp)
            .bounceClick()
            .clickable {
                // Only the item's id is reported, so callers track the selection by id.
                onClick(item.id)
            },
        shape = RoundedCornerShape(8.sdp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.background
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.sdp),
        border = BorderStroke(1.dp, borderColor)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.sdp, vertical = 8.sdp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // item.name must be non-null; a null name throws here while the card composes.
            Text(
                text = item.name!!,
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Medium,
                fontSize = 11.ssp,
                lineHeight = 13.ssp,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(bottom = 1.sdp)
            )
        }
    }
}
