/*
 * Shows a match's date label above its time in a top-aligned, horizontally centred column with a
 * small gap between the two. Both strings come from refs read at composition, and both lines use
 * white text for an in-play match and black otherwise.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.zaltetia.data.response.ActiveMatch
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlin.jvm.internal.Ref

internal class MatchDateTimeContent(
    private val dateLable: Ref.ObjectRef<String>,
    private val match: ActiveMatch,
    private val time: Ref.ObjectRef<String>
) {
    @Composable
    fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only the date line is bold; the time line below keeps the default weight at the same
            // 8.ssp size.
            Text(
                text = dateLable.element,
                color = if (match.isAppInPlay) Color.White else Color.Black,
                fontSize = 8.ssp,
                fontWeight = FontWeight.Bold,
                lineHeight = 9.ssp
            )
            // A fixed 2.sdp gap keeps the date and time lines apart, and it scales with the screen
            // like the other sdp sizes.
            Spacer(Modifier.size(2.sdp))
            Text(
                text = time.element,
                color = if (match.isAppInPlay) Color.White else Color.Black,
                lineHeight = 9.ssp,
                fontSize = 8.ssp
            )
        }
    }
}
