package com.zaltetia.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.kevinnzou.web.WebView
import com.kevinnzou.web.rememberWebViewState

/**
 * The casino game: the lobby URL that callAPICasinoToken stored, in a web view with JavaScript
 * and DOM storage on (settings as in the stream page).
 */
@Composable
fun GameWebviewScreen(homeActivity: HomeActivity2) {
    val state = rememberWebViewState(url = homeActivity.gameWebviewUrl.value)
    WebView(
        state = state,
        modifier = Modifier.fillMaxSize(),
        captureBackPresses = true,
        onCreated = { webView ->
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
        }
    )
}
