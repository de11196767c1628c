/*
 * Runnable that hides the login loader and then toasts the throwable's message on lcontext.
 */
package com.zaltetia.screens

import android.widget.Toast

internal class OtpLoginErrorHandler(private val throwable: Throwable) : Runnable {
   public override fun run() {
      loginLoaderVisible.value = false;
      Toast.makeText(lcontext, "" + throwable.message, 1).show();
   }
}
