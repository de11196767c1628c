/*
 * Closes the activity's drawer and then shows search; both steps run in order inside one launched
 * coroutine, so search becomes visible only after the close call returns.
 */
package com.zaltetia.screens

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CloseDrawerSearchClick(
    private val scope: Ref.ObjectRef<CoroutineScope>,
    private val activity: HomeActivity2
) {
    operator fun invoke() {
        scope.element.launch {
            activity.drawerState.close()
            activity.isSearchVisible.value = true
        }
    }
}
