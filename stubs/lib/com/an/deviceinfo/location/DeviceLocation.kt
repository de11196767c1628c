// Stand-in for the DeviceInfo library (com.an.deviceinfo), which Maven Central does not serve.
// Written here from the app's call site (utils/Utility.kt, getDeviceInformation): the device's
// last known position and, when a geocoder could name it, its first address line.
package com.an.deviceinfo.location

class DeviceLocation(
    /** First line of the address at the position; empty when unknown. */
    val addressLine1: String,
    /** Degrees; 0.0 when no position is known. */
    val latitude: Double,
    /** Degrees; 0.0 when no position is known. */
    val longitude: Double,
)
