/*
 * Supplies a new mutable state flag, starting as false, on every invocation.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ShowDetailsStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
