/*
 * Gson-mapped holder for two nullable URL strings, read from JSON by their serialized names.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ScoreWidgetResponse(
        @Expose @SerializedName("scoreUrl")
        var scoreUrl: String? = null,

        @Expose @SerializedName("streamingUrl")
        var streamingUrl: String? = null
)
