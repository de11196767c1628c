/*
 * Holds one market within a match, plus the bets placed on it inside a Compose state holder.
 * Identity is the pair of market id and match id, so two instances with different names or bets
 * still compare equal and hash alike. Only the three constructor fields go through a Parcel, so
 * after unparcelling, bets starts again as an empty list.
 */
package com.zaltetia.data.response

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class MatchedBetHeaderModel(
    var marketId: Int,
    var marketName: String?,
    var matchId: Int
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt()
    )

    /**
     * Not parcelled. Assigning a new list to value notifies Compose readers, while adding to the
     * current list in place does not.
     */
    internal var bets: MutableState<MutableList<RunningBetModel>> = mutableStateOf<MutableList<RunningBetModel>>(ArrayList())

    /**
     * Appends the bet count, so a name of "Winner" with 3 bets gives "Winner(3)". A null name
     * yields "null(3)".
     */
    fun GetMarketName(): String? {

        if (bets != null) {
            return marketName + "(" + bets!!.value.size + ")"
        } else {
            return marketName
        }

    }

    override fun hashCode(): Int {
        return marketId * 31 + matchId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val other = other as MatchedBetHeaderModel
        return (marketId == other.marketId) && (matchId == other.matchId)
    }

    /**
     * The write order must match the private Parcel constructor's read order: int, string, int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(marketId)
        parcel.writeString(marketName)
        parcel.writeInt(matchId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MatchedBetHeaderModel> {
        override fun createFromParcel(parcel: Parcel): MatchedBetHeaderModel {
            return MatchedBetHeaderModel(parcel)
        }

        override fun newArray(size: Int): Array<MatchedBetHeaderModel?> {
            return arrayOfNulls(size)
        }
    }
}
