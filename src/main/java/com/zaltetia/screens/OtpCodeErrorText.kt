/*
 * Shows the current code error message as small red text, padded 6 sdp from the start and 4 sdp
 * from the top.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlin.jvm.internal.Ref

internal class OtpCodeErrorText(private val codeError: Ref.ObjectRef<MutableState<String>>) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Reading the MutableState's value here ties this Text to that state, so Compose redraws
        // it when the message changes; an empty message renders as empty text.
        Text(
            text = codeError.element.value,
            modifier = Modifier.padding(start = 6.sdp, top = 4.sdp),
            color = Color.Red,
            fontSize = 10.ssp,
            lineHeight = 13.ssp
        )
    }
}
