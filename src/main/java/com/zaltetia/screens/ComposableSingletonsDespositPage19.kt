/*
 * Supplies row content made of a single bold 12.ssp "Home" label.
 */
package com.zaltetia.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import ir.kaaveh.sdpcompose.ssp

/**
 * The text colour is read from the enclosing MaterialTheme's onTertiary, so it follows whichever
 * theme wraps the caller.
 */
internal val ComposableSingletonsDespositPage19: @Composable RowScope.() -> Unit = {

        Text(text = "Home", fontSize = 12.ssp, fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onTertiary
        )
}
