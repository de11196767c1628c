/*
 * Pulses an animated layer color to its light variant and back, 500 ms per leg, so the call
 * suspends for about one second.
 */
package com.zaltetia.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color
import com.zaltetia.ui.theme.layColor
import com.zaltetia.ui.theme.layColorLight

suspend fun animateLayColor(animatedLayColor: Animatable<Color, AnimationVector4D>) {
    animatedLayColor.animateTo(
        layColorLight, animationSpec = tween(500)
    )
    // Starts only after the first leg ends, so the two legs never overlap.
    animatedLayColor.animateTo(
        layColor, animationSpec = tween(500)
    )
}
