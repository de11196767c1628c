/*
 * Holds one rate entry parsed from JSON by Gson, with short keys mapped onto the app fields.
 * Equality and hashing use only the selection id. Ordering uses only the rate value.
 */
package com.zaltetia.data

import com.google.gson.annotations.SerializedName

data class RateObj (
    @SerializedName("lpt")
    var appLPT: String? = null,
    @SerializedName("pr")
    var appPriority: Double = 0.0,
    @SerializedName("rv")
    var appBFVolume: Double = 0.0,
    @SerializedName("re")
    var appRate: Double? = null,
    @SerializedName("si")
    var appSelectionID_BF : String? = null,
    @SerializedName("rd")
    var appRemovalDate: String? = null,
    @SerializedName("ib")
    var isBack: Boolean? = null,
): Comparable<RateObj?>
{
    // Two rates are the same entry when they share a selection id
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other == null || javaClass != other.javaClass)
            return false

        other as RateObj

        // Rate, volume, priority and the other fields play no part, so two entries with the same
        // id but different rates are equal.
        return appSelectionID_BF == other.appSelectionID_BF
    }

    /**
     * Orders by appRate in ascending order. Both rates must be set, because a null rate or a null
     * other throws.
     */
    override fun compareTo(other: RateObj?): Int {
        return appRate!!.compareTo(other?.appRate!!)
    }

    override fun hashCode(): Int {
        // Kept in step with equals, so entries with the same selection id hash alike; a null id
        // hashes to 0.
        return appSelectionID_BF?.hashCode() ?: 0
    }

}
