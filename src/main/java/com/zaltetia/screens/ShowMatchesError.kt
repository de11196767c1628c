/*
 * Hides the loader first, then shows the error message as a long toast.
 */
package com.zaltetia.screens

import android.widget.Toast

fun showMatchesError(throwable: Throwable) {
    showLoader(false)
    Toast.makeText(context,throwable.message.toString(),Toast.LENGTH_LONG).show()
}
