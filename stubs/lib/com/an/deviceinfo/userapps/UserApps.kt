// Stand-in for the DeviceInfo library (com.an.deviceinfo), which Maven Central does not serve.
// Written here from its one user, the app's own userapps/UserAppInfo.kt, which fills one of these
// per installed package through the setters below.
package com.an.deviceinfo.userapps

class UserApps {
    /** The label shown to users. */
    var appName: String? = null
    var packageName: String? = null
    var versionName: String? = null
    var versionCode: Int = 0

    override fun toString(): String = "UserApps(appName=$appName, packageName=$packageName, " +
        "versionName=$versionName, versionCode=$versionCode)"
}
