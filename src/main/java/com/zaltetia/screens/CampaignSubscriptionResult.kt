/*
 * Forwards a campaign response unchanged to handleCampaignSubscriptionResponse.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.CampaignResponse

fun campaignSubscriptionResult(response: CampaignResponse) {
    handleCampaignSubscriptionResponse(response)
}
