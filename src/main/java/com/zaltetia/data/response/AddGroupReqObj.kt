/*
 * Holds a nullable connection id, a connection type and several numeric ids, and flattens them
 * into an Android Parcel so the object can travel between components.
 */
package com.zaltetia.data.response

import android.os.Parcel
import android.os.Parcelable

data class AddGroupReqObj(
    var connectionId: String? = null,
    var connectionType: Int = 0,
    var matchID: Int = 0,
    var betID: Int = 0,
    var centralizationID: Long = 0,
    var clientID: Int = 0,
    var distributorID: Int = 0,
    var masterDistributorID: Int = 0
    ) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; changing the order or a type on
     * one side only shifts every later read.
     */
    constructor(parcel: Parcel) : this() {
        connectionId = parcel.readString()
        connectionType = parcel.readInt()
        matchID = parcel.readInt()
        betID = parcel.readInt()
        centralizationID = parcel.readLong()
        clientID = parcel.readInt()
        distributorID = parcel.readInt()
        masterDistributorID = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(connectionId)
        parcel.writeInt(connectionType)
        parcel.writeInt(matchID)
        parcel.writeInt(betID)
        parcel.writeLong(centralizationID)
        parcel.writeInt(clientID)
        parcel.writeInt(distributorID)
        parcel.writeInt(masterDistributorID)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR to rebuild instances and arrays from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<AddGroupReqObj> {
        override fun createFromParcel(parcel: Parcel): AddGroupReqObj {
            return AddGroupReqObj(parcel)
        }

        override fun newArray(size: Int): Array<AddGroupReqObj?> {
            return arrayOfNulls(size)
        }
    }
}
