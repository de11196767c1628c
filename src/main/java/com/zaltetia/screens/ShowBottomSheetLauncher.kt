package com.zaltetia.screens

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches a coroutine in the referenced scope that shows the bottom sheet
 */
class ShowBottomSheetLauncher(
    private val scope: Ref.ObjectRef<CoroutineScope>
) : () -> Unit {
    override fun invoke() {
        // The scope is read from the ref on each call, so a later reassignment is used.
        scope.element.launch { showBottomSheetCoroutine() }
    }
}
