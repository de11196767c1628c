/*
 * Toggles video visibility on marketPage and, on hiding, pauses the WebView and blanks its page.
 */
package com.zaltetia.screens

object VideoToggle : () -> Unit {

    override fun invoke() { with(marketPage!!) {
        videoVisible.value = !videoVisible.value
        // Cleanup runs only when the new value is hidden.
        if (!videoVisible.value) {
            videoView?.onPause()
            videoView?.stopLoading()
            videoView?.loadUrl("about:blank")
            videoView?.clearHistory()
            videoView?.loadUrl("")
        }
    } }

}
