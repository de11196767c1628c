/*
 * Returns the fling behavior's current velocity after passing it through normalizeVelocity.
 */
package com.zaltetia.screens

object SportsPageContentNormalizedVelocity : () -> Float {
    override fun invoke(): Float = normalizeVelocity(velocityTrackingFlingBehavior.currentVelocity.value)
}
