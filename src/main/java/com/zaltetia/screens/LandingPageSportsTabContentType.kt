package com.zaltetia.screens

import com.zaltetia.data.response.ActiveSport

/**
 * Always returns null, so every sports tab shares one content type.
 */
internal class LandingPageSportsTabContentType(private val items: List<ActiveSport>) : Function1<Int, Any?> {
    override fun invoke(i: Int): Any? {
        // No content type is used; the lookup still checks the index.
        this.items.get(i)
        return null
    }
}
