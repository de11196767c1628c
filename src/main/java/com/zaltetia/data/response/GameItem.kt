/*
 * Pairs a game name with an image string, both required and non-null.
 */
package com.zaltetia.data.response

data class GameItem(
    var name : String,
    var image : String
)
