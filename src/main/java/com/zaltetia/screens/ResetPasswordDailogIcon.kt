/*
 * Composable icon slot for the reset password dialog. It draws the vector passed to the
 * constructor, tinted with the theme's onBackground color, so it follows light and dark schemes.
 */
package com.zaltetia.screens

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

internal class ResetPasswordDailogIcon(
    private val image: ImageVector
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            image,
            "",
            tint = MaterialTheme.colorScheme.onBackground
        )
    }
}
