/*
 * Shows a web page, taken from the intent's "url" extra, inside a Compose WebView. It sends
 * certain navigations out of the page and connects HTML file inputs to a system picker. onCreate
 * reads the URL and composes InitWebView under the app theme. InitWebView builds the page state, a
 * client that closes the activity or hands links to other apps, and a chrome client that starts a
 * file chooser. The chooser flow shares fileChooserValueCallback: onShowFileChooser stores it
 * before launching, and the launcher's result callback answers it with the picked URIs or null.
 */
package com.zaltetia.screens

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.zaltetia.BaseActivity
import com.zaltetia.ui.theme.ComposeDemoAppTheme
import com.kevinnzou.web.LoadingState
import com.kevinnzou.web.WebView
import com.kevinnzou.web.rememberWebViewState
import ir.kaaveh.sdpcompose.sdp

class WebViewActivity : BaseActivity() {
    /**
     * Set by onShowFileChooser before the picker opens and read by the launcher's result callback,
     * so the two halves of one chooser request meet here.
     */
    private var fileChooserValueCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    private val fileChooserResultLauncher: ActivityResultLauncher<Intent> = createFileChooserResultLauncher()
    override fun onNetworkChange() {
        TODO("Not yet implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is required: the `!!` below throws if the starting intent carries no "url"
        // string.
        val url = intent.getStringExtra("url")
        setContent {
            ComposeDemoAppTheme(
                preferenceManager.darkMode,
                appViewModel.appId
            ) {
                InitWebView(url!!)
            }
        }
    }

    @Composable
    fun InitWebView(url: String) {
        // Remembered so recompositions keep the same state object, then published to the
        // activity-wide loaderVisible so web client callbacks can switch it.
        val loaderState = remember { mutableStateOf(true) }
        loaderVisible = loaderState
        // Keyed to url; its loadingState drives the fade overlay further down.
        val state = rememberWebViewState(url = url)
        val loadingState = state.loadingState

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(Color.Transparent),
            contentAlignment = Alignment.TopStart,
        ) {
            val contentModifier = Modifier
                .padding(start = 4.sdp, end = 4.sdp, bottom = 4.sdp)
                .animateContentSize()
                .defaultMinSize(minHeight = 50.sdp)
                .fillMaxHeight()
            val navigator = object : com.kevinnzou.web.AccompanistWebViewClient() {
                override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                }

                override fun onPageFinished(view: WebView, url: String?) {

                    super.onPageFinished(view, url)
                }

                // Decides per navigation whether the WebView loads it itself (false via super) or
                // the app takes over (true).
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?,
                ): Boolean {
                    Log.d("website request : ", " : " + request?.url.toString())

                    // Substring match: any URL containing the stored website URL, e.g. a link back
                    // to the site's own address, ends the activity instead of loading.
                    // keyWebsiteUrl must be non-null or `!!` throws.
                    if (request?.url.toString().contains(preferenceManager.keyWebsiteUrl!!)) {
                        finish()
                        return true
                    } else if (request?.url.toString().contains("pay?") ||
                        request?.url.toString().contains("javacript:void(0)")
                    ) {
                        // Such links are passed to whatever installed app handles the URI. If none
                        // does, startActivity throws, and the catch shows a toast instead. The
                        // WebView never loads them either way, because true is returned.
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(request?.url.toString())
                            startActivity(intent)
                        } catch (e: Exception) {
                            Toast.makeText(
                                this@WebViewActivity,
                                "App not install on these device!",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                        return true
                    }


                    // Every other URL gets the library client's default handling.
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }
            val client = object : com.kevinnzou.web.AccompanistWebChromeClient() {
                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams?,
                ): Boolean {
                    try {
                        // Stored before launch so the activity result can be delivered to this
                        // exact request.
                        fileChooserValueCallback = filePathCallback
                        fileChooserResultLauncher.launch(fileChooserParams!!.createIntent())
                    } catch (e: ActivityNotFoundException) {
                        // WebView expects exactly one onReceiveValue call for each chooser it was
                        // told is handled. Answering null here frees the input so it can be used
                        // again.
                        fileChooserValueCallback = null
                        filePathCallback?.onReceiveValue(null)
                    }

                    // Returning true tells WebView the app owns the chooser, and the callback will
                    // be answered later.
                    return true
                }
            }

            // captureBackPresses lets Back step through web history before leaving the activity.
            // Multiple-window support and script-opened windows are enabled for pages that open
            // popups.
            WebView(
                state = state,
                modifier = contentModifier,
                captureBackPresses = true,
                onCreated = {
                    it.settings.javaScriptEnabled = true
                    it.settings.domStorageEnabled = true
                    it.settings.javaScriptCanOpenWindowsAutomatically = true
                    it.settings.setSupportMultipleWindows(true)
                    it.layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                },
                client = navigator,
                chromeClient = client
            )
            // Visible only while the page state reports Loading, and fades in and out at the edges
            // of each load.
            AnimatedVisibility(
                visible = loadingState is LoadingState.Loading,
                enter = fadeIn(),
                exit = fadeOut()
            ) {

            }
        }
    }

    /**
     * On RESULT_OK, parseResult turns the returned intent into a Uri array for the page's file
     * input. Any other result, such as the user cancelling, sends null, so the input is not left
     * waiting.
     */
    private fun createFileChooserResultLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                fileChooserValueCallback?.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)
                )

            } else {
                fileChooserValueCallback?.onReceiveValue(null)
            }
        }
    }

    /**
     * Plain WebViewClient with the same finish-on-site-URL and "pay?" routing as navigator. It
     * also switches loaderVisible on when a page starts, and off on finish or error.
     */
    inner class CustomWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            Log.d("website request : ", " : " + request.url)
            if (request.url.toString().contains(preferenceManager.keyWebsiteUrl!!)) {
                finish()
                return true
            } else if (request.url.toString().contains("pay?")) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(request.url.toString())
                    startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(
                        this@WebViewActivity,
                        "App not install on these device!",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                return true
            }

            return super.shouldOverrideUrlLoading(view, request)
        }


        /**
         * Shows the numeric error code as a toast and hides the loader, so a failed load does not
         * leave the indicator spinning.
         */
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String,
        ) {
            Toast.makeText(this@WebViewActivity, "" + errorCode, Toast.LENGTH_LONG).show()
            loaderVisible.value = false
        }

        /**
         * Fires for HTTP error responses, including subresource ones. A single failing image can
         * therefore hide the loader before the page finishes.
         */
        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse,
        ) {
            loaderVisible.value = false
        }


        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            loaderVisible.value = false
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            loaderVisible.value = true
        }
    }

    class CustomWebChromeClient : WebChromeClient() {

        /**
         * Progress updates are received and ignored.
         */
        override fun onProgressChanged(view: WebView, newProgress: Int) {

        }
    }

}
