/*
 * Coroutine exception handler registered under the supplied key; it prints the stack trace and
 * writes a debug line tagged "liability report : ", absorbing the exception without rethrowing.
 */
package com.zaltetia.screens

import android.util.Log

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class LiabilityReportExceptionHandler(  key: CoroutineExceptionHandler.Key ) :
    CoroutineExceptionHandler, AbstractCoroutineContextElement(key)  {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        exception.printStackTrace()
        exception.printStackTrace()
        Log.d("liability report : ", Unit.toString());
    }
}
