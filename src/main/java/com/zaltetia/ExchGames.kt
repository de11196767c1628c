/*
 * Holds one game entry from a catalogue: identifiers, provider, category, display order and show,
 * new, popular and active flags. Instances can be flattened into an Android Parcel field by field,
 * sorted alphabetically by name, and shown with plain-string accessors. The favourite flag is
 * Compose state, so UI that reads it recomposes when it changes.
 */
package com.zaltetia

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class ExchGames(
    var id: Long = 0L,
    var name: String? = null,
    var gameCode: String? = null,
    var icon: String? = null,
    var apiParamName: String? = null,
    var apiEndPoint: String? = null,
    var providerCode: String? = null,
    var types: String? = null,
    var gameType: String? = null,
    var isShow: Boolean = false,
    var isNewGame: Boolean = false,
    var isPopular: Boolean = false,
    var isActive: Boolean = false,
    var categoryID: Int = 0,
    var angularCasinoGameId: Int = 0,
    var appTpGameRefType: Int = 0,
    var appProviderID: Int = 0,
    var providerName: String? = null,
    var displayOrder: Int = 0,
    var type: Int = 0,
    var isFav: MutableState<Boolean> = mutableStateOf(false),
    var recentlyViewed: Boolean = false
) : Parcelable, Comparable<ExchGames> {

    /**
     * Parcelable creator that Android uses to rebuild instances from a parcel and to allocate
     * typed arrays.
     */
    companion object CREATOR : Parcelable.Creator<ExchGames> {
        override fun createFromParcel(parcel: Parcel): ExchGames {
            return ExchGames(parcel)
        }

        /**
         * Returns size null slots for the caller to fill.
         */
        override fun newArray(size: Int): Array<ExchGames?> {
            return arrayOfNulls(size)
        }
    }

    // Reading from a parcel is not implemented past categoryID and always throws.
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte().toInt() != 0,
        parcel.readByte().toInt() != 0,
        parcel.readByte().toInt() != 0,
        parcel.readByte().toInt() != 0,
        parcel.readInt(),
        TODO("angularCasinoGameId")
    )

    /**
     * Writes fields in constructor order with matching types, because a Parcel stores no field
     * names and a reader must consume values in exactly this sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(gameCode)
        parcel.writeString(icon)
        parcel.writeString(apiParamName)
        parcel.writeString(apiEndPoint)
        parcel.writeString(providerCode)
        parcel.writeString(types)
        parcel.writeString(gameType)
        // Each Boolean goes out as one byte, 1 for true and 0 for false, which the readByte() != 0
        // checks turn back into Booleans.
        parcel.writeByte(if (isShow) 1 else 0)
        parcel.writeByte(if (isNewGame) 1 else 0)
        parcel.writeByte(if (isPopular) 1 else 0)
        parcel.writeByte(if (isActive) 1 else 0)
        parcel.writeInt(categoryID)
        parcel.writeInt(angularCasinoGameId)
        parcel.writeInt(appTpGameRefType)
        parcel.writeInt(appProviderID)
        parcel.writeString(providerName)
        parcel.writeInt(displayOrder)
        parcel.writeInt(type)
        // Only the current value of the state holder is written, so observers are not carried
        // across.
        parcel.writeByte(if (isFav.value) 1 else 0)
        parcel.writeByte(if (recentlyViewed) 1 else 0)
    }

    /**
     * Zero means the flattened form holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares names with case-sensitive String.compareTo, so "Zeus" sorts before "aviator"
     * because uppercase letters have lower code points.
     */
    override fun compareTo(other: ExchGames): Int {
        return name!!.compareTo(other.name!!)
    }

    /**
     * Yields "" for a null name so UI and search code need no null checks.
     */
    fun getGameName(): String = name ?: ""

    fun getGameProviderName(): String = providerName ?: ""
}
