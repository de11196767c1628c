/*
 * Declares a nullable top-level WebView shared across the package, null until assigned.
 */
package com.zaltetia.screens

import android.webkit.WebView

var web: WebView? = null
