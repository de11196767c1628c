// Stand-in for the DeviceInfo library (com.an.deviceinfo), which Maven Central does not serve.
// Written here from the app's call site (utils/Utility.kt, getDeviceInformation): the device's
// brand and model, read from android.os.Build.
package com.an.deviceinfo.device.model

import android.content.Context
import android.os.Build

class Device(@Suppress("unused") private val context: Context) {

    /** The consumer-visible brand, e.g. "google". */
    val buildBrand: String
        get() = Build.BRAND.orEmpty()

    /** The end-user-visible model name, e.g. "Pixel 8". */
    val model: String
        get() = Build.MODEL.orEmpty()
}
