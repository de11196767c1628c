/*
 * Builds a Retrofit client for the remote API. The constructor makes the base URL end with a
 * slash. getRetrofitBuilder sets up OkHttp with 60-second timeouts, an optional Chucker
 * interceptor, a 401 interceptor and Gson. getClientWithRxJavaFactory adds the RxJava2 adapter,
 * and each call builds a new OkHttpClient.
 */
package com.zaltetia.remote

import android.content.Context

import com.chuckerteam.chucker.api.ChuckerInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NetWorkClient(val url: String?) {
    private val TIMEOUT_SECONDS = 60L
    private var baseUrl: String? = null

    init {
        if (url == null) {
            baseUrl = ""
        } else
        // Make sure the base URL ends with a slash
        baseUrl = if ((url.lastIndexOf("/") != (url.length - 1))) {
            "$url/"
        } else {
            // Example: for "host/v1" the last slash is at index 4 and length minus one is 6, so a
            // slash is appended. An empty string gives -1 on both sides and stays empty.
            url
        }
    }

    private fun getRetrofitBuilder(context : Context?): Retrofit.Builder {
        val builder = OkHttpClient.Builder()
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        // for chucker
        context?.let {
            // Added before the authorization interceptor, so Chucker wraps it and records every
            // response, 401s included.
            builder.addInterceptor(ChuckerInterceptor(it))
        }
        val okHttpClient =
            builder
                .addInterceptor(AuthorizationInterceptor())
                .build()

        return Retrofit.Builder()
            .baseUrl(baseUrl!!)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())

    }

    class AuthorizationInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val response = chain.proceed(request)
            // Cancel the call when the server answers unauthorized
            if (response.code == 401) {
                // The response is still returned after the cancel, so the caller receives the 401
                // response.
                chain.call().cancel()
            }
            return response
        }
    }

    fun getClientWithRxJavaFactory(context : Context?): Retrofit {
        return getRetrofitBuilder(context)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
}
