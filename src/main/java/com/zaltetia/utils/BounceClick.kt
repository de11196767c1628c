/*
 * Scales an element to 95% while a pointer is down and animates it back to full size on release or
 * cancel. One pressed flag drives both the scale animation and the gesture loop.
 */
package com.zaltetia.utils

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput

/** Shrinks the element a little while it is pressed and springs back on release. */
fun Modifier.bounceClick() = composed {
    var pressed by remember { mutableStateOf(false) }
    // Changing the target starts a spring back toward it, so a quick tap may never reach 0.95.
    val scale by animateFloatAsState(if (pressed) 0.95f else 1f, label = "bounceClick")
    this
        .graphicsLayer {
            // Scaling happens in the graphics layer, so the layout size and neighbours do not
            // move.
            scaleX = scale
            scaleY = scale
        }
        .pointerInput(pressed) {
            // pointerInput is keyed on pressed, so each flip restarts the block, and each run
            // waits for one event: a down while released, an up or cancel while pressed.
            awaitPointerEventScope {
                pressed = if (pressed) {
                    waitForUpOrCancellation()
                    false
                } else {
                    // false lets a down that another handler already consumed still count, so the
                    // bounce works alongside clickable.
                    awaitFirstDown(false)
                    true
                }
            }
        }
}
