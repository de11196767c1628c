/*
 * Draws a password visibility icon from the vector it is given, tinted with the theme's
 * onBackground colour.
 */
package com.zaltetia.screens

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/** Icon showing the password visibility state. */
internal class PasswordVisibilityIcon(
    private val image: ImageVector
) {
    /**
     * Without the operator modifier, callers must write invoke() by name.
     */
    @Composable
    fun invoke() {
        Icon(
            imageVector = image,
            contentDescription = "",
            tint = MaterialTheme.colorScheme.onBackground
        )
    }
}
