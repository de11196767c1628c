/*
 * Describes one web banner as sent by the server, with title, content, links, target window and
 * position kept as raw strings. Each field stays null when its key is missing from the JSON.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WebBannerResult(

    @Expose
    @SerializedName("title")
    var title: String? = null,
    @Expose
    @SerializedName("content")
    var content: String? = null,
    @Expose
    @SerializedName("url")
    var url: String? = null,
    @Expose
    @SerializedName("redirecturl")
    var redirecturl: String? = null,
    @Expose
    @SerializedName("targetWindow")
    var targetWindow: String? = null,
    @Expose
    @SerializedName("position")
    var position: String? = null,
)
