/*
 * Turns loosely typed API payloads into the app's response models, merges login data into the
 * session, and builds the sports dashboard from a flat list of active markets. Every payload
 * getter has the same shape: null or String input gives a default object or empty list, other
 * input goes through GSONBuilder into a TypeToken type, and any exception also gives the default.
 * getNewTabs12 drives the dashboard. It groups markets into sports, folds each market into its
 * match through getMatchesList and getCalculatedMarket, marks in-play matches in setInplayMatches,
 * then counts per sport. The filters, date helpers and sport icon lookups work on those match
 * lists, and several steps need AppViewModel.userDetails to be set beforehand.
 */
package com.zaltetia.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.toMutableStateList
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zaltetia.CommonApp
import com.zaltetia.ExchGames
import com.zaltetia.R
import com.zaltetia.data.response.ActiveMarket
import com.zaltetia.data.response.ActiveMatch
import com.zaltetia.data.response.ActiveSport
import com.zaltetia.data.response.AppConfig
import com.zaltetia.data.response.B2CUserData
import com.zaltetia.data.response.Banner
import com.zaltetia.data.response.CasinoMenu
import com.zaltetia.data.response.CommonAppConfig
import com.zaltetia.data.response.DashboardScoreData
import com.zaltetia.data.response.EventRes
import com.zaltetia.data.response.ExchCategory
import com.zaltetia.data.response.MarketModel
import com.zaltetia.data.response.Permission
import com.zaltetia.data.response.SportTournamentList
import com.zaltetia.data.response.SuperOverTab
import com.zaltetia.data.response.UserDetails
import com.zaltetia.viewmodel.AppViewModel
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaGetter
import kotlin.reflect.jvm.javaSetter

/**
 * The suppression covers the unchecked casts below: each parsed list is cast to its ArrayList
 * element type and each reflected property to KProperty1<UserDetails, Any?>, and generic erasure
 * means neither can be checked at run time.
 */
@Suppress("UNCHECKED_CAST")
object DataUtils {
    data class MarketCountData(val mt: Int, val appCount: Int)

    /**
     * Returns a CommonAppConfig parsed from data, or a default-constructed one when data is null,
     * is a String, or fails anywhere in conversion; a null parse result also ends on the default,
     * because casting null to the non-null type throws inside the try.
     */
    fun getCommonConfig(data: Any?): CommonAppConfig {
        return try {
            if (data == null || data is String) return CommonAppConfig()
            val json = GSONBuilder.getString(data)
            // The anonymous TypeToken subclass captures the full target type so it survives
            // erasure and can be handed to GSONBuilder.getObject.
            val type: Type = object : TypeToken<CommonAppConfig>() {}.type
            GSONBuilder.getObject<Any>(json, type) as CommonAppConfig
        } catch (e: Exception) {
            e.printStackTrace()
            CommonAppConfig()
        }
    }

    /**
     * Same conversion for a list of Banner; callers always get a list, never null.
     */
    fun getBannerList(data: Any?): ArrayList<Banner> {
        return try {
            if (data == null || data is String) return arrayListOf()
            val json = GSONBuilder.getString(data)
            val type: Type = object : TypeToken<ArrayList<Banner>>() {}.type
            // The !! turns a null parse result into an exception, so the catch returns an empty
            // list instead of null.
            GSONBuilder.getObject<Any>(json, type)!! as ArrayList<Banner>
        } catch (e: Exception) {
            e.printStackTrace()
            arrayListOf()
        }
    }

    /**
     * Same single-object conversion as getCommonConfig, with Permission as the target and default.
     */
    fun getPermission(data: Any?): Permission {
        return try {
            if (data == null || data is String) return Permission()
            val json = GSONBuilder.getString(data)
            val type: Type = object : TypeToken<Permission>() {}.type
            GSONBuilder.getObject<Any>(json, type) as Permission
        } catch (e: Exception) {
            e.printStackTrace()
            Permission()
        }
    }

    /**
     * Same single-object conversion, with AppConfig as the target and default.
     */
    fun getAppConfig(data: Any?): AppConfig {
        return try {
            if (data == null || data is String) return AppConfig()
            val json = GSONBuilder.getString(data)
            val type: Type = object : TypeToken<AppConfig>() {}.type
            GSONBuilder.getObject<Any>(json, type) as AppConfig
        } catch (e: Exception) {
            e.printStackTrace()
            AppConfig()
        }
    }

    /**
     * Same list conversion as getBannerList, for ActiveSport elements.
     */
    fun getSportsList(data: Any?): ArrayList<ActiveSport> {
        return try {
            if (data == null || data is String) return arrayListOf()
            val json = GSONBuilder.getString(data)
            val type: Type = object : TypeToken<ArrayList<ActiveSport>>() {}.type
            GSONBuilder.getObject<Any>(json, type)!! as ArrayList<ActiveSport>
        } catch (e: Exception) {
            e.printStackTrace()
            arrayListOf()
        }
    }

    /**
     * Same single-object conversion, falling back to a default B2CUserData.
     */
    fun getB2cUserInfo(data: Any?): B2CUserData {
        return try {
            if (data == null || data is String) return B2CUserData()
            val json = GSONBuilder.getString(data)
            val type: Type = object : TypeToken<B2CUserData>() {}.type
            GSONBuilder.getObject<Any>(json, type) as B2CUserData
        } catch (e: Exception) {
            e.printStackTrace()
            B2CUserData()
        }
    }

    /**
     * Same single-object conversion, falling back to a default UserDetails.
     */
    fun getUserDetails(data: Any?): UserDetails {
        return try {
            if (data == null || data is String) return UserDetails()
            val json = GSONBuilder.getString(data)
            val type: Type = object : TypeToken<UserDetails>() {}.type
            GSONBuilder.getObject<Any>(json, type) as UserDetails
        } catch (e: Exception) {
            e.printStackTrace()
            UserDetails()
        }
    }

    /**
     * Same list conversion, for SportTournamentList elements.
     */
    fun getSportTournamentList(data: Any?): ArrayList<SportTournamentList> {
        return try {
            if (data == null || data is String) return arrayListOf()
            val json = GSONBuilder.getString(data)
            val type: Type = object : TypeToken<ArrayList<SportTournamentList>>() {}.type
            GSONBuilder.getObject<Any>(json, type)!! as ArrayList<SportTournamentList>
        } catch (e: Exception) {
            e.printStackTrace()
            arrayListOf()
        }
    }

    /**
     * Stores a login result. Credentials and the session go to pManager; the first banner, the
     * permissions and a merged UserDetails go to appViewModel. userDetails must carry a non-null
     * accessToken, because the !! below throws outside any catch. details is the second source,
     * and its non-null values win over userDetails in the merged object.
     */
    fun setDataPreferences(
        uname: String?,
        mobile: String?,
        pwd: String?,
        settingPrefManager: SettingPrefManager,
        userDetails: UserDetails,
        details: UserDetails,
        pManager: PreferanceManager,
        appViewModel: AppViewModel,
    ) {
        // Read before anything writes the flag, so the stay-connected choice already saved decides
        // whether credentials are kept this time.
        val isStay: Boolean = pManager.isStayConnected
        // A null argument falls back to the stored value, so the user check and the saved password
        // use the stored name and password when none is passed in.
        val uName = uname ?: pManager.keyUserName
        val pwd2 = pwd ?: pManager.keyPwd
        // When the user name differs, ignoring case, settings are reset to defaults and re-tagged
        // with uName.
        if (!uName.equals(settingPrefManager.userSetting, true)) {
            settingPrefManager.setDefaultSetting()
            settingPrefManager.setUser(uName)
        }
        // With stay-connected on, the password (passed or stored) and the mobile are saved again
        // and the flag is kept. Otherwise clearUserDetails runs and the flag is turned off. The
        // session is created only after this branch, so it is written after any clearing.
        if (isStay) {
            pManager.keyPwd = pwd2
            pManager.keyMobile = mobile
            pManager.isStayConnected = true
        } else {
            pManager.clearUserDetails()
            pManager.isStayConnected = false
        }
        pManager.createLoginSession(
            userDetails.clientName,
            userDetails.username,
            userDetails.accessToken!!,
            userDetails.id.toString()
        )
        // Only the first banner's bi is used; an empty bannerList leaves the previous bannerUrl in
        // place.
        if (userDetails.bannerList.isNotEmpty()) {
            val item = userDetails.bannerList[0]
            appViewModel.bannerUrl = item.bi
        }

        // Permissions come from details, not from userDetails.
        appViewModel.permission = details.stringPermissions
        // Build a new UserDetails that prefers the values of details and falls back to userDetails
        val declaredProperties = UserDetails::class.declaredMemberProperties
        val declaredPropertiesMap = declaredProperties.associateBy { it.name }
        val primaryConstructor = UserDetails::class.primaryConstructor!!
        // Each constructor parameter is matched to the declared property with the same name; a
        // parameter without one makes the !! throw. Example: details.clientName null and
        // userDetails.clientName set gives the userDetails value, and both set gives the details
        // value.
        val primaryConstructorArguments = primaryConstructor.parameters.associateWith {
            (declaredPropertiesMap[it.name]!! as KProperty1<UserDetails, Any?>).get(details)
                ?: declaredPropertiesMap[it.name]!!.get(userDetails)
        }
        // callBy is given every parameter explicitly, so constructor defaults are not used; a null
        // for a non-null parameter makes the call throw.
        val combinedInstance = primaryConstructor.callBy(primaryConstructorArguments)
        // The constructor alone leaves body properties at their defaults, so every declared var
        // property is then written through its Java setter with the same details-first rule; the
        // computed vals (permission, sportList_2, ...) have no setter and are read from those. A
        // property that is null in both objects stays null.
        declaredPropertiesMap.values.filterIsInstance<KMutableProperty<*>>().forEach { property ->
            val secondValue = property.javaGetter!!.invoke(details)
                ?: property.javaGetter!!.invoke(userDetails)
            property as KMutableProperty<*>
            property.javaSetter!!.invoke(combinedInstance, secondValue)
        }
        // The merged object replaces the previous userDetails; later dashboard steps read its
        // permission and sportTournamentList.
        appViewModel.userDetails = combinedInstance
    }

    /**
     * Generic form of the merge above, with other winning over this: a.merge(b) keeps b's non-null
     * values and fills the rest from a. Example: b.x null and a.x 3 give x 3. The function is
     * inline and reified so that T::class can be read at run time. T needs a primary constructor
     * whose parameter names all match declared properties, or the !! throws.
     */
    inline fun <reified T : Any> T.merge(other: T): T {
        val nameToProperty = T::class.declaredMemberProperties.associateBy { it.name }
        val primaryConstructor = T::class.primaryConstructor!!
        val primaryConstructorArguments = primaryConstructor.parameters.associateWith { parameter ->
            val property = nameToProperty[parameter.name]!!
            property.get(other) ?: property.get(this)
        }
        val combinedInstance = primaryConstructor.callBy(primaryConstructorArguments)
        nameToProperty.values.forEach { property ->
            val secondValue = property.javaGetter!!.invoke(other) ?: property.javaGetter!!.invoke(this)
            (property as KMutableProperty<*>).javaSetter!!.invoke(combinedInstance, secondValue)
        }
        return combinedInstance
    }

    /**
     * Rebuilds the sport tabs from a flat list of active markets. It returns only the sports that
     * end up with matches, optionally preceded by an aggregate In-Play tab. The sports state list
     * is cleared and refilled in place, so its observers see the new tab set; the returned list
     * holds the same ActiveSport objects. lastScoreList is keyed by event id and supplies the
     * latest scores for matches that have an entry.
     */
    fun getNewTabs12(data: List<ActiveMarket>, sports: SnapshotStateList<ActiveSport>, appViewModel: AppViewModel, preferenceManager: PreferanceManager, lastScoreList: HashMap<Int, DashboardScoreData>, isFromInplay: Boolean): ArrayList<ActiveSport> {
        var iCount = 0
        var tCount = 0
        var upcomming = 0
        val sportList = arrayListOf<ActiveSport>()
        val sportListSort = arrayListOf<ActiveSport>()
        val oldSports = arrayListOf<ActiveSport>()
        // Collects one ActiveSport per distinct appSport name, in first-seen order, copying the id
        // of the first market with that name. Example: markets Cricket(4), Soccer(1), Cricket(4)
        // give Cricket(4), Soccer(1), and the sort below turns them into Soccer, Cricket.
        for (i in data.indices) {
            var isAdded = false
            for (j in oldSports.indices) {
                if (oldSports[j].appSport == data[i].appSport) {
                    isAdded = true
                    break
                }
            }
            if (!isAdded) {
                val obj = ActiveSport()
                obj.appSport = data[i].appSport
                obj.appSportID = data[i].appSportID
                oldSports.add(obj)
            }
        }
        if (oldSports.size > 1) oldSports.sortBy { it.appSportID }
        sports.clear()
        // The tabs are fresh objects on every call, so matches are rebuilt from data rather than
        // carried over from the previous tabs.
        sports.addAll(oldSports)
        // Markets are assigned by appSportID. The inner loop rescans all of data for each sport,
        // so a market reaches every tab that carries its id.
        for (i in sports.indices) {
            for (j in data.indices) {
                // getMatches() gives a new sport an empty list. The list returned replaces the
                // stored one.
                if (sports[i].appSportID == data[j].appSportID) sports[i].matches = getMatchesList(data[j], sports[i].getMatches()!!.toMutableList())
            }
            // Must run after all of the sport's markets are merged, because it decides in-play
            // from each match's full market list, and the counts below read the flag it sets.
            setInplayMatches(sports[i], appViewModel, preferenceManager, lastScoreList)
            // A sport left without matches is dropped from the returned tabs.
            if (sports[i].matches != null && sports[i].matches!!.size > 0) {
                getAllTournamentOfSports(sports[i])
                val inplayCount = getInplayCount(sports[i])
                // Example: 5 matches with 2 in play give totalCount 5, inplayCount 2 and, through
                // getUpComingMatches, 3 upcoming.
                val tCountTemp = sports[i].matches!!.size
                tCount += sports[i].matches!!.size
                val list = getUpComingMatches(sports[i].matches!!)
                upcomming += list.size
                iCount += inplayCount
                sports[i].totalCount = tCountTemp
                sports[i].inplayCount = inplayCount
                // Both the plain count fields and the tCount/iCount holders are written, so
                // readers of either see the same numbers.
                sports[i].tCount.value = tCountTemp
                sports[i].iCount.value = inplayCount
                // Each sport holds its own upcoming count; upcomming keeps the total for In-Play.
                sports[i].upComingplayCount = list.size
                sportListSort.add(sports[i])
            } else {
                sportList.add(sports[i])
            }
        }
        // The In-Play tab sums the kept sports. With Cricket at 5 total, 2 in play, 3 upcoming and
        // Soccer at 4, 1, 3, it shows 9 total, 3 in play and 6 upcoming, and it is inserted at
        // index 0.
        if (isFromInplay) {
            val activeSport = ActiveSport()
            activeSport.appSport = "In-Play"
            activeSport.totalCount = tCount
            activeSport.inplayCount = iCount
            activeSport.tCount.value = tCount
            activeSport.iCount.value = iCount
            activeSport.upComingplayCount = upcomming
            sportListSort.add(0, activeSport)
        }
        return sportListSort
    }

    /**
     * Recomputes isAppInPlay for every match of the sport and copies the latest score fields from
     * lastScoreList. Each match starts as not in play and becomes in play at the first market that
     * passes the rule chosen below; later markets are skipped once one is found.
     * userDetails.permission must be non-null whenever the category key list is empty, because its
     * !! is reached then.
     */
    private fun setInplayMatches(activeSport: ActiveSport, appViewModel: AppViewModel, preferenceManager: PreferanceManager, lastScoreList: HashMap<Int, DashboardScoreData>) {
        var keys: List<String> = listOf<String>()
        // marketCategoryWiseInplay is a comma-separated list of mscd codes compared as strings
        // with no trimming: "3,5" gives ["3","5"], and a spaced " 5" would not match code 5.
        if (!preferenceManager.marketCategoryWiseInplay.isNullOrEmpty()) {
            keys = preferenceManager.marketCategoryWiseInplay?.split(",") ?: listOf()
        }

        for (j in activeSport.matches!!.indices) {
            activeSport.matches!![j].isAppInPlay = false
            // Both availability checks scan all markets of the match, so they are fixed per match
            // while the loop below tests one market at a time.
            val isMarketOddsWiseAvailable = checkMarketOddsWiseAvailable(activeSport.matches!![j].markets)
            val isManulBookWiseAvailable = checkMarketBookManuWiseAvailable(activeSport.matches!![j].markets)
            val permission: Permission? = appViewModel.userDetails!!.permission
            Log.d("last score list : ", "" + lastScoreList.size)

            // eventId must be a non-null numeric string, or !! and toInt() throw. When a score
            // entry exists, every score field in it must be non-null as well.
            if (lastScoreList.containsKey(activeSport.matches!![j].eventId!!.toInt())) {

                val scoreData = lastScoreList[activeSport.matches!![j].eventId!!.toInt()]!!

                activeSport.matches!![j].score1.value = scoreData.team1Score!!
                activeSport.matches!![j].score2.value = scoreData.team2Score!!
                activeSport.matches!![j].t1set.value = scoreData.t1set!!

                activeSport.matches!![j].t2set.value = scoreData.t2set!!
                activeSport.matches!![j].t1point.value = scoreData.t1p!!

                activeSport.matches!![j].t2point.value = scoreData.t2p!!
            }
            var found = false
            // For each market, the first branch whose condition holds decides. A non-empty key
            // list decides alone, by mscd membership plus appIsInPlay. Next, odds-wise permission
            // with any type 0 market in the match accepts only an in-play type 0 market. Next,
            // book-manual permission with any type 10, 7 or 0 market accepts only those types.
            // Next, any-market permission accepts any in-play market. Failing all of those, any
            // in-play market whose type is not 6 counts.
            for (k in activeSport.matches!![j].markets.indices) {
                if (!found) {
                        if (keys.isNotEmpty()) {
                            var _isInplay = false
                            if(keys.contains( activeSport.matches!![j].markets[k].mscd.toString())) {
                                if(activeSport.matches!![j].markets[k].appIsInPlay) {
                                    _isInplay = true
                                    activeSport.matches!![j].isAppInPlay = true
                                }
                            }
                            if(_isInplay) {
                                found = true
                            }
                        }else if (permission!!.isShowMarketOddsWiseInPlay && isMarketOddsWiseAvailable) {
                            if (activeSport.matches!![j].markets[k].appFancyType == 0 && activeSport.matches!![j].markets[k].appIsInPlay) {
                                activeSport.matches!![j].isAppInPlay = true
                                found = true
                            }
                        } else if (permission.isShowMarketBookManulWiseInPlay && isManulBookWiseAvailable) {
                            if ((activeSport.matches!![j].markets[k].appFancyType == 10 || activeSport.matches!![j].markets[k].appFancyType == 7 || activeSport.matches!![j].markets[k].appFancyType == 0) && activeSport.matches!![j].markets[k].appIsInPlay) {
                                activeSport.matches!![j].isAppInPlay = true
                                found = true
                            }
                        } else if (permission.isShowAnyMarketWiseInPlay) {
                            if (activeSport.matches!![j].markets[k].appIsInPlay) {
                                activeSport.matches!![j].isAppInPlay = true
                                found = true
                            }
                        } else if (activeSport.matches!![j].markets[k].appFancyType != 6 && activeSport.matches!![j].markets[k].appIsInPlay) {
                            activeSport.matches!![j].isAppInPlay = true
                            found = true
                        }
                }
            }
        }
    }

    /**
     * True when any market in the list has fancy type 0; an empty list gives false.
     */
    private fun checkMarketOddsWiseAvailable(data: MutableList<ActiveMarket>): Boolean {
        var isOddMarketAvailable = false
        for (i in data.indices) {
            if (data[i].appFancyType == 0) {
                isOddMarketAvailable = true
            }
        }

        return isOddMarketAvailable
    }

    /**
     * Same scan as above, but types 10, 7 and 0 all count.
     */
    private fun checkMarketBookManuWiseAvailable(data: MutableList<ActiveMarket>): Boolean {
        var isOddMarketAvailable = false

        for (i in data.indices) {
            if (data[i].appFancyType == 10 || data[i].appFancyType == 7 || data[i].appFancyType == 0) {
                isOddMarketAvailable = true
            }
        }

        return isOddMarketAvailable
    }

    /**
     * Stores the distinct appTournament names of the sport's matches in first-seen order; every
     * match needs a non-null appTournament, since the !! throws otherwise.
     */
    fun getAllTournamentOfSports(sports: ActiveSport) {
        val tournamentList = arrayListOf<String?>()
        for (i in sports.matches!!.indices) {
            if (!tournamentList.contains(sports.matches!![i].appTournament!!))
                tournamentList.add(sports.matches!![i].appTournament!!)
        }
        sports.tournamentList = tournamentList
    }

    /**
     * Counts the matches flagged by setInplayMatches, so the count is only current after that has
     * run.
     */
    fun getInplayCount(sports: ActiveSport): Int {
        var count = 0
        for (i in sports.matches!!.indices) {
            if (sports.matches!![i].isAppInPlay) count++
        }
        return count
    }

    /**
     * Folds one market into a sport's match list and returns the list to store. When a match with
     * the same appMatchID exists, its favourite flag is refreshed, its counter raised, the market
     * appended, and mmList itself comes back in its current order. Otherwise a new match is built,
     * counted, checked for super over and appended, and a new list is returned, sorted by date
     * with super over matches last.
     */
    private fun getMatchesList(amModel: ActiveMarket, mmList: MutableList<ActiveMatch>): MutableList<ActiveMatch> {
        val app = CommonApp.instance
        val appViewModel: AppViewModel = app!!.appViewModel!!
        // Read before the loop, so userDetails and its sportTournamentList must be non-null even
        // when the market joins an existing match.
        val sportTournamentList = appViewModel.userDetails!!.sportTournamentList!!
        var mMatch: ActiveMatch
        for (i in mmList.indices) {
            if (mmList[i].appMatchID == amModel.appMatchID) {
                val instance = CommonApp.instance
                val appViewModel = instance!!.appViewModel
                // favMatchList holds match ids; the favourite flag is recomputed each time a
                // market joins an existing match, so a change there shows on the next rebuild.
                if (appViewModel!!.favMatchList!!.contains(mmList[i].appMatchID)) mmList[i].isFav.value = true
                else mmList[i].isFav.value = false
                // getCalculatedMarket updates and returns the same match object, so storing it
                // back at index i keeps the match's identity.
                mMatch = getCalculatedMarket(mmList[i], amModel)
                getBetName(amModel)
                mMatch.markets.add(amModel)
                mmList[i] = mMatch
                return mmList
            }
        }
        // The new match copies the market's identifying and display fields; its counters start
        // from whatever the constructor sets before getCalculatedMarket adds this market.
        mMatch = getCalculatedMarket(
            ActiveMatch(
                appMatchID = amModel.appMatchID,
                eb = amModel.eb,
                appSportID = amModel.appSportID,
                appMatch = amModel.appMatch,
                appIsInPlay = amModel.appIsInPlay,
                appDate = amModel.appDate,
                appTournament = amModel.appTournament,
                appCentralizationID = amModel.appCentralizationID,
                appFancyType = amModel.appFancyType,
                appIsShowLive = amModel.appIsShowLive
            ), amModel
        )
        mMatch.appSport = amModel.appSport
        // A match is marked super over only when gt is 2 and its tid appears in the user's
        // sportTournamentList; each such new match registers a SuperOverTab with the view model.
        if(amModel.gt == 2) {
            var isSuperOver = false
            loop@ for (data in sportTournamentList) {
                if(data.tid == amModel.tid) {
                    isSuperOver = true
                    break@loop
                }
            }
            mMatch.isSuperOver = isSuperOver
            if(isSuperOver) {
                val superOverTab = SuperOverTab(amModel.tid, amModel.appMatchID)
                val app = CommonApp.instance
                val viewModel: AppViewModel = app!!.appViewModel!!
                viewModel.setSuperOverMatch(superOverTab)
            }
        }else {
            mMatch.isSuperOver = false
        }

        val temp = arrayListOf<ActiveMarket>()
        getBetName(amModel)
        temp.add(amModel)
        // markets becomes a new snapshot-state list holding only this market, replacing whatever
        // the constructor gave it.
        mMatch.markets = temp.toMutableStateList()
        mmList.add(mMatch)
        // Dates are parsed with a fixed pattern, and one that fails to parse sorts as the current
        // time. Example: matches at 10:00 and 09:00 on the same day end in the order 09:00, 10:00.
        mmList.sortWith { m1: ActiveMatch, m2: ActiveMatch -> getStringToDate(m1.appDate, "yyyy-MM-dd'T'HH:mm:ss").compareTo(getStringToDate(m2.appDate, "yyyy-MM-dd'T'HH:mm:ss")) }

        // Regular matches first, super over matches after them
        val data = arrayListOf<ActiveMatch>()
        // Both filters keep the date order from the sort, so each group stays chronological.
        val mmList1 = arrayListOf<ActiveMatch>()
        mmList1.addAll(mmList.filter { !it.isSuperOver })
        mmList1.addAll(mmList.filter { it.isSuperOver })
        data.addAll(mmList1)
        return data
    }

    /**
     * Returns every match not flagged in play, in input order; racing matches are included like
     * the rest.
     */
    fun getUpComingMatches(matchList: List<ActiveMatch>): List<ActiveMatch> {
        val upcomingMatches = arrayListOf<ActiveMatch>()
        for (i in matchList.indices) {
            if (!matchList[i].isAppInPlay) {
                upcomingMatches.add(matchList[i])
                if (matchList[i].appSport.equals("Horse Racing", ignoreCase = true) || matchList[i].appSport.equals("Greyhound Racing", ignoreCase = true)) {
                    if (!upcomingMatches.contains(matchList[i])) {
                        upcomingMatches.add(matchList[i])
                    }
                }
            }
        }

        return upcomingMatches
    }

    /**
     * Keeps the order of matchList; a match appears once however often its id occurs in favIds.
     */
    fun getFavMatches(matchList: List<ActiveMatch>, favIds: List<Int>): List<ActiveMatch> {
        val favMatches = arrayListOf<ActiveMatch>()
        for (i in matchList.indices) {
            if (favIds.contains(matchList[i].appMatchID)) {
                favMatches.add(matchList[i])
            }
        }
        return favMatches
    }

    /**
     * Raises one counter on marketModel for the market's appFancyType and returns the same object.
     * The when takes the first matching branch: types 9 and 6 both add to totalFancy, 0 adds to
     * totalMatchOdds, and each AppConstants type adds to its own counter; any other type changes
     * nothing. Example: a type 0 market on a match with totalMatchOdds 1 leaves it at 2.
     */
    fun getCalculatedMarket(marketModel: ActiveMatch, activeMatchModel: ActiveMarket): ActiveMatch {
        when {
            activeMatchModel.appFancyType == 9 || activeMatchModel.appFancyType == 6 -> {
                marketModel.totalFancy.value += 1
            }

            activeMatchModel.appFancyType == 0 -> {
                marketModel.totalMatchOdds.value += 1
            }

            activeMatchModel.appFancyType == AppConstants.METER_PARI -> {
                marketModel.totalMeterPari += 1
            }

            activeMatchModel.appFancyType == AppConstants.KHADO -> {
                marketModel.totalKhado += 1
            }

            activeMatchModel.appFancyType == AppConstants.MANUAL_ODDS -> {
                marketModel.totalManualOdds.value += 1
            }

            activeMatchModel.appFancyType == AppConstants.BOOK_MAKER -> {
                marketModel.totalBookMaker.value += 1
            }

            activeMatchModel.appFancyType == AppConstants.PREMIUM_ODDS -> {
                marketModel.totalPremium.value += 1
            }
            activeMatchModel.appFancyType == AppConstants.SPORTS_BOOK -> {
                marketModel.totalSportsBook.value += 1
            }
        }
        return marketModel
    }

    /**
     * Drops the first " : " segment of btn and keeps the rest joined by " : ". Example: "Match :
     * Team A : Back" becomes "Team A : Back". A btn with no separator ends up with no text, and a
     * null btn throws inside the try and is left as it was.
     */
    fun getBetName(marketModel: MarketModel) {
        try {
            val words = marketModel.btn!!.split(" : ").toTypedArray()
            val sb = StringBuilder()
            if (words.isNotEmpty()) {
                var i = 1
                while (i < words.size) {
                    sb.append(words[i])
                    if (i != words.size - 1) sb.append(" : ")
                    i++
                }
                marketModel.btn = sb.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For Horse Racing and Greyhound Racing markets only, keeps just the second segment of
     * appBetName. Example: "R3 : Runner : X" becomes "Runner". A name with no separator is
     * unchanged, and a null name is caught by the try.
     */
    fun getBetName(activeMarket: ActiveMarket) {
        try {
            if (activeMarket.appSport != null && (
                        activeMarket.appSport
                            .equals("Horse Racing", ignoreCase = true) || activeMarket.appSport
                            .equals("Greyhound Racing", ignoreCase = true))
            ) {
                val words = activeMarket.appBetName!!.split(" : ").toTypedArray()
                if (words.size > 1) activeMarket.appBetName = words[1]
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a new SimpleDateFormat per call, so no formatter instance is shared between callers;
     * it parses with the default locale and time zone. A string that does not fit the pattern
     * gives the current time instead of failing.
     */
    fun getStringToDate(dtString: String?, fromPattern: String?): java.util.Date {
        val dateFormat = SimpleDateFormat(fromPattern)
        return try {
            dateFormat.parse(dtString)!!
        } catch (e: ParseException) {
            e.printStackTrace()
            Date()
        }
    }

    /**
     * Flattens the sports' match lists into one list, in sport order and then in each sport's own
     * match order.
     */
    fun getAllSportsMatches(models: List<ActiveSport?>?): List<ActiveMatch> {
        return try {
            val matchLst = arrayListOf<ActiveMatch>()
            // A null models list or null entry makes the whole result empty rather than partial; a
            // sport without a matches list (the In-Play tab) adds none.
            for (i in models!!.indices) {
                val sportTabModel = models[i]
                matchLst.addAll(sportTabModel?.getMatches()!!)
            }
            matchLst
        } catch (e: Exception) {
            e.printStackTrace()
            arrayListOf()
        }
    }

    /**
     * Returns the in-play matches in input order and writes display markers onto the shared match
     * objects. headerText holds the sport name on a match whose sport differs from the previous
     * in-play match, and is blank otherwise. superOverHeaderText holds "E-" plus the sport on a
     * super over match whose sport differs from the previous super over match. Example: Cricket,
     * Cricket super over, Cricket super over, Soccer give headerText on the first and fourth and
     * superOverHeaderText only on the second.
     */
    fun getInplayMatches(matchList: List<ActiveMatch>): List<ActiveMatch> {
        val inplayMatches = arrayListOf<ActiveMatch>()
        var header = ""
        var header2 = ""
        var header3 = ""
        for (i in matchList.indices) {
            if (matchList[i].isAppInPlay) {
                inplayMatches.add(matchList[i])
                if (header2 != matchList[i].appSport) {
                    matchList[i].headerText = matchList[i].appSport!!
                    header2 = matchList[i].appSport!!
                } else {
                    matchList[i].headerText = ""
                }
                if (matchList[i].isSuperOver && header3 != matchList[i].appSport) {
                    matchList[i].superOverHeaderText = "E-" + matchList[i].appSport!!
                    header3 = matchList[i].appSport!!
                } else {
                    matchList[i].superOverHeaderText = ""
                }
            }
        }
        // headerEnd marks the last match of each sport run and the final match; it is cleared on
        // the others.
        for (i in inplayMatches.indices) {
            // Example: in-play sports Cricket, Cricket, Soccer end with headerEnd false, true,
            // true.
            inplayMatches[i].headerEnd = false
            if (header != inplayMatches[i].appSport) {
                if (i != 0) {
                    inplayMatches[i - 1].headerEnd = true
                }
                header = inplayMatches[i].appSport!!
            }
            if (inplayMatches.size - 1 == i) {
                inplayMatches[i].headerEnd = true
            }
        }
        return inplayMatches
    }

    /**
     * The sport name must match exactly, case included, unlike the icon lookups below.
     */
    fun getInplaySportsWiseMatches(matchList: List<ActiveMatch>, sport: String): List<ActiveMatch> {
        val inplayMatches = arrayListOf<ActiveMatch>()
        for (i in matchList.indices) {
            if (matchList[i].isAppInPlay && matchList[i].appSport == sport) inplayMatches.add(matchList[i])
        }
        return inplayMatches
    }

    /**
     * Complement of getInplaySportsWiseMatches: each match of the given sport lands in exactly one
     * of the two lists.
     */
    fun getUpComingSportsWiseMatches(matchList: List<ActiveMatch>, sport: String): List<ActiveMatch> {
        val upcomingMatches = arrayListOf<ActiveMatch>()

        for (i in matchList.indices) {
            if (!matchList[i].isAppInPlay && matchList[i].appSport == sport) upcomingMatches.add(matchList[i])
        }
        return upcomingMatches
    }

    /**
     * The tournament name must match exactly; the result keeps the order of matchList.
     */
    fun getInplayTournamentWiseMatches(matchList: List<ActiveMatch>, tournament: String): List<ActiveMatch> {
        val inplayMatches = arrayListOf<ActiveMatch>()
        for (i in matchList.indices) if (matchList[i].isAppInPlay && matchList[i].appTournament == tournament) inplayMatches.add(matchList[i])
        return inplayMatches
    }

    /**
     * Complement of getInplayTournamentWiseMatches for the same tournament.
     */
    fun getUpComingTournamentWiseMatches(matchList: List<ActiveMatch>, tournament: String): List<ActiveMatch> {
        val upcomingMatches = arrayListOf<ActiveMatch>()
        for (i in matchList.indices) if (!matchList[i].isAppInPlay && matchList[i].appTournament == tournament) upcomingMatches.add(matchList[i])
        return upcomingMatches
    }

    /**
     * Returns models[pos] only when its appSport equals title, ignoring case. An out-of-range
     * index is caught, and both that and a name mismatch give a new ActiveSport rather than null.
     */
    fun getSportsTabModelFromString(pos: Int, title: String?, models: List<ActiveSport>): ActiveSport {
        try {
            val sport = models[pos]
            if (sport.appSport.equals(title, true)) return sport
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ActiveSport()
    }

    /**
     * Labels a date as today, tomorrow or a formatted date. The today test uses the parsed time in
     * the device's time zone, while the tomorrow test is given the raw string without fromPattern.
     * A string that fails to parse becomes the current time in getStringToDate, so it is labelled
     * today; any other exception gives blank text.
     */
    fun getTodayTomorrowDate(context: Context, date: String?, fromPattern: String?): String {
        return try {
            val tdate = getStringToDate(date, fromPattern)
            val isToday = android.text.format.DateUtils.isToday(tdate.time)
            val isTomorrow = DateUtils.isToMorrowsDate(date)
            if (isToday) context.getString(R.string.lbl_today) else if (isTomorrow == true) context.getString(R.string.lbl_tomorrow) else Utility.getFormattedDate(tdate)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * The output pattern comes from the custom_time_to_match_date string resource; a null result
     * is turned into an exception by the !! and so also gives blank text.
     */
    fun getTime(context: Context, date: String?, fromPattern: String?): String {
        return try {
            DateUtils.getStringFromStringDate(
                date,
                fromPattern,
                context.getString(R.string.custom_time_to_match_date)
            )!!
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Same list conversion as getBannerList, for ExchGames elements.
     */
    fun getCasinoMenu(data: Any?): ArrayList<ExchGames> {
        return try {
            if (data == null || data is String) return arrayListOf()
            val json = GSONBuilder.getString(data)
            val type: Type = object : TypeToken<ArrayList<ExchGames>>() {}.type
            GSONBuilder.getObject<Any>(json, type)!! as ArrayList<ExchGames>
        } catch (e: Exception) {
            e.printStackTrace()
            arrayListOf()
        }
    }

    /**
     * Same list conversion, for ExchCategory elements.
     */
    fun getCasinoCategory(data: Any?): ArrayList<ExchCategory> {
        return try {
            if (data == null || data is String) return arrayListOf()
            val json = GSONBuilder.getString(data)
            val type: Type = object : TypeToken<ArrayList<ExchCategory>>() {}.type
            GSONBuilder.getObject<Any>(json, type)!! as ArrayList<ExchCategory>
        } catch (e: Exception) {
            e.printStackTrace()
            arrayListOf()
        }
    }

    /**
     * Same single-object conversion as getCommonConfig, with CasinoMenu as the target and default.
     */
    fun getCasinoMenuInit(data: Any?): CasinoMenu {
        return try {
            if (data == null || data is String) return CasinoMenu()
            val json = GSONBuilder.getString(data)
            val type: Type = object : TypeToken<CasinoMenu>() {}.type
            GSONBuilder.getObject<Any>(json, type) as CasinoMenu
        } catch (e: Exception) {
            e.printStackTrace()
            CasinoMenu()
        }
    }

    /**
     * Same single-object conversion, falling back to a default EventRes.
     */
    fun getEventDetails(data: Any?): EventRes {
        return try {
            if (data == null || data is String) return EventRes()
            val json = GSONBuilder.getString(data)
            val type: Type = object : TypeToken<EventRes>() {}.type
            GSONBuilder.getObject<Any>(json, type) as EventRes
        } catch (e: Exception) {
            e.printStackTrace()
            EventRes()
        }
    }

    /**
     * Maps a sport name, ignoring case, to a background image name and returns the asset address
     * built from it. Any name not listed, Horse Racing and Greyhound Racing included, falls back
     * to the cricket image, and the name is logged on every call.
     */
    fun getSportsBackgroundImage(sport: String): String {
        Log.d("sport name : ", sport)
        var icon = "cricket-bg"
        if (sport.equals("cricket", true)) {
            icon = "cricket-bg"
        } else if (sport.equals("badminton", true)) {
            icon = "badminton-bg"
        } else if (sport.equals("baseball", true)) {
            icon = "baseball-bg"
        } else if (sport.equals("basketball", true)) {
            icon = "basketball-bg"
        } else if (sport.equals("bigg boss", true)) {
            icon = "bigg-boss-bg"
        } else if (sport.equals("bowling", true)) {
            icon = "bowling-bg"
        } else if (sport.equals("chess", true)) {
            icon = "chess-bg"
        } else if (sport.equals("darts", true)) {
            icon = "darts-bg"
        } else if (sport.equals("esports", true)) {
            icon = "esports-bg"
        } else if (sport.equals("soccer", true)) {
            icon = "football-soccer-bg"
        } else if (sport.equals("handball", true)) {
            icon = "handball-bg"
        } else if (sport.equals("hockey", true)) {
            icon = "hockey-bg"
        } else if (sport.equals("ice hockey", true)) {
            icon = "ice-hockey-bg"
        } else if (sport.equals("kabaddi", true)) {
            icon = "kabaddi-bg"
        } else if (sport.equals("mixed martial arts", true)) {
            icon = "mixed-martial-arts-bg"
        } else if (sport.equals("mix fight", true)) {
            icon = "mix-fight-bg"
        } else if (sport.equals("motor sport", true)) {
            icon = "motor-sport-bg"
        } else if (sport.equals("netball", true)) {
            icon = "netball-bg"
        } else if (sport.equals("politics", true)) {
            icon = "politics-bg"
        } else if (sport.equals("rugby", true)) {
            icon = "rugby-bg"
        } else if (sport.equals("snooker", true)) {
            icon = "snooker-bg"
        } else if (sport.equals("table tennis", true)) {
            icon = "table-tennis-bg"
        } else if (sport.equals("tennis", true)) {
            icon = "tennis-bg"
        } else if (sport.equals("volleyball", true)) {
            icon = "volleyball-bg"
        }

        return "https://assets.example/assets/images/event-bg-img/${icon}.png"
    }

    /**
     * Same kind of lookup for team icons: team1 true picks the first player image and false the
     * second. Greyhound Racing has its own folder here, and sports not listed use the cricket
     * folder.
     */
    fun getSportsIconsBackgroundImage(sport: String, team1: Boolean): String {
        var icon = "cricket"
        if (sport.equals("cricket", true)) {
            icon = "cricket"
        } else if (sport.equals("badminton", true)) {
            icon = "badmintion"
        } else if (sport.equals("baseball", true)) {
            icon = "baseball"
        } else if (sport.equals("basketball", true)) {
            icon = "basketball"
        } else if (sport.equals("bowling", true)) {
            icon = "bowling"
        } else if (sport.equals("chess", true)) {
            icon = "chess"
        } else if (sport.equals("darts", true)) {
            icon = "darts"
        } else if (sport.equals("esports", true)) {
            icon = "esports"
        } else if (sport.equals("soccer", true)) {
            icon = "football-soccer"
        } else if (sport.equals("Greyhound Racing", true)) {
            icon = "greyhound"
        } else if (sport.equals("handball", true)) {
            icon = "handball"
        } else if (sport.equals("hockey", true)) {
            icon = "hockey"
        } else if (sport.equals("ice hockey", true)) {
            icon = "ice-hockey"
        } else if (sport.equals("kabaddi", true)) {
            icon = "kabaddi"
        } else if (sport.equals("mixed martial arts", true)) {
            icon = "mixed-martial-arts"
        } else if (sport.equals("mix fight", true)) {
            icon = "mix-fight"
        } else if (sport.equals("motor sport", true)) {
            icon = "motor-sport"
        } else if (sport.equals("netball", true)) {
            icon = "netball"
        } else if (sport.equals("politics", true)) {
            icon = "politics"
        } else if (sport.equals("rugby", true)) {
            icon = "rugby"
        } else if (sport.equals("snooker", true)) {
            icon = "snooker"
        } else if (sport.equals("table tennis", true)) {
            icon = "table-tennis"
        } else if (sport.equals("tennis", true)) {
            icon = "tennis"
        } else if (sport.equals("volleyball", true)) {
            icon = "volleyball"
        }

        return if (team1) {
            "https://assets.example/assets/images/Team-Icons/${icon}/player-1.png"
        } else {
            "https://assets.example/assets/images/Team-Icons/${icon}/player-2.png"
        }
    }

    /**
     * Returns a drawable id for the sport, defaulting to ic_all_sports. Every test uses equals
     * with case ignored except rugby, which matches any name containing it, so "Rugby Union" gets
     * ic_american_football. Mixed martial arts and mix fight share ic_martial_arts.
     */
    fun getSportsIcons(sport: String): Int {
        var icon = R.drawable.ic_all_sports
        if (sport.equals("cricket", true)) {
            icon = R.drawable.ic_cricket
        } else if (sport.equals("badminton", true)) {
            icon = R.drawable.ic_badmintion
        } else if (sport.equals("baseball", true)) {
            icon = R.drawable.ic_baseball
        } else if (sport.equals("basketball", true)) {
            icon = R.drawable.ic_basketball
        } else if (sport.equals("bowling", true)) {
            icon = R.drawable.ic_bowling
        } else if (sport.equals("chess", true)) {
            icon = R.drawable.ic_chess
        } else if (sport.equals("darts", true)) {
            icon = R.drawable.ic_dart
        } else if (sport.equals("esports", true)) {
            icon = R.drawable.ic_esport
        } else if (sport.equals("soccer", true)) {
            icon = R.drawable.ic_soccer
        } else if (sport.equals("Greyhound Racing", true)) {
            icon = R.drawable.ic_grey_hound
        }else if (sport.equals("Horse Racing", true)) {
            icon = R.drawable.ic_horse_racing
        } else if (sport.equals("handball", true)) {
            icon = R.drawable.ic_handball
        } else if (sport.equals("hockey", true)) {
            icon = R.drawable.ic_hockey
        } else if (sport.equals("ice hockey", true)) {
            icon = R.drawable.ic_ice_hockey
        } else if (sport.equals("kabaddi", true)) {
            icon = R.drawable.ic_kabaddi
        } else if (sport.equals("mixed martial arts", true)) {
            icon = R.drawable.ic_martial_arts
        } else if (sport.equals("mix fight", true)) {
            icon = R.drawable.ic_martial_arts
        } else if (sport.equals("motor sport", true)) {
            icon = R.drawable.ic_motor_sports
        } else if (sport.equals("netball", true)) {
            icon = R.drawable.ic_netball
        } else if (sport.equals("politics", true)) {
            icon = R.drawable.ic_politics
        } else if (sport.contains("rugby", true)) {
            icon = R.drawable.ic_american_football
        } else if (sport.equals("snooker", true)) {
            icon = R.drawable.ic_snooker
        } else if (sport.equals("table tennis", true)) {
            icon = R.drawable.ic_tabble_tennis
        } else if (sport.equals("archery", true)) {
            icon = R.drawable.ic_archery
        } else if (sport.equals("tennis", true)) {
            icon = R.drawable.ic_tennis
        } else if (sport.equals("volleyball", true)) {
            icon = R.drawable.ic_volleyball
        }

        return icon
    }

    /**
     * Joins the strings in order with no separator; null input gives null and an empty list gives
     * an empty builder.
     */
    fun getNewsData(data: List<String>?): StringBuilder? {
        return try {
            if (data == null) return null
            val sb = StringBuilder()
            for (s in data) {
                sb.append(s).append("")
            }
            sb
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Queries the activities that answer a view intent for a bare http address under
     * MATCH_DEFAULT_ONLY, which keeps only activities that accept the default category. The
     * package manager's ordering of that list decides which package is returned.
     */
    fun getDefaultBrowserPackageName(context: Context): String? {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
        val resolveInfoList = context.packageManager.queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)
        // Return the first activity that can open a web link
        return if (resolveInfoList.isNotEmpty()) {
            resolveInfoList[0].activityInfo.packageName
        } else {
            null  // No default browser found
        }
    }
}
