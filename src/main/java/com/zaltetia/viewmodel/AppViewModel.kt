/*
 * Holds app-wide session state shared across screens: match and sport lists, selected ids, user
 * details with permissions, client limits and favourites, plus lookups from appId to drawable
 * resource ids. Selected ids are kept in collections and exposed as the comma-joined strings
 * matchId_2 and superOverMatchId_2. The match-id set must be created with initSet first, while the
 * super-over list is created on first use. Client limits are stored as one JSON string: reads
 * parse it and find an entry by equality, and updates replace that entry and serialize the whole
 * list back. Favourite changes update favMatchList and then the isFav state in allmatchList, so
 * that list must be loaded first.
 */
package com.zaltetia.viewmodel

import android.text.TextUtils
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import com.zaltetia.R
import com.zaltetia.data.response.ActiveMatch
import com.zaltetia.data.response.ActiveSport
import com.zaltetia.data.response.Chip
import com.zaltetia.data.response.ClientLimitModel
import com.zaltetia.data.response.MarketCategory
import com.zaltetia.data.response.SuperOverTab
import com.zaltetia.data.response.UserDetails
import com.zaltetia.utils.GSONBuilder
import com.google.gson.reflect.TypeToken

/**
 * BaseViewModel reaches one instance of this class through CommonApp, so its fields act as state
 * shared between view models.
 */
class AppViewModel : ViewModel() {

    var currentappVersion: Int = 0
    var currentappVersionName: String = ""
    var matchStringList: MutableList<ActiveSport>? = arrayListOf()
    var marketCategoryList: List<MarketCategory>? = null
    var allmatchList: List<ActiveMatch>? = null
    /**
     * The HashSet ignores duplicate ids; it stays null until initSet runs.
     */
    var matchId: HashSet<String?>? = null
    var superOverMatchId: MutableList<SuperOverTab>? = null
    var key: String? = null
    var permission: String? = null
    var observableNews: String? = null
    var bannerUrl: String? = null
    var valu: String? = null
    var appId: Int = 0
    var tournamentName: String? = null
    var marketId: String? = null
    var userDetails: UserDetails? = null
    var refreshFragment: Boolean = false
    var favMatchList: MutableList<Int>? = arrayListOf()

    // JSON-serialized list of ClientLimitModel
    private var clientLimit: String? = null
    var isSuperOver: Boolean? = false
    var theme: com.zaltetia.data.response.AppTheme? = null
    var chipList: List<Chip>? = null

    /**
     * Throws NullPointerException unless initSet ran first; adding an id already present leaves
     * the set unchanged.
     */
    fun setMatchId(mId: String?) {
        matchId!!.add(mId)
    }

    fun initSet() {
        this.matchId = HashSet()
    }

    /**
     * Joins ids with commas in HashSet iteration order, which need not match insertion order, so
     * {"12","7"} may give "7,12"; a null set gives "".
     */
    val matchId_2: String
        get() = if (matchId != null) {
            TextUtils.join(",", matchId!!)
        } else ""

    val superOverMatchId_2: String
        get() {
            // Builds the list in list order, so tabs with matchId 5 then 9 give "5,9"; the empty
            // check keeps a comma off the first item, and a null or empty list gives "".
            var superTabList = ""
            if (superOverMatchId != null) {
                for (tab in superOverMatchId!!) {
                    if (superTabList.isEmpty()) {
                        superTabList = superTabList + tab.matchId
                    } else {
                        superTabList = superTabList + "," + tab.matchId
                    }
                }
            }
            return superTabList
        }

    /**
     * Creates the list on first use and skips a tab it already contains, judged by SuperOverTab
     * equality, so an equal tab is added only once.
     */
    fun setSuperOverMatch(superOverTab: SuperOverTab) {
        if (superOverMatchId == null) {
            this.initSuperOverSet()
        }
        if (!superOverMatchId!!.contains(superOverTab)) {
            superOverMatchId!!.add(superOverTab)
        }
    }

    /**
     * A Compose snapshot list, so composables that read it recompose when its items change.
     */
    var sportList: SnapshotStateList<ActiveSport> = mutableStateListOf()

    /**
     * Parses the stored JSON and returns the entry equal to ClientLimitModel(type), so the lookup
     * depends on that class's equals. If parsing yields null, the !! throws; if nothing matches,
     * indexOf gives -1 and indexing throws. Either way the exception is caught and null is
     * returned.
     */
    fun getClientLimit(type: Int): ClientLimitModel? {
        try {
            val listType = object : TypeToken<java.util.ArrayList<ClientLimitModel?>?>() {}.type
            val possibleTypes =
                GSONBuilder.getObject<ArrayList<ClientLimitModel>>(clientLimit, listType)
            return possibleTypes!![possibleTypes.indexOf(ClientLimitModel(type))]
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * Null input does nothing. The entry equal to the argument is replaced in place and the list
     * is re-serialized. An argument with no equal entry gives index -1, which throws and is
     * caught, leaving the stored string as it was.
     */
    fun updateClientLimit(clientLimitModel: ClientLimitModel?) {
        clientLimitModel ?: return
        try {
            val listType = object : TypeToken<java.util.ArrayList<ClientLimitModel?>?>() {}.type
            val possibleTypes =
                GSONBuilder.getObject<ArrayList<ClientLimitModel>>(clientLimit, listType)
            possibleTypes!![possibleTypes.indexOf(clientLimitModel)] = clientLimitModel
            setClientLimit(possibleTypes)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * A null list keeps the previous string rather than clearing it.
     */
    fun setClientLimit(clientLimit: ArrayList<ClientLimitModel>?) {
        clientLimit ?: return
        this.clientLimit = GSONBuilder.getString(clientLimit)
    }

    /**
     * Creates the list on first use; only an id not yet present is added and marked as a
     * favourite, so a repeated call does nothing.
     */
    fun addFavMatch(id: Int) {
        if (favMatchList == null) {
            favMatchList = ArrayList()
        }
        if (favMatchList?.contains(id) == false) {
            favMatchList?.add(id)
            updateMatchFavStatus(true, id)
        }
    }

    /**
     * Does nothing while favMatchList is null; otherwise it clears isFav for the id even when the
     * id was not in the list.
     */
    fun removeFavMatch(id: Int) {
        favMatchList?.apply {
            remove(id)
            updateMatchFavStatus(false, id)
        }
    }

    /**
     * Throws if allmatchList is null; it sets the flag only on the first match whose appMatchID
     * equals id.
     */
    fun updateMatchFavStatus(status: Boolean, id: Int) {
        for (match in allmatchList!!) {
            if (match.appMatchID == id) {
                match.isFav.value = status
                break
            }
        }
    }

    /**
     * A null list counts as having no favourites.
     */
    fun isMatchFav(id: Int): Boolean {
        if (favMatchList == null)
            return false

        return favMatchList?.contains(id)!!
    }

    fun initSuperOverSet() {
        this.superOverMatchId = java.util.ArrayList()
    }

    /**
     * These permission getters throw if userDetails or its permission is null, so read them only
     * after user details are set.
     */
    val isCashoutEnabled: Boolean
        get() = userDetails!!.permission!!.isShowCashout

    val isCashoutConfirmDialog: Boolean
        get() = userDetails!!.permission!!.isShowCashoutConfirmDialog

    val isWidgetScoreEnabled: Boolean
        get() = userDetails!!.permission!!.isStartLiveScoreWidget

    val isShowCashoutManualOddsEnabled: Boolean
        get() = userDetails!!.permission!!.isShowCashout_ManualOdds

    val isShowCashoutSportsBookEnabled: Boolean
        get() = userDetails!!.permission!!.isShowCashout_SportBook

    val isShowCashoutClient: Boolean
        get() = userDetails!!.permission!!.isShowCashoutClient

    val cashoutMarketCategoryId: String?
        get() = userDetails!!.permission!!.cashoutMarketCategoryId

    /**
     * Maps appId to a drawable resource id, choosing a theme variant for some apps; an unmapped
     * appId returns 0, which names no resource.
     */
    fun getAppLogo(isDarkTheme: Boolean) = when (appId) {
        1 -> if (isDarkTheme) R.drawable.ic_logo_aurapay_light else R.drawable.ic_logo
        2 -> R.drawable.ic_logo_ramega
        3 -> R.drawable.ic_logo_run567
        4 -> R.drawable.ic_logo_gamerswar
        5 -> R.drawable.ic_logo_7leo
        6 -> R.drawable.ic_logo_hattrick_dark
        7 -> R.drawable.ic_logo_mpcfun
        8 -> R.drawable.ic_logo_11stars_dark
        9 -> R.drawable.ic_logo_oneover
        10 -> if (isDarkTheme) R.drawable.ic_spidergaming_dark else R.drawable.ic_spidergaming_light
        11 -> if (isDarkTheme) R.drawable.ic_logo_khelobharat_dark else R.drawable.ic_logo_khelobharat_light
        12 -> R.drawable.ic_logo_ibexwin
        13 -> R.drawable.ic_logo_bazigar369
        14 -> R.drawable.ic_logo_khelowin
        15 -> if (isDarkTheme) R.drawable.ic_logo_realwin777_dark else R.drawable.ic_logo_realwin777_light
        16 -> if (isDarkTheme) R.drawable.ic_logo_cricsy11_dark else R.drawable.ic_logo_cricsy11_light
        17 -> if (isDarkTheme) R.drawable.ic_logo_smartplay365_dark else R.drawable.ic_logo_smartplay365_light
        18 -> R.drawable.ic_logo_playthewin
        19 -> if (isDarkTheme) R.drawable.ic_logo_nb247_dark else R.drawable.ic_logo_nb247_light
        20 -> if (isDarkTheme) R.drawable.ic_logo_winsaga_dark else R.drawable.ic_logo_winsaga_light
        21 -> if (isDarkTheme) R.drawable.ic_logo_juarix_dark else R.drawable.ic_logo_juarix_light
        22 -> R.drawable.ic_logo_betadda777club
        else -> 0
    }

    /**
     * Same as getAppLogo, except that appIds 3, 6 and 8 also pick a variant by isDarkTheme here.
     */
    fun getSplashLogo(isDarkTheme: Boolean) = when (appId) {
        1 -> if (isDarkTheme) R.drawable.ic_logo_aurapay_light else R.drawable.ic_logo
        2 -> R.drawable.ic_logo_ramega
        3 -> if (isDarkTheme) R.drawable.ic_logo_run567 else R.drawable.ic_logo_run567_light
        4 -> R.drawable.ic_logo_gamerswar
        5 -> R.drawable.ic_logo_7leo
        6 -> if (isDarkTheme) R.drawable.ic_logo_hattrick_dark else R.drawable.ic_logo_hattrick_light
        7 -> R.drawable.ic_logo_mpcfun
        8 -> if (isDarkTheme) R.drawable.ic_logo_11stars_dark else R.drawable.ic_logo_11stars_light
        9 -> R.drawable.ic_logo_oneover
        10 -> if (isDarkTheme) R.drawable.ic_spidergaming_dark else R.drawable.ic_spidergaming_light
        11 -> if (isDarkTheme) R.drawable.ic_logo_khelobharat_dark else R.drawable.ic_logo_khelobharat_light
        12 -> R.drawable.ic_logo_ibexwin
        13 -> R.drawable.ic_logo_bazigar369
        14 -> R.drawable.ic_logo_khelowin
        15 -> if (isDarkTheme) R.drawable.ic_logo_realwin777_dark else R.drawable.ic_logo_realwin777_light
        16 -> if (isDarkTheme) R.drawable.ic_logo_cricsy11_dark else R.drawable.ic_logo_cricsy11_light
        17 -> if (isDarkTheme) R.drawable.ic_logo_smartplay365_dark else R.drawable.ic_logo_smartplay365_light
        18 -> R.drawable.ic_logo_playthewin
        19 -> if (isDarkTheme) R.drawable.ic_logo_nb247_dark else R.drawable.ic_logo_nb247_light
        20 -> if (isDarkTheme) R.drawable.ic_logo_winsaga_dark else R.drawable.ic_logo_winsaga_light
        21 -> if (isDarkTheme) R.drawable.ic_logo_juarix_dark else R.drawable.ic_logo_juarix_light
        22 -> R.drawable.ic_logo_betadda777club
        else -> 0
    }

    /**
     * Several appIds share one drawable; only appId 20 depends on isDarkTheme, and an unmapped
     * appId returns 0.
     */
    fun getCenterFabLogo(isDarkTheme: Boolean) = when (appId) {
        1 -> R.drawable.ic_center_aurapay
        2 -> R.drawable.ic_center_aurapay
        3 -> R.drawable.ic_center_run567
        4 -> R.drawable.ic_center_gamerswar
        5 -> R.drawable.ic_center_7leo
        6 -> R.drawable.ic_center_hattrick
        7 -> R.drawable.ic_center_hattrick
        8 -> R.drawable.ic_center_11stars
        9 -> R.drawable.ic_center_oneover
        10 -> R.drawable.ic_center_spidergaming
        11 -> R.drawable.ic_center_aurapay
        12 -> R.drawable.ic_center_ibexwin
        13 -> R.drawable.ic_center_bazigar369
        14 -> R.drawable.ic_logo_khelowin
        15 -> R.drawable.ic_center_realwin777
        16 -> R.drawable.ic_center_oneover
        17 -> R.drawable.ic_center_aurapay
        18 -> R.drawable.ic_center_hattrick
        19 -> R.drawable.ic_whatsapp
        20 -> if (isDarkTheme) R.drawable.ic_center_winsaga_dark else R.drawable.ic_center_winsaga
        21 -> R.drawable.ic_whatsapp
        22 -> R.drawable.ic_center_netadda777club
        else -> 0
    }

    /**
     * Only appId 6 has its own loader; every other value, including the default 0, uses
     * loader_button.
     */
    fun getAppLoader() = when (appId) {
        6 -> R.drawable.ic_loader_hattrick
        else -> R.drawable.loader_button
    }
}
