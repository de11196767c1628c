/*
 * Models one market entry of a match. Gson fills it from short JSON keys such as mid, eid and st,
 * and it travels between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor move eleven fields in one fixed order, so a field added to one needs the same slot
 * in the other. Markets count as equal when both bet id and match id match, hash by bet id and
 * sort by match name. isRacing classifies a market by its sport name.
 */
package com.zaltetia.data.response

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.BaseObservable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ActiveMarket : BaseObservable, Parcelable, Comparable<ActiveMarket> {
    @SerializedName("tn")
    @Expose
    var appTournament: String? = null

    @SerializedName("gt")
    @Expose
    var gt: Int = 0

    @SerializedName("marketCount")
    @Expose
    var marketCount: String? = null

    var mscd: Int = 0

    @SerializedName("tid")
    @Expose
    var tid: Int = 0

    @SerializedName("eb")
    @Expose
    var eb: String? = "0"

    @SerializedName("mid")
    @Expose
    var appBetID: Int = 0

    @SerializedName("eid")
    @Expose
    var appMatchID: Int = 0

    @SerializedName("mn")
    @Expose
    var appBetName: String? = null

    @SerializedName("en")
    @Expose
    var appMatch: String? = null

    @SerializedName("si")
    @Expose
    var appSportID: Int = 0

    @SerializedName("st")
    @Expose
    var appSport: String? = null

    @SerializedName("mt")
    @Expose
    var appFancyType: Int = 0

    @SerializedName("mc")
    @Expose
    var appCentralizationID: String? = null

    @SerializedName("mi")
    @Expose
    var appIsInPlay: Boolean = false

    @SerializedName("isl")
    @Expose
    var appIsShowLive: Boolean = false

    @SerializedName("ed")
    @Expose
    var appDate: String? = null

    /** A market of the in-play match-odds categories (preference marketCategoryWiseInplay). */
    var isMatchOdds: Boolean = false


    /**
     * Sets ten fields; appDate, isMatchOdds and the fields that are only filled by JSON keep their
     * defaults.
     */
    constructor(
        appBetID: Int,
        appMatchID: Int,
        appBetName: String?,
        appMatch: String?,
        appSportID: Int,
        appSport: String?,
        appFancyType: Int,
        appCentralizationID: String?,
        appIsInPlay: Boolean,
        appIsShowLive: Boolean
    ) {
        this.appBetID = appBetID
        this.appMatchID = appMatchID
        this.appBetName = appBetName
        this.appMatch = appMatch
        this.appSportID = appSportID
        this.appSport = appSport
        this.appFancyType = appFancyType
        this.appCentralizationID = appCentralizationID
        this.appIsInPlay = appIsInPlay
        this.appIsShowLive = appIsShowLive
    }

    /**
     * The pair of bet id and match id decides equality, so two entries with the same ids but
     * different names are equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ActiveMarket) return false
        return !(appBetID != o.appBetID || appMatchID != o.appMatchID)
    }

    /**
     * Uses the bet id alone, which stays consistent with equals because equal markets always share
     * appBetID; markets that share a bet id but differ in match id land in the same bucket.
     */
    override fun hashCode(): Int {
        return appBetID
    }

    /**
     * Orders by match name with case-sensitive String comparison; if either appMatch is null, the
     * !! throws NullPointerException.
     */
    override fun compareTo(o: ActiveMarket): Int {
        return (this.appMatch?.compareTo(o.appMatch!!))!!
    }

    /**
     * Booleans go in as one byte each. appTournament, gt, marketCount, mscd, tid, eb and
     * isMatchOdds are not written, so after unparcelling they hold their defaults, for example eb
     * becomes "0" again.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.appBetID)
        dest.writeInt(this.appMatchID)
        dest.writeString(this.appBetName)
        dest.writeString(this.appMatch)
        dest.writeInt(this.appSportID)
        dest.writeString(this.appSport)
        dest.writeInt(this.appFancyType)
        dest.writeString(this.appCentralizationID)
        dest.writeByte((if (this.appIsInPlay) 1 else 0).toByte())
        dest.writeByte((if (this.appIsShowLive) 1 else 0).toByte())
        dest.writeString(this.appDate)
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
     * value into the wrong field.
     */
    protected constructor(`in`: Parcel) {
        this.appBetID = `in`.readInt()
        this.appMatchID = `in`.readInt()
        this.appBetName = `in`.readString()
        this.appMatch = `in`.readString()
        this.appSportID = `in`.readInt()
        this.appSport = `in`.readString()
        this.appFancyType = `in`.readInt()
        this.appCentralizationID = `in`.readString()
        this.appIsInPlay = `in`.readByte().toInt() != 0
        this.appIsShowLive = `in`.readByte().toInt() != 0
        this.appDate = `in`.readString()
    }

    /**
     * A missing sport name counts as racing, and the names are compared ignoring case, so "horse
     * racing" returns true while "Cricket" returns false.
     */
    fun isRacing(): Boolean {
        return this.appSport == null ||
                this.appSport?.equals("Horse Racing", true) == true
                || this.appSport?.equals("Greyhound Racing", true) == true
    }

    /**
     * Lets Android rebuild markets from a Parcel; newArray returns an array of nulls of the
     * requested size.
     */
    companion object CREATOR : Parcelable.Creator<ActiveMarket> {
        override fun createFromParcel(parcel: Parcel): ActiveMarket {
            return ActiveMarket(parcel)
        }

        override fun newArray(size: Int): Array<ActiveMarket?> {
            return arrayOfNulls(size)
        }
    }

}
