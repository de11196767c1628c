/*
 * Turns showing the bottom sheet into a no-argument callback that launches a coroutine.
 */
package com.zaltetia.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class ShowThBottomSheetLauncher(
    private val scope: Ref.ObjectRef<CoroutineScope>,
) : () -> Unit {
    override fun invoke() {
        // The scope is read from the ref on each call, so a reassigned element is used.
        scope.element.launch { ShowThBottomSheetTask().invoke() }
    }
}
