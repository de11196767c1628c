/*
 * Disposal result that removes the stored global-layout listener from the view's tree observer, so
 * keyboard state stops updating once Compose disposes the effect.
 */
package com.zaltetia.screens

import android.view.View
import android.view.ViewTreeObserver

import androidx.compose.runtime.DisposableEffectResult

/**
 * Keyboard state detection
 */
class KeyboardStateDisposable(
    private val view: View,
    private val onGlobalListener: ViewTreeObserver.OnGlobalLayoutListener,
) : DisposableEffectResult {
    override fun dispose() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalListener)
    }
}
