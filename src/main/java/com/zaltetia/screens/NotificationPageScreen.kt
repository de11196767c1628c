/*
 * Shows the notification page by handing all drawing to InitNotificatonPage.
 */
package com.zaltetia.screens

import androidx.compose.runtime.Composable

/**
 * The notification list.
 */
@Composable
fun NotificationPageScreen(homeActivity: HomeActivity2) {
    InitNotificatonPage()
}
