package com.zaltetia.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient

object CustomTabsPackageHelper {
    /**
     * A browser that serves Custom Tabs, else the default browser; "" when there is none.
     */
    fun getPackageNameToUse(context: Context): String {
        CustomTabsClient.getPackageName(context, null)?.let { return it }
        val browser = Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
        return context.packageManager.resolveActivity(browser, PackageManager.MATCH_DEFAULT_ONLY)
            ?.activityInfo?.packageName ?: ""
    }
}
