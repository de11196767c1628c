/*
 * Stores the clicked campaign's pc as the selected promo code; pc must be non-null.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.CampaignResult

internal object PromoClickHandler : (CampaignResult) -> Unit {
    override fun invoke(it: CampaignResult) {
        selectedPromoCode.value = it.pc!!
    }
}
