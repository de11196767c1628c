package com.zaltetia.screens

/**
 * A stateless no-op handler, shared as one object instance.
 */
internal object TrendingItemClick : Function0<Unit> {
    override operator fun invoke() {
        // Clicking a trending item does nothing
    }
}
