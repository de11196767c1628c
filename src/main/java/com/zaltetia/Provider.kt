/*
 * Gson-mapped record of one provider's name, display name, logo, flags and display order, each
 * read from the JSON key given in its SerializedName.
 */
package com.zaltetia

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so partial JSON still parses; Expose only filters
 * fields when Gson is set to exclude unannotated ones.
 */
data class Provider(

    @field:SerializedName("appProviderID")
    @field:Expose
    var appProviderID: Int? = null,

    @field:SerializedName("appProviderName")
    @field:Expose
    var appProviderName: String? = null,

    @field:SerializedName("appDisplayName")
    @field:Expose
    var appDisplayName: String? = null,

    @field:SerializedName("appProviderLogo")
    @field:Expose
    var appProviderLogo: String? = null,

    @field:SerializedName("appIsNew")
    @field:Expose
    var appIsNew: Boolean? = null,

    @field:SerializedName("appIsActive")
    @field:Expose
    var appIsActive: Boolean? = null,

    @field:SerializedName("appDisplayOrder")
    @field:Expose
    var appDisplayOrder: Int? = null,
)
