/*
 * Each run flips the activity's registerVisible flag.
 */
package com.zaltetia.screens

class HomeActivity2PerformLoginLinkClick: Runnable {
    override fun run() {
        activity!!.registerVisible.value = !activity!!.registerVisible.value
    }
}
