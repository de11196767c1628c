/*
 * Orders MarketCategory items by ascending appDisplayOrder; elements of any other type fail the
 * cast with ClassCastException.
 */
package com.zaltetia

import com.zaltetia.data.response.MarketCategory

class LoginScreenMarketCategoryComparator<T> : Comparator<T> {
    override fun compare(left: T, right: T): Int {
        val first = left as MarketCategory
        val second = right as MarketCategory
        return kotlin.comparisons.compareValues(first.appDisplayOrder, second.appDisplayOrder)
    }
}
