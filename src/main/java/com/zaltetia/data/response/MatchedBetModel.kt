/*
 * Represents a match as a section header for a sectioned RecyclerView, whose child items are the
 * match's market headers. Equality and hashing use only appMatchId. Only the name and id go
 * through a Parcel, so isExpanded, averageChecked and marketList come back at their defaults after
 * unparcelling.
 */
package com.zaltetia.data.response

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.databinding.BaseObservable
import com.intrusoft.sectionedrecyclerview.Section

class MatchedBetModel : BaseObservable, Parcelable, Section<MatchedBetHeaderModel> {

    var isExpanded: Boolean = false

    var appMatchName: String?

    var appMatchId: Int = 0

    var marketList: MutableList<MatchedBetHeaderModel>? = null

    /**
     * Compose state, so a composable that reads value recomposes when the flag changes.
     */
    var averageChecked: MutableState<Boolean> = mutableStateOf<Boolean>(false)

    /**
     * Reads the fields in the order writeToParcel wrote them: name, then id.
     */
    protected constructor(`in`: Parcel) {

        appMatchName = `in`.readString()
        appMatchId = `in`.readInt()
    }

    constructor(appMatchId: Int, appMatchName: String?) {
        this.appMatchName = appMatchName
        this.appMatchId = appMatchId
    }

    /**
     * Throws NullPointerException until marketList is assigned. Neither constructor assigns it,
     * including the Parcel one.
     */
    override fun getChildItems(): MutableList<MatchedBetHeaderModel> {

        return marketList!!
    }


    override fun hashCode(): Int {
        return appMatchId
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as MatchedBetModel
        return appMatchId == that.appMatchId
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(appMatchName)
        parcel.writeInt(appMatchId)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MatchedBetModel> {
        override fun createFromParcel(parcel: Parcel): MatchedBetModel {
            return MatchedBetModel(parcel)
        }

        override fun newArray(size: Int): Array<MatchedBetModel?> {
            return arrayOfNulls(size)
        }
    }

}
