/*
 * Plain data class pairing an id, an optional name and an integer icon.
 */
package com.zaltetia.data

data class BottomMenu(
    var id: Int = 0,
    var name: String? = null,
    var icon: Int = 0
)
