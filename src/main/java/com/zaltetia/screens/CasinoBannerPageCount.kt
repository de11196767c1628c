/*
 * Returns the current size of bannerList's value each time it is invoked.
 */
package com.zaltetia.screens

internal object CasinoBannerPageCount : Function0<Int> {
    override fun invoke(): Int = bannerList.value.size
}
