/*
 * Fades content in once, when it first enters composition: the transition state starts hidden and
 * targets visible, and remember keeps that state across recompositions so the fade isn't replayed.
 */
package com.zaltetia.utils

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun AnimateContent(content: @Composable () -> Unit) {
    AnimatedVisibility (
        visibleState = remember { MutableTransitionState(false).apply { targetState = true } },
        modifier = Modifier,
        enter = fadeIn(initialAlpha = 0.3f),
        exit = fadeOut(targetAlpha = 0f)
    ){
        content()
    }
}
