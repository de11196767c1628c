/*
 * Returns the current number of entries in bannerList, read on each call.
 */
package com.zaltetia.screens

object BannerPageCount : () -> Int {
    override fun invoke(): Int = bannerList.value.size
}
