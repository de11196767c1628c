/*
 * Each run flips the activity's loginVisible flag.
 */
package com.zaltetia.screens

class HomeActivity2PerformRegistrationLinkClick: Runnable {
    override fun run() {
        activity!!.loginVisible.value = !activity!!.loginVisible.value
    }
}
