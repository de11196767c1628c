/*
 * Reports the pager's page count as the current size of promoList.
 */
package com.zaltetia.screens

internal object PromoSliderPageCount : Function0<Int> {
    override fun invoke() = promoList.size
}
