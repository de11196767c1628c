/*
 * Passes a campaign response, from within a coroutine scope, to
 * handleCampaignSubscriptionResponse.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.CampaignResponse
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.CampaignSubscriptionEffect(data: CampaignResponse) {
    handleCampaignSubscriptionResponse(data)
}
