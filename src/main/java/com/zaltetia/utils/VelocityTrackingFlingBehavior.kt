package com.zaltetia.utils

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import kotlin.math.abs

/**
 * A FlingBehavior that publishes the live decay velocity as Compose state while it scrolls.
 */
class VelocityTrackingFlingBehavior(
    private val flingDecay: DecayAnimationSpec<Float>
) : FlingBehavior {

    // Backing state for currentVelocity
    private var _currentVelocity: MutableState<Float> = mutableStateOf(0f)

    // Expose read-only state for UI updates
    val currentVelocity: State<Float> = _currentVelocity

    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        // At 1 or less in magnitude, the fling does not animate and the velocity is returned
        // unchanged.
        return if (abs(initialVelocity) > 1f) {
            var velocityLeft = initialVelocity
            var lastValue = 0f

            // animate the decay and keep updating the velocity left while it runs
            try {
            AnimationState(
                initialValue = 0f,
                initialVelocity = initialVelocity
            ).animateDecay(flingDecay) {
                // Update the state
                _currentVelocity.value = this.velocity

                // The animation value is the cumulative offset from 0, but scrollBy takes a
                // per-frame delta.
                val delta = value - lastValue
                val consumed = scrollBy(delta)
                lastValue = value
                // After a cancel at an edge, this holds the velocity at the moment of stopping,
                // which is passed up to nested scroll.
                velocityLeft = this.velocity
                // avoid rounding errors and stop if anything is unconsumed
                if (abs(delta - consumed) > 0.5f) this.cancelAnimation()
            }
            } finally {
                _currentVelocity.value = 0f
            }

            // The [FlingBehavior] should return the velocity left when its own animation is done,
            // so to be used in nested scrolling calculations.
            velocityLeft
        } else initialVelocity
    }
}
