/*
 * Builds a list of installed packages, turning each into a UserApps record with its display label,
 * package name, version name and version code. Packages flagged as system are left out unless
 * getSysPackages is true. Results keep the order the package manager returned.
 */
package com.an.deviceinfo.userapps

import android.content.Context
import android.content.pm.ApplicationInfo

class UserAppInfo(private val context: Context) {

    fun getInstalledApps(getSysPackages: Boolean): List<UserApps> {
        val res: MutableList<UserApps> = ArrayList()
        val packs = context.packageManager.getInstalledPackages(0)
        for (i in packs.indices) {
            val p = packs[i]
            // Skip system apps unless they were asked for
            if (!getSysPackages && (p.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM) == 1) {
                continue
            }
            val newInfo = UserApps()
            // The label is resolved through the package manager, so it can differ from the package
            // name stored on the next line.
            newInfo.appName = p.applicationInfo!!.loadLabel(context.packageManager).toString()
            newInfo.packageName = p.packageName
            newInfo.versionName = p.versionName
            newInfo.versionCode = p.versionCode
            res.add(newInfo)
        }
        return res
    }
}
