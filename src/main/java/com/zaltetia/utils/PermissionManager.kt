package com.zaltetia.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager

/**
 * activity may be null, but every check and request dereferences it with !!, so it must be set
 * whenever permissions are checked or results handled.
 */
class PermissionManager(private  var activity: Activity?) {

    private var permissionCallback:PermissionCallback? = null
    val PERMISSION_RC = 1601

    fun setOnPermissionRequest(permissionCallback:PermissionCallback?){
        this.permissionCallback = permissionCallback
        checkPermissions()
    }


    /**
     * Notifies the callback if all the required permissions are granted,
     * otherwise requests them from the activity
     */
     fun checkPermissions() {
        val permission  = requiredPermissionsStillNeeded()

        if (permission.isEmpty()) {
            // Only ever called with true here; partial grants never reach this callback.
            permissionCallback?.onPermssionGranted(true)
        } else {
            // The activity must pass its result for PERMISSION_RC back to
            // onRequestPermissionsResult, or the flow stops here.
            activity!!.requestPermissions(permission, PERMISSION_RC)
        }
    }

    /**
     * Check the required permissions
     * @return all required permissions if any of them is missing, an empty array otherwise
     */
    @SuppressLint("InlinedApi")
    private fun requiredPermissionsStillNeeded(): Array<String> {
        val permissions = getRequiredPermissions()
        for (permission in permissions) {
            if (activity!!.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // Returns the whole list, not just the missing entries, so one missing permission
                // re-requests all of them.
                return permissions
            }
        }
        return arrayOf()
    }

    /**
     * Permissions the app needs
     * @return an array of permissionsString
     */
    private fun getRequiredPermissions(): Array<String> {
        val permissions = listOf(
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        return permissions.toTypedArray()
    }

    /**
     * A permission still denied with no rationale to show counts as never-ask-again. One such
     * permission triggers onPermissionNeverAskAgain; otherwise checkPermissions runs again and
     * either grants or requests once more.
     */
    fun onRequestPermissionsResult(permissions: Array<out String>) {
        var neverAskAgain = 0
        permissions.forEach {
            if (activity!!.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED) {
                val illegal =
                    !activity!!.shouldShowRequestPermissionRationale(it) //Denied with no rationale to show: treated as never ask again
                if (illegal) {
                    neverAskAgain++
                }
            }
        }
        if (neverAskAgain > 0) {
            permissionCallback?.onPermissionNeverAskAgain()
        } else {
            checkPermissions()
        }
    }

    interface PermissionCallback{
        fun onPermissionNeverAskAgain()
        fun onPermssionGranted(isAllGranted:Boolean)
    }
}
