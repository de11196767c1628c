/*
 * Holds one user's profile values as read-only fields with zero, false or empty defaults, plus a
 * Compose snapshot list of WagerList entries.
 */
package com.zaltetia.data.model

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserProfileData {
    val appIsEmailVerified: Boolean = false
    val appIsMobileVerified: Boolean = false
    val appReferredTotalBonus: Int = 0
    val appReferredTotalUser: Int = 0
    val appTodayCasinoPL = 0.0
    val appTodayDeposit = 0.0
    val appTodayDepositCount : Long = 0L

    val appTodaySportPL = 0.0
    val appTodayWithdraw = 0.0
    val appTodayWithdrawCount : Long = 0L
    /**
     * Only this field carries Expose, so a Gson instance set to skip unexposed fields fills
     * nothing else in this class.
     */
    @Expose
    @SerializedName("appUserName")
    val appUserName: String = ""
    val appClientName: String = ""
    val appEmailID: String = ""
    val appMobileNo: String = ""
    val appReferralCode: String = ""
    val appReferralUrl: String = ""
    /**
     * SnapshotStateList lets composables that read it recompose when entries are added or removed.
     */
    val wagerList: SnapshotStateList<WagerList> = mutableStateListOf<WagerList>()
}
