/*
 * Forwards a notification response unchanged to handleNotificationResponse.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.NotificationResponse

fun HomeActivity2.handleGetNotificationResponse(data: NotificationResponse) {
    handleNotificationResponse(data)
}
