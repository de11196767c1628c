/*
 * Handles the logout confirmation: only while isClick is true does it clear that flag, hide the
 * dialog, log out through the preference manager and finish the activity.
 */
package com.zaltetia.screens

import com.zaltetia.CommonApp

internal class LogOutDialogConfirm(
    private val homeActivity: HomeActivity2
) : Function0<Unit> {
    override fun invoke() {
        if (activity!!.isClick.value) {
            activity!!.isClick.value = false
            homeActivity.logOutDailogVisible.value = false
            CommonApp.instance?.preferenceManager?.doLogout(
                homeActivity.context!!,
                homeActivity
            )
            homeActivity.finish()
        }
    }
}
