/*
 * Keeps a settings object as JSON and a user string in encrypted shared preferences. Every member
 * goes through pref with a non-null assertion, so the init block must have opened the file first.
 * Reading setting fills in flag groups that the stored JSON lacks and saves the result back, while
 * a missing key yields a default that is not saved. setDefaultSetting reads through that getter,
 * overwrites every field and saves.
 */
package com.zaltetia.utils

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.zaltetia.data.response.SettingsModel

import java.io.IOException
import java.security.GeneralSecurityException

class SettingPrefManager (context: Context?) {
    private var pref: SharedPreferences? = null
    fun getString(key: String?, defVal: String?): String? {
        return pref!!.getString(key, defVal)
    }
    fun clear() {
        pref!!.edit().clear().apply()
    }

    init {
        try {
            // If building the master key or opening the file throws GeneralSecurityException or
            // IOException, the exception is only printed and pref stays null, so the first later
            // call throws NullPointerException.
            val spec = MasterKey.Builder(context!!, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()
            pref = EncryptedSharedPreferences.create(context, "Setting", spec,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    var setting: SettingsModel?
        get() {
            if (isKeyExists("Settings")) {
                val settings =
                    getString("Settings", "")
                val settingsModel = GSONBuilder.getObject(settings, SettingsModel::class.java)
                if (settingsModel != null) {
                    // The isLimitFlagsSet and isExchGameInsideFlagSet markers record whether each
                    // group has already been given its default of true; once a marker is set,
                    // later reads leave saved false values alone.
                    if (!settingsModel.isLimitFlagsSet) {
                        settingsModel.isMarketStackShow = true
                        settingsModel.isPlaceBetStackShow = true
                        settingsModel.isLimitFlagsSet = true
                    }
                    if (!settingsModel.isExchGameInsideFlagSet) {
                        settingsModel.isExchGameInsideApp = true
                        settingsModel.isExchGameInsideFlagSet = true
                    }
                    // Assigning the property runs the setter, so each read that parses a model
                    // rewrites the stored JSON; when getObject yields null, nothing is written and
                    // null is returned.
                    setting = settingsModel
                }
                return settingsModel
            } else
                return SettingsModel(
                    false,
                    false,
                    true,
                    true,
                    true,
                    true,
                    true,
                    false,
                    false
                )
        }
        set(settingsModel) {
            try {
                setString("Settings",
                    GSONBuilder.getString(settingsModel)
                )
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }

    /**
     * With no stored key this starts from the getter's default object; if the stored JSON yields
     * no model, the getter returns null and the assertion throws.
     */
    fun setDefaultSetting() {
        setting!!.also {
            it.new_market_ring = false
            it.new_market_vibration = false
            it.odds_high_light = true
            it.place_bet_vibration = false
            it.isLimitFlagsSet = true
            it.isExchGameInsideApp = true
            it.isExchGameInsideFlagSet = true
            it.place_bet_ring = true
            it.isMarketStackShow = true
            it.isPlaceBetStackShow = true
        }.let {
            setting = it
        }
    }

    private fun setString(key: String, value: String?) {
        pref!!.edit().putString(key, value).apply()
    }

    private fun isKeyExists(key: String): Boolean {
        return pref!!.contains(key)
    }

    fun setUser(userName: String?) {
        userName?.apply {
            setString("Setting_USER",this)
        }
    }

    val userSetting: String?
        get() = if (isKeyExists("Setting_USER"))
            getString("Setting_USER", "")
        else null
}
