/*
 * Holds mutable, nullable configuration strings; every property defaults to null, so an instance
 * can be built without arguments.
 */
package com.zaltetia.data.response

/**
 * SiteCode keeps its capital letter, so its accessor is getSiteCode.
 */
data class CommonAppConfig(var appLiveScoreUrl: String? = null, var appLiveScoreUrlendpoint:String? = null, var appVideoLink:String? = null, var appStreamPreFix:String? = null,
                           var appCasinoGameDefaultMessage:String? = null, var appLivecasinoapiUrl:String? = null,var appLiveteenpattiUrl:String? = null,var SiteCode:String? = null,
                           var appScoreWidgetUrl:String? = null,var externalVideoUrl:String? = null)
