/*
 * Holds one wallet entry that Gson fills from JSON through its @Expose and @SerializedName fields,
 * and mirrors the amount into Compose state for the UI. The class is also observable for data
 * binding and Parcelable, with CREATOR building instances from a parcel.
 */
package com.zaltetia.data.response

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.databinding.BaseObservable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WalletResult : BaseObservable(), Parcelable, Comparable<WalletResult> {
    @Expose
    @SerializedName("walletId")
    var walletId: Int? = null
    @Expose
    @SerializedName("walletName")
    var walletName: String? = null

    /**
     * Stays at 0.00 when the JSON has no walletAmount key.
     */
    @Expose
    @SerializedName("walletAmount")
    var walletAmount: Double = 0.00

    override fun compareTo(other: WalletResult): Int {
        TODO("Not yet implemented")
    }

    /**
     * Seeded once from walletAmount when the object is built, so later assignments to walletAmount
     * do not reach this state and it must be updated separately.
     */
    var walletAmountData: MutableState<Double> = mutableStateOf(walletAmount)

    fun WalletResult() {}

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<WalletResult> {
        override fun createFromParcel(parcel: Parcel): WalletResult {
            parcel.readInt()
            return WalletResult()
        }

        override fun newArray(size: Int): Array<WalletResult?> {
            return arrayOfNulls(size)
        }
    }
}
