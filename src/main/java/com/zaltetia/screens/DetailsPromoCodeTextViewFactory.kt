/*
 * Builds a fresh MaterialTextView for the given context on each invocation.
 */
package com.zaltetia.screens

import android.content.Context
import com.google.android.material.textview.MaterialTextView

internal object DetailsPromoCodeTextViewFactory : Function1<Context, MaterialTextView> {
    override fun invoke(it: Context) = MaterialTextView(it)
}
