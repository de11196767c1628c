/*
 * Looks up the system ConnectivityManager when built; ConnectivityObserver declares no members to
 * implement.
 */
package com.zaltetia.utils

import android.content.Context
import android.net.ConnectivityManager

class NetworkConnectivityObserver(context: Context) : ConnectivityObserver {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}
