/*
 * Builds Retrofit service instances for a given base URL and turns network failures into text for
 * the user. Each getApiService call creates a new NetWorkClient, and getErrorMessage needs a
 * Context to resolve string resources.
 */
package com.zaltetia.remote

import android.content.Context
import com.zaltetia.R
import java.io.IOException
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.internal.http2.StreamResetException
import retrofit2.HttpException

open class ApiRepository(private var context: Context? = null) {

    fun getApiService(url: String): ApiService {
        // The !! throws a NullPointerException here if no client is returned.
        return NetWorkClient(url).getClientWithRxJavaFactory(context)!!.create(ApiService::class.java)
    }

    /**
     * Returns null for a missing Context, stream resets, HTTP 401 and unknown hosts. Malformed
     * URLs map to error_server_error, and any other error returns its own message.
     */
    private fun getErrorMessage(e: Throwable): String? {
        val context = this.context
        if (context == null) {
            return null
        }
        if (e is StreamResetException) {
            return null
        } else if (e is HttpException) {
            return if (e.code() == 401) {
                null
            } else {
                e.message
            }
        } else if (e is SocketTimeoutException) {
            return e.message
        } else if (e is MalformedURLException) {
            return context!!.getString(R.string.error_server_error)
        } else if (e is UnknownHostException) {
            return null
        } else if (e is IOException) {
            return e.message
        }
        return e.message
    }

}
