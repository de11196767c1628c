/*
 * Closes the activity's drawer on click by launching a coroutine in whichever scope the shared Ref
 * holds at the moment of the call.
 */
package com.zaltetia.screens

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CloseDrawerClick(
    private val scope: Ref.ObjectRef<CoroutineScope>,
    private val activity: HomeActivity2
) {
    operator fun invoke() {
        scope.element.launch {
            activity.drawerState.close()
        }
    }
}
