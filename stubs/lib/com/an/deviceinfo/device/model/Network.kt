// Stand-in for the DeviceInfo library (com.an.deviceinfo), which Maven Central does not serve.
// Written here from the app's call site (utils/Utility.kt, getDeviceInformation): phone facts read
// from TelephonyManager. A value the app may not read (SecurityException, e.g. without
// READ_PHONE_STATE, or the IMEI on API 29+) or that the device lacks is an empty string.
package com.an.deviceinfo.device.model

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

class Network(private val context: Context) {

    private val telephony: TelephonyManager?
        get() = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    /** The device's IMEI (or, before API 26, its device id). */
    @Suppress("DEPRECATION")
    @get:SuppressLint("MissingPermission", "HardwareIds")
    val imei: String
        get() = read { tm ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) tm.imei else tm.deviceId
        }

    /** The radio type: "GSM", "CDMA", "SIP" or "NONE". */
    val phoneType: String
        get() = read { tm ->
            when (tm.phoneType) {
                TelephonyManager.PHONE_TYPE_GSM -> "GSM"
                TelephonyManager.PHONE_TYPE_CDMA -> "CDMA"
                TelephonyManager.PHONE_TYPE_SIP -> "SIP"
                else -> "NONE"
            }
        }

    /** The name of the registered network operator, e.g. "Vodafone". */
    val operator: String
        get() = read { tm -> tm.networkOperatorName }

    /** The line-1 phone number, when the SIM carries it. */
    @Suppress("DEPRECATION")
    @get:SuppressLint("MissingPermission", "HardwareIds")
    val phoneNumber: String
        get() = read { tm -> tm.line1Number }

    private inline fun read(block: (TelephonyManager) -> String?): String {
        val tm = telephony ?: return ""
        return try {
            block(tm).orEmpty()
        } catch (e: SecurityException) {
            ""
        }
    }
}
