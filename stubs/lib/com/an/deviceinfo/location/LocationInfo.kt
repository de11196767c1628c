// Stand-in for the DeviceInfo library (com.an.deviceinfo), which Maven Central does not serve.
// Written here from the app's call site (utils/Utility.kt, getDeviceInformation): the newest last
// known location over the enabled providers of LocationManager, with its address from Geocoder
// when one is present. Missing permission, no provider or a failing geocoder give empty values.
package com.an.deviceinfo.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import java.util.Locale

class LocationInfo(private val context: Context) {

    /** Read anew on each access; it never starts a location request, it only reads the last fix. */
    val location: DeviceLocation
        get() {
            val fix = lastKnownLocation() ?: return DeviceLocation("", 0.0, 0.0)
            return DeviceLocation(addressOf(fix), fix.latitude, fix.longitude)
        }

    @SuppressLint("MissingPermission")
    private fun lastKnownLocation(): Location? {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        val providers = try {
            manager.getProviders(true)
        } catch (e: SecurityException) {
            return null
        }
        var newest: Location? = null
        for (provider in providers) {
            val fix = try {
                manager.getLastKnownLocation(provider)
            } catch (e: SecurityException) {
                null
            } catch (e: IllegalArgumentException) {
                null
            } ?: continue
            if (newest == null || fix.time > newest.time) newest = fix
        }
        return newest
    }

    private fun addressOf(fix: Location): String {
        if (!Geocoder.isPresent()) return ""
        return try {
            @Suppress("DEPRECATION")
            val addresses = Geocoder(context, Locale.getDefault()).getFromLocation(fix.latitude, fix.longitude, 1)
            addresses?.firstOrNull()?.getAddressLine(0).orEmpty()
        } catch (e: Exception) {
            // No network, no back end service, or bad coordinates: the address stays unknown.
            ""
        }
    }
}
