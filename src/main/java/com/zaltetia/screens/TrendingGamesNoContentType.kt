/*
 * Content-type function that returns null for every item, so all items share one type.
 */
package com.zaltetia.screens

object TrendingGamesNoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
