package com.zaltetia.screens

import com.zaltetia.BaseActivity

/**
 * The home shell that sign-in opens. Holds, so far, what the compiled callers use.
 */
class HomeActivity2 : BaseActivity() {
    override fun onNetworkChange() {
    }
}
