/*
 * Campaign subscription error handler that takes no arguments and has an empty body.
 */
package com.zaltetia.screens

fun CampaignSubscriptionErrorHandler() {

}
