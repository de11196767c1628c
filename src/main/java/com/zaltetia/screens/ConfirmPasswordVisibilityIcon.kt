/*
 * Draws the given vector as an icon tinted with the theme's onBackground colour, with an empty
 * content description.
 */
package com.zaltetia.screens

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

@Composable
private fun ConfirmPasswordVisibilityIcon(image: ImageVector) {
    Icon(imageVector = image, contentDescription = "", tint = MaterialTheme.colorScheme.onBackground)
}
