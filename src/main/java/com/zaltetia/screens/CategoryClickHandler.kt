/*
 * Selects the tapped category's name and id; a null name throws.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.MarketCategory

val MarketActivity.CategoryClickHandler get() = { item: MarketCategory ->
    selectedTabName.value = item.appMarketCategoryName!!
    selectedCategoryId.value = item.appMarketCategoryId
}
