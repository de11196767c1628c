package com.zaltetia.data.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BankDetailsResponse(
    @Expose
    @SerializedName("appBankName")
    var appBankName: String? = null,

    @Expose
    @SerializedName("appBankDetailId")
    var appBankDetailId: Int? = null,

    @Expose
    @SerializedName("appAccountNo")
    var appAccountNo: String? = null,

    @Expose
    @SerializedName("appAccountHolderName")
    var appAccountHolderName: String? = null,

    @Expose
    @SerializedName("appIFSC")
    var appIfsc: String? = null,

    @Expose
    @SerializedName("appIsUpi")
    var appIsUpi: Boolean? = null,

    @Expose
    @SerializedName("appIsCrypto")
    var appIsCrypto: Boolean? = null

) {
    /**
     * Returns only the bank name, so anything that prints or displays this object shows the name;
     * a null appBankName yields an empty string here.
     */
    override fun toString(): String {
        return appBankName ?: ""
    }
}
