/*
 * Handles a sport tab click by storing the chosen sport in both the selection state and the
 * landing field, then navigating to the home route from a coroutine in the shared scope.
 */
package com.zaltetia.screens

import androidx.navigation.NavController
import com.zaltetia.data.response.ActiveSport
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class SportTopTabClick(
    private val scope: Ref.ObjectRef<CoroutineScope>) : Function1<ActiveSport, Job> {
    public override fun invoke(item: ActiveSport): Job {
        selectedSport.value = item.appSport!!
        landingSelectedSport = item.appSport!!
        // Both fields are set before the launch, so home navigation follows the sport update; if
        // the activity or its controller is null, the coroutine does nothing.
        return scope.element.launch {
            val homeActivity: HomeActivity2? = activity
            if (homeActivity != null) {
                val navController: NavController? = homeActivity.navController
                if (navController != null) {
                    navController.navigate("home")
                }
            }
        }
    }
}
