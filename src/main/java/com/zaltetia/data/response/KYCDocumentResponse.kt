/*
 * Holds one KYC document type parsed by Gson; it prints as its nm value.
 */
package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class KYCDocumentResponse(
    @SerializedName("kmi")
    @Expose
    var kmi: Int? = null,
    @SerializedName("nm")
    @Expose
    var nm: String? = null,
    @SerializedName("min")
    @Expose
    var min: Int? = null,
    @SerializedName("max")
    @Expose
    var max: Int? = null
){
    override fun toString(): String {
        // Throws NullPointerException when nm is null.
        return nm!!
    }
}
