/*
 * Compose DisposableEffect body that attaches a global-layout listener to the view, sets
 * keyboardState to Opened or Closed on each layout pass, and returns a KeyboardStateDisposable
 * holding that same listener for removal.
 */
package com.zaltetia.screens

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

private class KeyboardStateEffect(
    private val view: View,
    private val keyboardState: MutableState<HomeActivity2.Keyboard>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val onGlobalListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)
            val screenHeight = view.rootView.height
            // More than 15% of root height below the visible frame means Opened: height 2000,
            // bottom 1200 gives 800 > 300.
            keyboardState.value = if ((screenHeight - rect.bottom) > screenHeight * 0.15) HomeActivity2.Keyboard.Opened else HomeActivity2.Keyboard.Closed
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalListener)
        return KeyboardStateDisposable(view, onGlobalListener)
    }
}
