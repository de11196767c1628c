package com.zaltetia.data.response

/**
 * Site colours for the sport title tabs, as colour strings ("#RRGGBB"). Either may be null, and
 * the home page then falls back to white (selected) or black (unselected).
 */
data class AppTheme(
    var sportTitleActiveTextColor: String? = null,
    var sportTitleTextColor: String? = null,
)
