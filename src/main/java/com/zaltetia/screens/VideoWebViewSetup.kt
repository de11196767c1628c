/*
 * Prepares a WebView for video by turning on JavaScript and DOM storage, giving it a transparent
 * background and making it fill its parent.
 */
package com.zaltetia.screens

import android.view.ViewGroup
import android.webkit.WebView

object VideoWebViewSetup : (WebView) -> Unit {

    override fun invoke(webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Throws if context is null when this runs.
        webView.setBackgroundColor(context!!.resources.getColor(android.R.color.transparent))
        webView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }


}
