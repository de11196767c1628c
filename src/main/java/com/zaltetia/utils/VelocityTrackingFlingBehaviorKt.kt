/*
 * Creates a VelocityTrackingFlingBehavior with the platform spline-based decay and remembers it,
 * rebuilding it only when that decay spec instance changes across recompositions.
 */
@file:JvmName("VelocityTrackingFlingBehaviorKt")

package com.zaltetia.utils

import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberVelocityTrackingFlingBehavior(): VelocityTrackingFlingBehavior {
    val decayAnimationSpec = rememberSplineBasedDecay<Float>()
    return remember(decayAnimationSpec) { VelocityTrackingFlingBehavior(decayAnimationSpec) }
}
