/*
 * Holds four nullable string settings, each null until assigned.
 */
package com.zaltetia.data.response

data class AppConfig(
    var appRateSignalr: String? = null,
    var appNotificationSignalr: String? = null,
    var appSocketRateUrl: String? = null,
    var appStreamUrl:String? = null
)
