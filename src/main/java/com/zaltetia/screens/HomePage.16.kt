package com.zaltetia.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import com.zaltetia.ExchGames
import com.zaltetia.R
import com.zaltetia.utils.PreferanceManager
import com.zaltetia.utils.Utility
import com.zaltetia.viewmodel.HomeViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * These file-level holders are read with !! by the functions below, so they must be set before any
 * favourite call or a NullPointerException is thrown.
 */
private var activity: HomeActivity2? = null
var preferanceManager: PreferanceManager? = null
var homeViewModel: HomeViewModel? = null
private var context: Context? = null


@Composable
fun HighLightedHeaderTitle(title: String, modifier: Modifier) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(id = R.drawable.ic_trending),
            contentDescription = "",
            modifier = Modifier.size(22.sdp)
        )
        Spacer(modifier = Modifier.size(4.sdp))
        Text(
            text = title,
            modifier = modifier,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 13.ssp,
            fontWeight = FontWeight.Bold,
            lineHeight = 13.ssp
        )
    }
}

fun addFavouriteGame(
    exchgame: ExchGames,
    isFav: MutableState<Boolean>,
    isClick: MutableState<Boolean>
) {
    // Without a network connection nothing is sent and isClick is left as the caller set it.
    if (Utility.isNetworkConnected(activity!!)) {
        // Resets isClick if the coroutine throws, so the click guard is released even on failure.
        val handler =
            CoroutineExceptionHandler { _, exception ->
                exception.printStackTrace()
                isClick.value = false
            }

        // Each call gets its own Job, so a failure here cancels no other request.
        CoroutineScope(Job() + Dispatchers.IO).launch(handler) {
            val postData = JsonObject()
            postData.addProperty("appProviderID", exchgame.appProviderID)
            postData.addProperty("appAngularCasinoGameID", exchgame.angularCasinoGameId)

            // With no auth token the coroutine ends before any request, and isClick is not reset.
            val token = preferanceManager!!.keyAuthToken ?: return@launch
            homeViewModel!!.addFavouriteGame(
                preferanceManager!!.appUrl!!,
                token,
                postData
            ).also {
                withContext(Dispatchers.IO) {
                    handleAddFavouriteGame(it, exchgame, isFav, isClick)
                }
            }
        }
    }
}

fun handleAddFavouriteGame(
    response: Any?,
    exchgame: ExchGames,
    isFav: MutableState<Boolean>,
    isClick: MutableState<Boolean>
) {
    try {
        // Serialising and reparsing lets any response type be read by key. A missing "isSuccess"
        // throws, and the catch releases isClick.
        val gson = Gson().toJson(response)
        val resObj = JSONObject(gson)

        if (resObj.getBoolean("isSuccess")) {
            // The flag and stored favourite data change before the message is read, so a missing
            // "result.message" still leaves the game marked.
            exchgame.isFav().value = true
            addFavData(exchgame)
            Toast.makeText(
                context,
                resObj.getJSONObject("result").getString("message"),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            Toast.makeText(
                context!!,
                context!!.getString(R.string.msg_cannot_add_game_to_favourite),
                Toast.LENGTH_SHORT
            ).show()
        }

        // isClick is cleared on both the success and failure branches as well as in the catch.
        isClick.value = false
    } catch (e: Exception) {
        e.printStackTrace()
        isClick.value = false
    }
}

fun removeFavouriteGame(
    exchgame: ExchGames,
    isFav: MutableState<Boolean>,
    isClick: MutableState<Boolean>
) {
    if (Utility.isNetworkConnected(activity!!)) {
        val handler =
            CoroutineExceptionHandler { _, exception ->
                exception.printStackTrace()
                isClick.value = false
            }

        CoroutineScope(Job() + Dispatchers.IO).launch(handler) {
            val postData = JsonObject()
            postData.addProperty("appProviderID", exchgame.appProviderID)
            postData.addProperty("appAngularCasinoGameID", exchgame.angularCasinoGameId)

            val token = preferanceManager!!.keyAuthToken ?: return@launch
            homeViewModel!!.removeFavouriteGame(
                preferanceManager!!.appUrl!!,
                token,
                postData
            ).also {
                withContext(Dispatchers.IO) {
                    handleRemoveFavouriteGame(it, exchgame, isFav, isClick)
                }
            }
        }
    }
}

fun handleRemoveFavouriteGame(
    response: Any?,
    exchgame: ExchGames,
    isFav: MutableState<Boolean>,
    isClick: MutableState<Boolean>
) {
    try {
        val gson = Gson().toJson(response)
        val resObj = JSONObject(gson)

        if (resObj.getBoolean("isSuccess")) {
            // As with adding, the state changes before the message is read.
            exchgame.isFav().value = false
            removeFavData(exchgame)
            Toast.makeText(
                context,
                resObj.getJSONObject("result").getString("message"),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            Toast.makeText(
                context!!,
                context!!.getString(R.string.msg_cannot_remove_game_from_favourite),
                Toast.LENGTH_SHORT
            ).show()
        }

        isClick.value = false
    } catch (e: Exception) {
        e.printStackTrace()
        isClick.value = false
    }
}
