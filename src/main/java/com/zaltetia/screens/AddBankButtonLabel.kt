/*
 * Draws the bold 12ssp "ADD BANK" caption. It is a RowScope extension, so it can only be called
 * inside a Row-scoped content lambda.
 */
package com.zaltetia.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import ir.kaaveh.sdpcompose.ssp

@Composable
fun RowScope.AddBankButtonLabel() {
    // The onTertiary color follows the Material theme, so the caption changes with the color
    // scheme.
    Text(
        text = "ADD BANK",
        fontWeight = FontWeight.Bold,
        fontSize = 12.ssp,
        color = MaterialTheme.colorScheme.onTertiary,
    )
}
