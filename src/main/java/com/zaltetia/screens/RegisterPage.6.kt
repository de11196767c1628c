package com.zaltetia.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import com.zaltetia.data.response.CampaignResult
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ItemPromoCode(promo: CampaignResult, selectedPromo: MutableState<String>, isSelected: Boolean) {
    // This scope is tied to this item's composition, not to the screen.
    val localScope:CoroutineScope = rememberCoroutineScope()
    Box(
        modifier = Modifier
            .padding(4.sdp)
            .background(MaterialTheme.colorScheme.background, RoundedCornerShape(8.sdp))
            .border(
                BorderStroke(1.sdp, MaterialTheme.colorScheme.primary),
                RoundedCornerShape(8.sdp)
            )
            .fillMaxWidth()
            .widthIn(min = 50.sdp)
            .clickable {
                // Both the shared state and setPromoCode get the same value, with null pc becoming
                // "". Tapping again re-selects rather than toggling off.
                selectedPromo.value = promo.pc ?: ""
                setPromoCode(promo.pc ?: "")
            }
    ) {
        // The gradient is clipped to the same 8.sdp corners so it stays inside the border.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            MaterialTheme.colorScheme.background, MaterialTheme.colorScheme.primary
                        )
                    ), RoundedCornerShape(8.sdp)
                )
                .padding(8.sdp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // onCheckedChange ignores the new checked value, so unchecking re-selects this
                // same promo. The selection can only move to another item and is never cleared
                // here.
                Checkbox(
                    checked = isSelected,
                    onCheckedChange = {
                        selectedPromo.value = promo.pc ?: ""
                        setPromoCode(promo.pc ?: "")
                    },
                    modifier = Modifier.scale(0.8f).size(24.sdp)
                )
                Spacer(modifier = Modifier.size(8.sdp))
                // A null cn shows "N/A".
                Text(
                    text = promo.cn ?: "N/A",
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 14.ssp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 15.ssp
                )
            }

            Spacer(modifier = Modifier.size(4.sdp))


            // This has its own clickable, so a tap here opens details without also selecting the
            // promo through the card's clickable.
            Text(
                text = "Read more",
                modifier = Modifier.align(Alignment.End).clickable {
                    // Remember which promo's details to show, then open them
                    getSelectedPromoDetails().value = promo
                    // The promo is stored before the launch, so readMorePromoDetails sees this
                    // item. localScope cancels the work if this item leaves composition.
                    localScope.launch {
                        readMorePromoDetails()
                    }

                },
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 9.ssp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 9.ssp
            )

        }
    }
}
