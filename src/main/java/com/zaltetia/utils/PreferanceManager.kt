/*
 * Wraps one EncryptedSharedPreferences file, named after the app package and protected by an
 * AES256-GCM master key, as the app's store for session data, login credentials, wallet limits, UI
 * flags, URLs, and Gson-serialized lists and objects. The constructor must succeed before anything
 * else works, because every accessor goes through pref or the shared editor. Most writers put one
 * value and commit it synchronously through that single editor. Lists, chip maps and init data are
 * stored as JSON strings and read back with TypeToken or class types. clearAll snapshots the
 * values that must outlive a logout, wipes the file through clearPref, then writes them back, and
 * doLogout runs that wipe before opening the login screen as a new task.
 */
package com.zaltetia.utils

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.zaltetia.CommonApp
import com.zaltetia.LoginScreen
import com.zaltetia.data.response.ActiveSport
import com.zaltetia.data.response.Banner
import com.zaltetia.data.response.Chip
import com.zaltetia.data.response.InitData
import com.zaltetia.remote.RepositoryWrapper
import com.zaltetia.screens.HomeActivity2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.IOException
import java.security.GeneralSecurityException

/**
 * Every instance opens the same named file, so values one instance commits are visible to any
 * other instance.
 */
class PreferanceManager {
    /**
     * These strings are the stored key names, so renaming one leaves any value already saved under
     * the old name unreachable.
     */
    private val KEY_CLIENT_NAME: String = "client_name"
    private val KEY_USER_NAME: String = "user_name"
    private val KEY_CLIENT_ID: String = "clientId"
    private val KEY_AUTH_TOKEN: String = "authToken"
    private val KEY_PWD: String = "password"
    private val KEY_MOBILE: String = "mobile"
    private val KEY_WEBSITE_URL: String = "WEBSITE_URL"
    private val KEY_APP_URL: String = "APP_URL"
    private val KEY_REFERAL_CODE: String = "referalCode"
    private val LANGUAGE: String = "language"
    private val SITE_CODE: String = "siteCode"
    private val HTTP_URL: String = "http_url"
    private val BANNER_IMAGE: String = "banner_image"
    private val IS_INTRO_LAUNCH: String = "IsIntroLaunch"
    private val IS_FIRST_TIME_OPEN: String = "IsFirstTimeOpen"
    private val IS_FIRST_TIME_LAUNCH: String = "IsFirstTimeLaunch"
    private val IS_STAY_CONNECTED: String = "IS_STAY_CONNECTED"
    private val DARK_MODE: String = "darkMode"
    private val DARK_MODE_CLICK: String = "darkModeClick"
    private val IS_B2C: String = "IsB2C"
    private val IS_APP_B2C: String = "IsAppB2C"
    private val KEY_WALLET_ID: String = "walletId"
    private val DEPOSIT_MIN_LIMIT: String = "depositMinLimit"
    private val DEPOSIT_MAX_LIMIT: String = "depositMaxLimit"
    private val WITHDRAW_MIN_LIMIT: String = "withdrawMinLimit"
    private val WITHDRAW_MAX_LIMIT: String = "withdrawMaxLimit"
    private val WITHDRAW_AMOUNT: String = "withdrawAmount"
    private val TOTAL_WALLET_AMOUNT: String = "totalWalletamount"
    private val IS_REAL_BALANCE_USE: String = "IsRealBalanceUse"

    private val IS_QUICKBET: String = "IsQuickBet"
    private val QUICK_BET_STACK: String = "QuickBetStack"
    private val IS_SHOW_MARKET_WISE: String = "ismw"
    private val MARKET_CATEGORY_WISE_INPLAY: String = "marketCategoryWiseInplay"
    private val BANNER_TOKEN: String = "banner_token"


    private var context: Context? = null
    private var pref: SharedPreferences? = null
    /**
     * This one editor is shared by nearly every setter, and each commit writes its pending puts
     * synchronously before returning.
     */
    private var editor: SharedPreferences.Editor? = null

    constructor(context: Context) {
        try {
            this.context = context
            // The key is created or loaded in the Android Keystore under the default alias, so
            // every instance decrypts with the same key.
            val masterKey = MasterKey.Builder(context, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()

            // Key names are encrypted deterministically with AES256-SIV, so lookups by name still
            // match, and values are encrypted with AES256-GCM.
            pref = EncryptedSharedPreferences.create(
                context,
                context.packageName,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
            editor = pref!!.edit()

        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    var darkModeClick: Boolean
        get() = pref!!.getBoolean(DARK_MODE_CLICK, false)
        set(darkMode) {
            editor!!.putBoolean(DARK_MODE_CLICK, darkMode)
            editor!!.commit()
        }

    /**
     * The default when nothing is stored is true only when the app view model's appId equals 18; a
     * null appViewModel makes the comparison false, while a null CommonApp.instance throws.
     */
    var darkMode: Boolean
        get() = pref!!.getBoolean(
            DARK_MODE,
            CommonApp.instance!!.appViewModel?.appId == 18
        )
        set(darkMode) {
            editor!!.putBoolean(DARK_MODE, darkMode)
            editor!!.commit()
        }

    /**
     * Reads any string key directly, returning defVal when the key is absent.
     */
    fun getString(key: String?, defVal: String?): String? {
        return pref!!.getString(key, defVal)
    }

    /**
     * The four values are batched on the shared editor and written together by the single commit
     * at the end.
     */
    fun createLoginSession(
        clientName: String?,
        userName: String?,
        authToken: String,
        clientId: String?
    ) {
        editor!!.putString(KEY_CLIENT_NAME, clientName)
        editor!!.putString(KEY_USER_NAME, userName)
        editor!!.putString(KEY_CLIENT_ID, clientId)
        // The token is stored with the "bearer " prefix already attached, so keyAuthToken returns
        // the prefixed form, for example "bearer abc" for authToken "abc".
        editor!!.putString(KEY_AUTH_TOKEN, "bearer $authToken")
        editor!!.commit()
    }

    /**
     * Returns null when no token is stored; isLoggedIn relies on this, so it turns false after
     * clearAll removes the key.
     */
    var keyAuthToken: String?
        get() {
            var authToken: String? = null
            if (pref!!.contains(KEY_AUTH_TOKEN)) {
                authToken = pref!!.getString(KEY_AUTH_TOKEN, null)
            }

            return authToken
        }
        set(authToken) {
            editor!!.putString(KEY_AUTH_TOKEN, "bearer $authToken")
            editor!!.commit()
        }


    /**
     * Defaults to false when the flag has never been written.
     */
    var firstTimeLaunch: Boolean
        get() {
            return pref!!.getBoolean(IS_FIRST_TIME_LAUNCH, false)
        }
        set(isFirstTime) {
            editor!!.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime)
            editor!!.commit()
        }



    var isQuickBet: Boolean
        get() {
            return pref!!.getBoolean(IS_QUICKBET, false)
        }
        set(isQuickBet) {
            editor!!.putBoolean(IS_QUICKBET, isQuickBet)
            editor!!.commit()
        }


    /**
     * Returns 0 when no stake is stored, and getDefaultStake falls back to this value when no
     * per-market stake exists.
     */
    var quickBetStack: Float
        get() {
            var stack = 0f
            if (pref!!.contains(QUICK_BET_STACK)) {
                stack = pref!!.getFloat(QUICK_BET_STACK, 0f)
            }
            return stack
        }
        set(stack) {
            editor!!.putFloat(QUICK_BET_STACK, stack)
            editor!!.commit()
        }





    /**
     * Writes only the user name; unlike createLoginSession, it leaves the other session keys
     * alone.
     */
    fun setKeyUserName(name: String?) {
        editor!!.putString(KEY_USER_NAME, name)
        editor!!.commit()
    }

    var bannerImage: String?
        get() {
            var image: String? = null
            if (pref!!.contains(BANNER_IMAGE)) {
                image = pref!!.getString(BANNER_IMAGE, null)
            }

            return image
        }
        set(image) {
            editor!!.putString(BANNER_IMAGE, image)
            editor!!.commit()
        }


    var appUrl: String?
        get() {
            var websiteUrl: String? = null
            if (pref!!.contains(KEY_APP_URL)) {
                websiteUrl = pref!!.getString(KEY_APP_URL, null)
            }

            return websiteUrl
        }
        set(uUri) {
            editor!!.putString(KEY_APP_URL, uUri)
            editor!!.commit()
        }


    var keyWebsiteUrl: String?
        get() {
            var websiteUrl: String? = null
            if (pref!!.contains(KEY_WEBSITE_URL)) {
                websiteUrl = pref!!.getString(KEY_WEBSITE_URL, null)
            }

            return websiteUrl
        }
        set(websiteUrl) {
            editor!!.putString(KEY_WEBSITE_URL, websiteUrl)
            editor!!.commit()
        }


    var keyReferalCode: String?
        get() {
            var referalCode: String? = null
            if (pref!!.contains(KEY_REFERAL_CODE)) {
                referalCode = pref!!.getString(KEY_REFERAL_CODE, null)
            }

            return referalCode
        }
        set(code) {
            editor!!.putString(KEY_REFERAL_CODE, code)
            editor!!.commit()
        }


    /**
     * Returns "0" rather than null when no client id is stored, so callers always get a
     * numeric-looking string.
     */
    val keyClientId: String?
        get() {
            var clientId: String? = "0"
            if (pref!!.contains(KEY_CLIENT_ID)) {
                clientId = pref!!.getString(KEY_CLIENT_ID, "0")
            }

            return clientId
        }

    /**
     * Returns "" when nothing is stored; storedPassword is the variant that reports absence as
     * null.
     */
    var keyPwd: String?
        get() {
            var pwd: String? = ""
            if (pref!!.contains(KEY_PWD)) {
                pwd = pref!!.getString(KEY_PWD, "")
            }

            return pwd
        }
        set(pwd) {
            editor!!.putString(KEY_PWD, pwd)
            editor!!.commit()
        }



    /** The stored password (keyPwd), or null when none has been stored. */
    val storedPassword: String?
        get() = if (pref!!.contains(KEY_PWD)) pref!!.getString(KEY_PWD, "") else null

    /** Whether an auth token is stored. */
    val isLoggedIn: Boolean
        get() = keyAuthToken != null

    /** Whether sign-in is by mobile number and password (stored init data loginWith 3). */
    val isPhoneNumPasswordLogin: Boolean
        get() = getInitData("initdata")?.loginWith == 3

    /**
     * Returns "" when no mobile number is stored.
     */
    var keyMobile: String?
        get() {
            var mobile: String? = ""
            if (pref!!.contains(KEY_MOBILE)) {
                mobile = pref!!.getString(KEY_MOBILE, "")
            }

            return mobile
        }
        set(mobile) {
            editor!!.putString(KEY_MOBILE, mobile)
            editor!!.commit()
        }


    /**
     * Read-only here; writes go through setKeyUserName or createLoginSession.
     */
    val keyUserName: String?
        get() {
            var userName: String? = ""
            if (pref!!.contains(KEY_USER_NAME)) {
                userName = pref!!.getString(KEY_USER_NAME, "")
            }

            return userName
        }

    var keyClientName: String?
        get() {
            var clientName: String? = null
            if (pref!!.contains(KEY_CLIENT_NAME)) {
                clientName = pref!!.getString(KEY_CLIENT_NAME, null)
            }

            return clientName
        }
        set(clientName) {
            editor!!.putString(KEY_CLIENT_NAME, clientName)
            editor!!.commit()
        }




    /**
     * Stored under a literal key instead of a constant, so any other code reading it must spell
     * "is_social_media_icon" the same way.
     */
    var isSocialMeidalIcon: Boolean
        get() {
            return pref!!.getBoolean("is_social_media_icon", false)
        }
        set(isSocialMediaIcon) {
            editor!!.putBoolean("is_social_media_icon", isSocialMediaIcon)
            editor!!.commit()
        }


    /**
     * Removes only the password, mobile number and user name, committing after each removal; the
     * auth token and all other keys stay.
     */
    fun clearUserDetails() {
        if (pref!!.contains(KEY_PWD)) {
            editor!!.remove(KEY_PWD)
            editor!!.commit()
        }

        if (pref!!.contains(KEY_MOBILE)) {
            editor!!.remove(KEY_MOBILE)
            editor!!.commit()
        }

        if (pref!!.contains(KEY_USER_NAME)) {
            editor!!.remove(KEY_USER_NAME)
            editor!!.commit()
        }
    }

    // Clears all preferences but keeps app-level settings, banners and cached data.
    fun clearAll() {
        try {
            // When pref exists, getGameBannerList returns an empty list instead of null, so these
            // !! do not throw and an absent banner key comes back as "[]".
            val gameBanner = getGameBannerList("games_banner")!!
            val landingBanner = getGameBannerList("landing_banner")!!
            val landingPromotion = getGameBannerList("landing_promotion")!!
            val landingSportsCasino = getGameBannerList("landing_sports_casino")!!
            val landingPayment = getGameBannerList("landing_payment")!!

            val isSocialMeidalIcon = this.isSocialMeidalIcon
            getUserId("userId")

            // Read before the wipe because it decides below whether the saved credentials are
            // written back.
            val isStayConnected = this.isStayConnected

            val userName = keyUserName
            val mobile = keyMobile
            val password = keyPwd

            val isFirstTIme = firstTimeLaunch
            val isIntroLaunch = isIntroLaunch()
            val isFirstTimeOpen = isFirstTimeOpen()

            val language = this.language
            val httpUrl = this.httpUrl
            val siteCode = this.siteCode

            val keyWebsiteUrl = this.keyWebsiteUrl
            val appUrl = this.appUrl
            val appB2c = isAppB2C

            val bannerToken = this.bannerToken

            // The chip map and init data are parsed into objects here and re-serialized after the
            // wipe.
            val chip = getChipListFromLogout("chip_list")
            val initData: InitData? = getInitData("initdata")
            // Every key is dropped at this point, including the auth token, client id, user id and
            // wallet values, and only the snapshot taken above survives.
            clearPref()

            // Credentials are restored only for a stay-connected user; otherwise the name,
            // password and mobile number are lost along with the session.
            if (isStayConnected) {
                this.isStayConnected = isStayConnected
                setKeyUserName(userName)
                keyPwd = password
                keyMobile = mobile
            }
            // App-level settings are restored unconditionally, and each setter commits on its own.
            isAppB2C = appB2c
            setFirstTimeOpen(isFirstTimeOpen)
            setIntroLaunch(isIntroLaunch)
            firstTimeLaunch = isFirstTIme
            this.language = language
            this.appUrl = appUrl
            this.httpUrl = httpUrl
            this.siteCode = siteCode

            this.bannerToken = bannerToken

            this.keyWebsiteUrl = keyWebsiteUrl
            setChipListFromLogout(chip)
            this.isSocialMeidalIcon = isSocialMeidalIcon


            setList("games_banner", gameBanner)
            setList("landing_banner", landingBanner)
            setList("landing_promotion", landingPromotion)
            setList("landing_sports_casino", landingSportsCasino)
            setList("landing_payment", landingPayment)

            // A null initData is serialized as the JSON text "null", which getInitData parses back
            // to null.
            saveObject("initdata", initData)

        } catch (e: Exception) {

            // Any exception after clearPref leaves the store partly restored, because the values
            // not yet written back exist only in these locals.
            e.printStackTrace()
        }
    }


    /**
     * Writes through a fresh editor with apply, so the value is visible in memory at once and
     * reaches disk asynchronously.
     */
    var isStayConnected: Boolean
        get() = pref!!.getBoolean(IS_STAY_CONNECTED, false)
        set(isConnected) {
            pref!!.edit().putBoolean(IS_STAY_CONNECTED, isConnected).apply()
        }



    private fun clearPref() {
        // Dark mode is read before the clear and written back straight after it, so only this
        // method preserves it; clearAll itself never touches it.
        val isDarkMode = darkMode
        // apply empties the in-memory map immediately, so the darkMode setter that follows runs
        // against an already-cleared store.
        pref!!.edit().clear().apply()
        darkMode = isDarkMode
    }


    var language: String?
        get() {
            // Defaults to "en" when no language has been stored.
            return pref!!.getString(LANGUAGE, "en")
        }
        set(language) {
            editor!!.putString(LANGUAGE, language)
            editor!!.commit()
        }



    fun setFirstTimeOpen(isFirstTime: Boolean) {
        editor!!.putBoolean(IS_FIRST_TIME_OPEN, isFirstTime)
        editor!!.commit()
    }

    fun isFirstTimeOpen(): Boolean {
        return pref!!.getBoolean(IS_FIRST_TIME_OPEN, false)
    }


    fun setIntroLaunch(isFirstTime: Boolean) {
        editor!!.putBoolean(IS_INTRO_LAUNCH, isFirstTime)
        editor!!.commit()
    }

    fun isIntroLaunch(): Boolean {
        // Defaults to true, unlike the other launch flags, so an install that has never written
        // this flag counts as needing the intro.
        return pref!!.getBoolean(IS_INTRO_LAUNCH, true)
    }

    var httpUrl: String?
        get() {
            // Returns "" rather than null when no URL is stored, as siteCode does below.
            var url: String? = ""
            if (pref!!.contains(HTTP_URL)) {
                url = pref!!.getString(HTTP_URL, "")
            }
            return url
        }
        set(url) {
            editor!!.putString(HTTP_URL, url)
            editor!!.commit()
        }


    var siteCode: String?
        get() {
            var code: String? = ""
            if (pref!!.contains(SITE_CODE)) {
                code = pref!!.getString(SITE_CODE, "")
            }
            return code
        }
        set(siteCode) {
            editor!!.putString(SITE_CODE, siteCode)
            editor!!.commit()
        }


    /**
     * Serializes any list with Gson and stores it as a string; a null list is stored as the text
     * "null".
     */
    fun <T> setList(key: String?, list: List<T>?) {
        val gson = Gson()
        val json = gson.toJson(list)

        set(key, json)
    }

    /**
     * Declared as an operator, so callers can write manager[key] = json as well as call set
     * directly.
     */
    operator fun set(key: String?, value: String?) {
        editor!!.putString(key, value)
        editor!!.commit()
    }

    fun getGameBannerList(key: String?): List<Banner>? {
        if (pref != null) {
            val gson = Gson()
            // A missing key yields "", which Gson parses to null, so the elvis below turns it into
            // an empty list.
            val json = pref!!.getString(key, "")
            Log.d("banner Data : ", "" + json)
            val type = object : TypeToken<List<Banner?>?>() {
            }.type
            val marketList: List<Banner> = gson.fromJson<List<Banner>>(json, type) ?: ArrayList()
            Log.d("banner Data : ", "" + marketList)
            return marketList
        } else {
            return ArrayList()
        }
    }

    fun getPromotionBannerList(key: String?): List<Banner>? {
        if (pref != null) {
            val gson = Gson()
            // A missing key passes null to Gson, which returns null, so callers must handle null
            // here, unlike getGameBannerList.
            val json = pref!!.getString(key, null)
            val type = object : TypeToken<List<Banner?>?>() {
            }.type
            val bannerList: List<Banner>? = gson.fromJson<List<Banner>>(json, type)
            return bannerList

        } else {
            return null
        }
    }

    /**
     * The map is keyed by user id, and Gson writes the Int keys as JSON object names, such as
     * {"7":[...]}.
     */
    fun setChipListFromLogout(mapList: Map<Int, MutableList<Chip>>) {
        val gson = Gson()
        val json = gson.toJson(mapList)
        set("chip_list", json)
    }

    /**
     * Performs a read-modify-write of one user's chips: the stored map is parsed, the entry for
     * userId is replaced, and the whole map is saved again.
     */
    fun setChipList(key: String?, userId: Int, chipList: MutableList<Chip>) {
        var mapList: MutableMap<Int, List<Chip>> = HashMap()
        if (pref != null) {
            val gson = Gson()
            val json = pref!!.getString(key, "")
            val type = object : TypeToken<Map<Int, MutableList<Chip>?>?>() {
            }.type

            // With no stored map, the result holds only the new entry; for example, userId 9 gives
            // {"9":[...]}, and with an existing {"7":[...]} it gives both keys.
            if (json.toString().isNotEmpty()) {
                mapList = gson.fromJson<MutableMap<Int, List<Chip>>>(json, type)
            }
        }

        mapList[userId] = chipList
        val gson = Gson()
        val json = gson.toJson(mapList)

        set(key, json)
    }

    fun getChipListFromLogout(key: String?): Map<Int, MutableList<Chip>> {
        var mapList: MutableMap<Int, MutableList<Chip>> = HashMap()
        if (pref != null) {
            val gson = Gson()
            val json = pref!!.getString(key, "")
            val type = object : TypeToken<Map<Int, MutableList<Chip?>?>?>() {
            }.type

            // An absent or empty value returns an empty map, which clearAll writes back as "{}".
            if (json != null && json.isNotEmpty())
                mapList = gson.fromJson<MutableMap<Int, MutableList<Chip>>>(json, type)
        }


        return mapList
    }

    var isAppB2C: Boolean
        get() = pref!!.getBoolean(IS_APP_B2C, false)
        set(isAppB2c) {
            editor!!.putBoolean(IS_APP_B2C, isAppB2c)
            editor!!.commit()
        }

    /**
     * IS_B2C is a separate key from IS_APP_B2C, and clearAll restores only the latter.
     */
    fun setIsB2c(isB2c: Boolean) {
        editor!!.putBoolean(IS_B2C, isB2c)
        editor!!.commit()
    }

    val isB2C: Boolean
        get() = pref!!.getBoolean(IS_B2C, false)

    fun getWalletId(): Int? {
        // Returns 0 when no wallet id is stored; the nullable return type never carries null here.
        return pref!!.getInt(KEY_WALLET_ID, 0)
    }

    fun setWalletId(data: Int?) {
        // A null argument throws NullPointerException before anything is put; the other
        // nullable-Float setters below behave the same way.
        editor!!.putInt(KEY_WALLET_ID, data!!)
        editor!!.commit()
    }

    fun getDepositMinLimit(): Float? {
        // Each limit defaults to 0 when absent and is dropped by clearAll, so it must be saved
        // again after a new login.
        return pref!!.getFloat(DEPOSIT_MIN_LIMIT, 0f)
    }

    fun setDepositMinLimit(data: Float?) {
        editor!!.putFloat(DEPOSIT_MIN_LIMIT, data!!)
        editor!!.commit()
    }

    fun getDepositMaxLimit(): Float? {
        return pref!!.getFloat(DEPOSIT_MAX_LIMIT, 0f)
    }

    fun setDepositMaxLimit(data: Float?) {
        editor!!.putFloat(DEPOSIT_MAX_LIMIT, data!!)
        editor!!.commit()
    }

    fun getWithdrawMinLimit(): Float? {
        return pref!!.getFloat(WITHDRAW_MIN_LIMIT, 0f)
    }

    fun setWithdrawMinLimit(data: Float?) {
        editor!!.putFloat(WITHDRAW_MIN_LIMIT, data!!)
        editor!!.commit()
    }

    /**
     * Although typed as nullable, the getter always returns a number, 0 when absent, and a null
     * assignment throws.
     */
    var withdrawMaxLimit: Float?
        get() {
            return pref!!.getFloat(WITHDRAW_MAX_LIMIT, 0f)
        }
        set(data) {
            editor!!.putFloat(WITHDRAW_MAX_LIMIT, data!!)
            editor!!.commit()
        }


    var withdrawAmount: Float?
        get() {
            return pref!!.getFloat(WITHDRAW_AMOUNT, 0f)
        }
        set(data) {
            editor!!.putFloat(WITHDRAW_AMOUNT, data!!)
            editor!!.commit()
        }


    fun getTotalWalletAmount(): Float? {
        return pref!!.getFloat(TOTAL_WALLET_AMOUNT, 0f)
    }

    fun setTotalWalletAmount(data: Float?) {
        editor!!.putFloat(TOTAL_WALLET_AMOUNT, data!!)
        editor!!.commit()
    }

    var bannerToken: String?
        get() {
            // Returns "" when absent, and this value is one of those clearAll carries across a
            // logout.
            var code: String? = ""
            if (pref!!.contains(BANNER_TOKEN)) {
                code = pref!!.getString(BANNER_TOKEN, "")
            }
            return code
        }
        set(siteCode) {
            editor!!.putString(BANNER_TOKEN, siteCode)
            editor!!.commit()
        }


    /**
     * Serializes any object with Gson under the given key, replacing any previous value stored
     * there.
     */
    fun saveObject(objectNamee: String?, myObject: Any?) {
        val gson = Gson()
        val jsonString = gson.toJson(myObject)

        editor!!.putString(objectNamee, jsonString)
        editor!!.commit()

    }

    fun getInitData(objectName: String?): InitData? {
        val gson = Gson()
        // A missing key gives "", which Gson parses to null, so callers get null before init data
        // has been saved.
        val jsonString = pref!!.getString(objectName, "")
        return gson.fromJson(jsonString, InitData::class.java)
    }

    fun setUserId(key: String?, data: Int) {
        editor!!.putInt(key, data)
        editor!!.commit()
    }

    fun getUserId(key: String?): Int {
        // Returns 0 when the key is absent, and clearAll does not restore this value after its
        // wipe.
        return pref!!.getInt(key, 0)
    }

    fun isRealBalanceUse(): Boolean {
        // Defaults to false when the flag has never been written.
        return pref!!.getBoolean(IS_REAL_BALANCE_USE, false)
    }

    fun setRealBalanceUse(isFirstTime: Boolean) {
        editor!!.putBoolean(IS_REAL_BALANCE_USE, isFirstTime)
        editor!!.commit()
    }


    fun getSportsList(key: String?): List<ActiveSport>? {
        if (pref != null) {
            val gson = Gson()
            // A missing key yields null from Gson rather than an empty list.
            val json = pref!!.getString(key, null)
            val type = object : TypeToken<List<ActiveSport?>?>() {
            }.type
            val sportsList: List<ActiveSport>? = gson.fromJson<List<ActiveSport>>(json, type)
            return sportsList

        } else {
            return null
        }
    }

    fun doLogout(context: Context, activity: HomeActivity2) {
        RepositoryWrapper(context)
        // The store is wiped and restored before the login screen starts, so that screen reads the
        // post-logout state.
        clearAll()
        CommonApp.instance!!.removeNotificationSignalR()
        val mStartActivity = Intent(context, LoginScreen::class.java)
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // NEW_TASK together with CLEAR_TASK launches the login screen as the root of a fresh task,
        // removing the activities already in the back stack.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(mStartActivity)
        // The passed activity is finished explicitly after the new task has been requested.
        activity.finish()
    }

    /**
     * The getter always returns a Boolean, false when absent, and assigning null throws on the !!.
     */
    var isShowMarketWise: Boolean?
        get() {
            return pref!!.getBoolean(IS_SHOW_MARKET_WISE, false)
        }
        set(ismw) {
            editor!!.putBoolean(IS_SHOW_MARKET_WISE, ismw!!)
            editor!!.commit()
        }



    fun setBalance(key: String?, data: Double?) {
        if (data != null)
            // The Double is truncated toward zero before storage, so 12.9 is stored as 12 and -3.7
            // as -3; a null value writes nothing, but commit still runs.
            editor!!.putLong(key, data.toLong())

        editor!!.commit()
    }

    fun getBalance(key: String?): Long {
        // Returns 0 when the key is absent, which cannot be told apart from a stored balance of 0.
        return pref!!.getLong(key, 0L)
    }

    fun setMarketCategoryWiseInplay(uUri: String?) {
        editor!!.putString(MARKET_CATEGORY_WISE_INPLAY, uUri)
        editor!!.commit()
    }

    val marketCategoryWiseInplay: String?
        get() {
            // Returns "" when nothing is stored, and this key is not kept across clearAll.
            var websiteUrl: String? = ""
            if (pref!!.contains(MARKET_CATEGORY_WISE_INPLAY)) {
                websiteUrl = pref!!.getString(MARKET_CATEGORY_WISE_INPLAY, "")
            }

            return websiteUrl
        }


    //////////////////////////// MARKET PAGE ////////////////////////////
    /**
     * The stake a bet slip starts with: the one kept for this market, sport and match count,
     * else the quick-bet stake.
     */
    fun getDefaultStake(marketId: Int, sportId: Int, matchCount: Int): Float =
        pref!!.getFloat("DefaultStake_${marketId}_${sportId}_$matchCount", quickBetStack)
}
