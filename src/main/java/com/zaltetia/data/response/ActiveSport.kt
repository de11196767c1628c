/*
 * Models one sport with its matches, and Gson reads its id and name under either a long or a short
 * JSON key. Several constructors fill different subsets of fields. The Parcel constructor reads
 * back the twelve values that writeToParcel writes, in the same order, and rebuilds the match list
 * through ActiveMatch.CREATOR. Identity rests on the sport id alone, while sorting and toString
 * need the sport name to be set. The tournament map, the tournament list and the two Compose int
 * states are not parcelled, so they return to their defaults after a round trip.
 */
package com.zaltetia.data.response

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.databinding.BaseObservable
import com.zaltetia.R
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import java.util.HashMap

class ActiveSport : BaseObservable, Comparable<ActiveSport>, Parcelable {

    var tournaments: HashMap<String?, List<ActiveMatch?>?>? = null

    var tournamentList: MutableList<String?> = ArrayList<String?>()


    /**
     * This is a Compose state holder, so a composable that reads its value recomposes when the
     * value changes; the same holds for iCount below.
     */
    var tCount: MutableIntState = mutableIntStateOf(0)


    var iCount: MutableIntState = mutableIntStateOf(0)

    /**
     * Gson accepts either appSportID or si as the key for this field, and likewise either appSport
     * or st for the name.
     */
    @SerializedName(value = "appSportID", alternate = ["si"])
    var appSportID: Int = 0

    @SerializedName(value = "appSport", alternate = ["st"])
    var appSport: String? = null

    var isInPlay: Boolean = false

    var appIsActive: String? = null

    var appImage: String? = null

    var iconResId: Int = 0

    internal var matches: List<ActiveMatch>? = null

    var type: String? = null

    var isExpanded: Boolean = false

    var totalCount: Int = 0

    var inplayCount: Int = 0

    var upComingplayCount: Int = 0

    // Lazily replaces a missing list with an empty one
    fun getMatches(): List<ActiveMatch>? {
        if (matches == null) matches = ArrayList()
        return matches
    }

    fun setMatches(matches: List<ActiveMatch>?) {
        this.matches = matches
    }


    constructor()

    constructor(appSportID: Int, appSport: String?) {
        this.appSportID = appSportID
        this.appSport = appSport
    }

    /**
     * Sets the id, name, in-play flag and display fields; type, the counts and matches stay at
     * their defaults.
     */
    constructor(
        appSportID: Int,
        appSport: String?,
        appIsActive: String?,
        appImage: String?,
        iconResId: Int,
        isInPlay: Boolean,
        upComing: Boolean
    ) {
        this.appSportID = appSportID
        this.isInPlay = isInPlay
        this.appSport = appSport
        this.appIsActive = appIsActive
        this.appImage = appImage
        this.iconResId = iconResId
    }

    constructor(appSportID: Int, appSport: String?, matches: ArrayList<ActiveMatch>?) {
        this.appSportID = appSportID
        this.appSport = appSport
        this.matches = matches
    }


    /**
     * Fills defaults for a sport known only by id and name: it is marked active with the string
     * "true", gets an empty image and uses the launcher icon.
     */
    constructor(appSportID: Int, appSport: String?, isInPlay: Boolean) {
        this.appSportID = appSportID
        this.isInPlay = isInPlay
        this.appSport = appSport
        this.appIsActive = "true"
        this.appImage = ""
        this.iconResId = R.mipmap.ic_launcher
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.appSportID)
        dest.writeString(this.appSport)
        // A null matches list is written as a -1 length marker, which createTypedArrayList reads
        // back as null; getMatches then replaces that null with an empty list.
        dest.writeTypedList(this.matches)
        dest.writeString(this.type)
        dest.writeByte((if (this.isExpanded) 1 else 0).toByte())
        dest.writeString(this.appIsActive)
        dest.writeByte((if (this.isInPlay) 1 else 0).toByte())
        dest.writeString(this.appImage)
        dest.writeInt(this.iconResId)
        dest.writeInt(this.totalCount)
        dest.writeInt(this.inplayCount)
        dest.writeInt(this.upComingplayCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must read in the same order that writeToParcel writes; a mismatch shifts every later value
     * into the wrong field.
     */
    protected constructor(`in`: Parcel) {
        this.appSportID = `in`.readInt()
        this.appSport = `in`.readString()
        this.matches = `in`.createTypedArrayList(ActiveMatch.CREATOR)
        this.type = `in`.readString()
        this.isExpanded = `in`.readByte().toInt() != 0
        this.appIsActive = `in`.readString()
        this.isInPlay = `in`.readByte().toInt() != 0
        this.appImage = `in`.readString()
        this.iconResId = `in`.readInt()
        this.totalCount = `in`.readInt()
        this.inplayCount = `in`.readInt()
        this.upComingplayCount = `in`.readInt()
    }

    /**
     * Two sports are equal when their ids match, whatever their names or matches, and hashCode
     * returns that same id, so a hash set keeps one entry per sport id.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ActiveSport) return false
        return !(appSportID != o.appSportID)
    }

    override fun hashCode(): Int {
        return appSportID
    }

    /**
     * Sorts by name with case-sensitive comparison, so "Cricket" comes before "Soccer" and
     * "tennis" comes after both; a null name on either side throws NullPointerException.
     */
    override fun compareTo(o: ActiveSport): Int {
        return this.appSport!!.compareTo(o.appSport!!)
    }

    /**
     * Returns the sport name, so printing an instance whose name is null throws
     * NullPointerException.
     */
    override fun toString(): String {
        return appSport!!
    }

    /**
     * Each read builds a new one-element list that holds only this sport.
     */
    val childList: MutableList<ActiveSport?>?
        get() {
            val list: MutableList<ActiveSport?> = ArrayList<ActiveSport?>()
            list.add(this)
            return list
        }

    /**
     * Lets Android rebuild sports from a Parcel; newArray returns an array of nulls of the
     * requested size.
     */
    companion object CREATOR : Parcelable.Creator<ActiveSport> {
        override fun createFromParcel(parcel: Parcel): ActiveSport {
            return ActiveSport(parcel)
        }

        override fun newArray(size: Int): Array<ActiveSport?> {
            return arrayOfNulls(size)
        }
    }
}
