/*
 * Flashes an animated background color to its light shade and back, 500 ms each way, so the caller
 * is suspended for about one second.
 */
package com.zaltetia.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color
import com.zaltetia.ui.theme.backColor
import com.zaltetia.ui.theme.backColorLight

suspend fun animateBackColor(animatedBackColor: Animatable<Color, AnimationVector4D>) {
    animatedBackColor.animateTo(
        backColorLight, animationSpec = tween(500)
    )
    // Starts only after the first leg ends, because animateTo suspends until it finishes.
    animatedBackColor.animateTo(
        backColor, animationSpec = tween(500)
    )
}
