/*
 * Models a user account response in which several fields arrive as untyped Any? values and are
 * read through getter-only properties that convert them with DataUtils or GSONBuilder. Each
 * conversion runs again on every read, so it reflects later changes to the var fields.
 */
package com.zaltetia.data.response

import com.zaltetia.utils.DataUtils
import com.zaltetia.utils.GSONBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserDetails(
    var id: Int = 0,
    var appMobileBanner: Any? = null,
    var appAppConfig: Any? = null,
    var permissions: Any? = null,
    var appWebsiteUrl: String? = null,
    var clientName: String? = null,
    var username: String? = null,
    var appUserApi: String? = null,
    var usertype: Int = 0,
    var isResetPassword: Boolean = false,
    var terms: String? = null,
    var `message`: String? = null,
    var general: Any? = null,
    var sportList: Any? = null,
    var b2cUserInfo: Any? = null,
    var sportTournamentList: List<SportTournamentList>? = null,
    var tpGamePermission: List<Int>? = null,
    @Expose
    @SerializedName("marketType")
    var marketType: String? = null,
    @Expose
    @SerializedName("access_token")
    var accessToken: String? = null,
) {
    /**
     * The same raw permissions value also feeds permission below, so changing it affects both
     * views.
     */
    val stringPermissions get() = GSONBuilder.getString(permissions)
    fun getSportTournamentList() = DataUtils.getSportTournamentList(sportTournamentList)

    val commonConfig get() = DataUtils.getCommonConfig(general)

    val sportList_2 get() = DataUtils.getSportsList(sportList)

    val b2CUserData get() = DataUtils.getB2cUserInfo(b2cUserInfo)

    val appConfig get() = DataUtils.getAppConfig(appAppConfig)

    val bannerList get() = DataUtils.getBannerList(appMobileBanner)

    /**
     * Returns a new empty list when tpGamePermission is null, so callers always get a non-null
     * list.
     */
    fun getTpGamesPermission(): List<Int> = tpGamePermission ?: ArrayList()

    val permission get() = DataUtils.getPermission(permissions)

}
