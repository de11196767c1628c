package com.zaltetia.screens

import android.widget.Toast
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zaltetia.ExchGames
import com.zaltetia.FavouriteGameResponse
import com.zaltetia.FavouriteGameResult
import com.zaltetia.data.model.CasinoGameData
import com.zaltetia.data.model.CasinoGameResponse
import com.zaltetia.data.model.TrendingGameData
import com.zaltetia.data.model.TrendingGamesResponse
import com.zaltetia.utils.Utility
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private fun getPoppularGames(gameList: List<ExchGames>) {
    // Nothing is requested when offline, so existing lists keep their contents.
    if (Utility.isNetworkConnected(context!!)) {
        val job = Job()
        val handler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
            activity?.runOnUiThread { // Handle any exceptions here
                Toast.makeText(activity, exception.message, Toast.LENGTH_SHORT).show()
            }
        }
        // The request runs on IO with its own Job. Uncaught failures go to the handler, which
        // shows them as a toast on the UI thread.
        CoroutineScope(job + Dispatchers.IO).launch(handler) {
            val response = homeViewModel!!.getPopularGames(preferenceManager.appUrl!!,preferenceManager.keyAuthToken!!)
            withContext(Dispatchers.IO) {
                if (response != null) {
                    handlePopularGamesResponse(response,gameList)
                }
            }
        }
    }
}

/**
 * These are snapshot state lists, so Compose sees each clear and addAll.
 */
private var popularGameList: SnapshotStateList<ExchGames> = mutableStateListOf()
private var trendingGameList: SnapshotStateList<ExchGames> = mutableStateListOf()
private fun handlePopularGamesResponse(
    response: CasinoGameResponse?,
    exchGamesList: List<ExchGames>?
) {
    if (response != null) {
        try {
            val dataList = response.result!!.data
            val arr = ArrayList<ExchGames>()
            var game:ExchGames?
            for (i in dataList?.indices!!) {
                val model: CasinoGameData = dataList.get(i)
                // Only entries that match a game in exchGamesList are kept, in response order. A
                // missing providerId throws and aborts the whole update.
                game = checkTrendingGames(model.providerId!!, model.gameName, exchGamesList!!)
                if (game != null)
                    arr.add(game)
            }
            // The list is cleared only after the loop completes, so any exception above leaves the
            // previous popular games in place.
            popularGameList.clear()
            popularGameList.addAll(arr)
            preferenceManager.setList("popularGameList", popularGameList)
            // This lookup uses the full exchGamesList, not the response, and passes null when no
            // entry matches.
            activity!!.setAviatorGame(checkTrendingGames(22,"Aviator",exchGamesList!!))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

private fun getTrendingGames(gameList: List<ExchGames>) {
    if (Utility.isNetworkConnected(context!!)) {
        val job = Job()
        val handler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
            activity?.runOnUiThread { // Handle any exceptions here
                Toast.makeText(activity, exception.message, Toast.LENGTH_SHORT).show()
            }
        }
        CoroutineScope(job + Dispatchers.IO).launch(handler) {
            val response = homeViewModel!!.getTrendingGames(preferenceManager.appUrl!!,preferenceManager.keyAuthToken!!)
            withContext(Dispatchers.IO) {
                if (response != null) {
                    handleTrendingGamesResponse(response, gameList)
                }
            }
        }
    }
}

private fun handleTrendingGamesResponse(
    response: TrendingGamesResponse?,
    exchGamesList: List<ExchGames>
) {
    if (response != null) {
        try {
            val dataList = response.result!!.trendingGameData
            val arr = ArrayList<ExchGames>()
            var game: ExchGames?
            for (i in dataList?.indices!!) {
                val model: TrendingGameData = dataList.get(i)
                game = checkTrendingGames(model.appProviderID, model.gameName, exchGamesList)
                if (game != null)
                    arr.add(game)
            }
            // The filtered list is saved under "recommendGameList" before the observed list is
            // replaced.
            preferenceManager.setList("recommendGameList",arr)

            trendingGameList.clear()
            trendingGameList.addAll(arr)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Returns the first entry whose provider id and name both match exactly, comparing names
 * case-sensitively, or null when none does.
 */
fun checkTrendingGames(providerId:Int,gameName:String?,exchGamesList:List<ExchGames>):ExchGames?{
    for(i in exchGamesList.indices){
        if(exchGamesList[i].appProviderID == providerId && exchGamesList[i].name == gameName)
            return exchGamesList[i]
    }

    return null
}

 fun callAPIFavouriteCasinoMenu(){
    val job = Job()
    val handler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        activity?.runOnUiThread { // Handle any exceptions here
            Toast.makeText(activity, exception.message, Toast.LENGTH_SHORT).show()
        }
    }
    CoroutineScope(job + Dispatchers.IO).launch(handler) {
        val response = homeViewModel!!.getFavouriteGames(preferanceManager?.appUrl!!,preferanceManager?.keyAuthToken!!)
        handleFavGameResponse(response)
    }
}
private fun handleFavGameResponse(response: FavouriteGameResponse){
    try{
        // The menu request is made only when isSuccess is true. A null game id throws, is caught
        // below, and skips the menu request.
        if(response.isSuccess!!){
            val dataList: List<FavouriteGameResult> = response.result!!
            var favList = ArrayList<Int>()
            for(i in dataList.indices){
                favList.add(dataList[i].appAngularCasinoGameID!!)
            }

            callAPICasinoMenu(favList)
        }
    }catch(e:Exception){
        e.printStackTrace()
    }
}
private fun callAPICasinoMenu(favList: List<Int>) {
    val job = Job()
    val handler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        activity?.runOnUiThread { // Handle any exceptions here
            Toast.makeText(activity, exception.message, Toast.LENGTH_SHORT).show()
        }
    }
    CoroutineScope(job + Dispatchers.IO).launch(handler) {
        val response = homeViewModel!!.getCasinoMenuResponse(preferanceManager?.appUrl!!,preferanceManager?.keyAuthToken!!)
        handleCasinoMenuResponse(response,favList)
    }
}
