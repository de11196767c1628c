package com.zaltetia.screens

import android.util.Log
import androidx.compose.runtime.mutableStateListOf
import com.zaltetia.CommonApp
import com.zaltetia.ExchGames
import com.zaltetia.FavouriteGameResponse
import com.zaltetia.data.response.CasinoConfigResponse
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

private val allList = mutableStateListOf<ExchGames>()

fun initData(
) {
    showCasinoLoader(true)
    // The games are fetched only while the shared list is empty. Otherwise the cached list is
    // filtered again and the loader is hidden at once.
    if (homeViewModel!!.allgameList.isEmpty()) {
        callAPIFavouriteCasinoMenus()
    } else {
        // A pending provider name is used for one call only and then cleared, so a later init
        // falls back to "ALL PROVIDER".
        selectedProvider.value = if (selectedProviderName.length > 0) selectedProviderName else "ALL PROVIDER"
        selectedGame.value = "ALL GAME"
        selectedProviderName = ""
        refreshList()
        showCasinoLoader(false)
    }
}

fun callAPIFavouriteCasinoMenus() {
    showCasinoLoader(true)
    // Any failure in the launched block, including a null app URL or token hitting !!, ends here
    // and hides the loader.
    val handler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        activity?.runOnUiThread {
            Log.d("issueerror", exception.message.toString())
            showCasinoLoader(false)
        }
    }

    CoroutineScope(Job() + Dispatchers.Main).launch(handler) {
        val response = homeViewModel!!.getFavouriteGames(
            preferanceManager?.appUrl!!,
            preferanceManager?.keyAuthToken!!
        )
        withContext(Dispatchers.Main) {
            // The favourite IDs gathered here are passed on to the menu request so those games can
            // be flagged as favourites.
            handleFavGameResponse(response)
        }
    }
}

internal fun handleFavGameResponse(response: FavouriteGameResponse) {
    try {
        if (response.isSuccess!!) {
            val result = response.result!!
            val list = mutableListOf<Int>()
            for (index in 0 until result.size) {
                // A null game ID throws here; the catch below hides the loader and the menu
                // request is skipped.
                list.add(result[index].appAngularCasinoGameID!!)
            }
            callAPICasinoMenu(list)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        showCasinoLoader(false)
    }
}

private fun callAPICasinoMenu(favList: MutableList<Int>) {
    showCasinoLoader(true)
    val handler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
            activity?.runOnUiThread {
                Log.d("issueerror", exception.message.toString())
                showCasinoLoader(false)
            }
    }

    CoroutineScope(Job() + Dispatchers.Main).launch(handler) {
        val response = homeViewModel!!.getCasinoMenuResponse(
            preferanceManager?.appUrl!!,
            preferanceManager?.keyAuthToken!!
        )
        withContext(Dispatchers.Main) {
            handleCasinoMenuResponse(response, favList)
        }
    }
}

internal fun handleCasinoMenuResponse(casinoMenuResponse: CasinoConfigResponse?, favList: MutableList<Int>) {
        if(casinoMenuResponse!=null){
            try {
                // The screen list is emptied first so a repeated response does not add each menu
                // twice.
                allList.clear()
                val list = casinoMenuResponse.results?.casinoMenus
                val permission = CommonApp.instance!!.appViewModel!!.permission
                val tpGamesPermission =
                    CommonApp.instance!!.appViewModel!!.userDetails?.tpGamesPermission
                Log.d("issueerror", permission.toString())
                if (permission != null) {
                    val siteUrl: String? =
                        CommonApp.instance!!.appViewModel!!.userDetails?.appWebsiteUrl
                    val permissionJson = JSONObject(permission)
                    var newLogo: Boolean?
                    for (casinoMenu in list!!) {

                        // A menu is kept only if it is active, its permission key is present and
                        // true, and its game ref type is absent from tpGamesPermission.
                        if (casinoMenu?.isActive!!) {
                            if (permissionJson.has(casinoMenu.apiParamName)) {
                                val per =
                                    permissionJson.getBoolean(casinoMenu.apiParamName)
                                if (per) {
                                    if (!tpGamesPermission!!.contains(casinoMenu.appTpGameRefType)) {
                                        // Relative icon paths are prefixed with the site URL
                                        newLogo = casinoMenu.icon?.trim { it <= ' ' }
                                            ?.startsWith("http")

                                        // An icon not starting with "http" is treated as relative,
                                        // so "icons/a.png" becomes siteUrl + "icons/a.png". A null
                                        // icon throws at !!, and the catch hides the loader.
                                        casinoMenu.icon = if (newLogo!!) casinoMenu.icon else siteUrl + casinoMenu.icon
                                        if (favList.contains(casinoMenu.angularCasinoGameId))
                                            casinoMenu.isFav.value = true
                                        homeViewModel!!.allgameList.add(casinoMenu)
                                        allList.add(casinoMenu)
                                    }
                                }
                            }
                        }
                    }
                    selectedProvider.value = "ALL PROVIDER"
                    selectedGame.value = "ALL GAME"
                    refreshList()

                    showCasinoLoader(false)
                }
            } catch (e: Exception) {
                try {
                    e.printStackTrace()
                    e.printStackTrace()
                    Log.d("issueerror", Unit.toString())
                    showCasinoLoader(false)
                } catch (e1: Exception) {
                    e1.printStackTrace()
                    showCasinoLoader(false)
                    e1.printStackTrace()
                    Log.d("issueerror", Unit.toString())
                }
            }
        }

}

fun showCasinoLoader(status: Boolean) {
    casinoloaderVisible.value = status
}

fun refreshList() {
    val list =
        homeViewModel!!.getExchGamesByProviderName(selectedProvider.value, selectedGame.value)

    filterUpperTabs(list)
}

fun filterUpperTabs(gamesList: List<ExchGames>) {
    val newList = mutableListOf<ExchGames>()
    gamesList.forEach {
        when {
            (selectedMainTabIndex.value == 2) -> {
                if (it.isNewGame)
                    newList.add(it)
            }
            (selectedMainTabIndex.value == 3) -> {
                if (it.isPopular)
                    newList.add(it)
            }
            (selectedMainTabIndex.value == 4) -> {
                if (it.categoryID == 1)
                    newList.add(it)
            }
            (selectedMainTabIndex.value == 5) -> {
                if (it.categoryID == 4)
                    newList.add(it)
            }
            else -> {
                newList.add(it)
            }
        }
    }
    Log.d("refresh list : Done ", " " + newList.size)
    allgameList.value = newList
    // The screen list is filled only while empty, so it keeps the first filtered set.
    if (allList.isEmpty()) {
        allList.clear()
        allList.addAll(newList)
    }
}
