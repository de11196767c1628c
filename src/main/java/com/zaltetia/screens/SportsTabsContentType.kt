package com.zaltetia.screens

import com.zaltetia.data.response.ActiveSport

// Reads the item but gives every item a null content type
internal class SportsTabsContentType(val items: List<ActiveSport>) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        // The lookup still throws for an index outside items.
        var items = items.get(p1)
        return null
    }

}
