/*
 * Runs the action for a tapped drawer utility row, chosen by the integer type that row reports.
 * Types other than 0, 1 and 2 do nothing. The coroutine scope is read from its Ref at tap time, so
 * its element must be set before any tap.
 */
package com.zaltetia.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class DrawerUtilityClick(
    private val activity: HomeActivity2,
    private val scope: Ref.ObjectRef<CoroutineScope>
) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(type: Int) {
        with(activity) {
            when (type) {
                0 -> {
                    // Shared manager from HomePage gets the toggled value of the activity's own manager
                    preferanceManager!!.darkMode = !preferenceManager.darkMode
                    darkTheme.value = preferenceManager.darkMode
                }
                1 -> {
                    // Both steps run in one coroutine, so the quick bet sheet shows only after the
                    // suspending drawer close returns.
                    this@DrawerUtilityClick.scope.element.launch {
                        drawerState.close()
                        quickBetSheetVisible.show()
                    }
                }
                2 -> {
                    this@DrawerUtilityClick.scope.element.launch { drawerState.close() }
                    navController.navigate("promotion")
                }
            }
        }
    }
}
