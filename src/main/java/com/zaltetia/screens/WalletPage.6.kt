package com.zaltetia.screens

import android.annotation.SuppressLint
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.mutableStateListOf
import com.zaltetia.data.model.WagerBetListDetails
import com.zaltetia.data.model.WagerBetListResponse
import com.zaltetia.data.response.BetListData
import com.zaltetia.data.response.BetListResponse
import com.zaltetia.data.response.ReedemWagerResponse
import com.zaltetia.utils.Utility
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
 * Loads wager liability, open bet and redeem wager data from the network
 * and handles the responses.
 */
private val wagerBetListDetailsList = mutableStateListOf<WagerBetListDetails>()

fun getWagerLiabiltyList(
    walletId: Int,
    isWager: Boolean
) {
        // The loader is shown before the connectivity check, so every path below (offline,
        // response handled, failure) must set it back to false.
        getDailogWalletloader().value = true
        if (Utility.isNetworkConnected(activity!!)) {
            val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                throwable.printStackTrace()
                Log.d("wallet api call : ", throwable.message.toString())
                if (activity != null) {
                    // Posting to the UI thread keeps the error message and the loader reset on the
                    // main thread, whichever thread the handler runs on.
                    activity!!.runOnUiThread {
                        showWagerLiabiltyError()
                    }
                }
            }
            // Each call gets its own root scope, so an uncaught failure in the request or the
            // handler reaches exceptionHandler instead of crashing.
            CoroutineScope(Job() + Dispatchers.Main).launch(exceptionHandler) {
                val body = JsonObject()
                body.addProperty("WalletId", walletId)
                val betListResponse = homeViewModel!!.getWagerLiabiltyList(
                    preferanceManager!!.appUrl!!, preferanceManager!!.keyAuthToken!!, body
                )
                withContext(Dispatchers.Main) {
                    handleWagerLiabiltyListResponse(betListResponse, isWager)
                }
            }
        } else {
            // When offline, the loader is hidden and no message is shown.
            getDailogWalletloader().value = false
        }
}

private fun handleWagerLiabiltyListResponse(
    betListResponse: WagerBetListResponse?,
    isWager: Boolean
) {
    try {
            // The list is cleared first, so a null response or result (the NPE from !! is caught
            // below) leaves it empty.
            wagerBetListDetailsList.clear()
            wagerBetListDetailsList.addAll(betListResponse?.result!!)
            // The label comes from the first entry's wao alone: 1 gives "PL", null or any other
            // value gives "Stake". An empty result leaves the label unchanged.
            if (wagerBetListDetailsList.size > 0) {
                val wao = wagerBetListDetailsList[0].wao
                if (wao != null && wao == 1) {
                    getLableText().value = "PL"
                } else {
                    getLableText().value = "Stake"
                }
            }
    } catch (e: Exception) {
            e.printStackTrace()
    }
    getDailogWalletloader().value = false
}

private fun showWagerLiabiltyError() {
    Log.d("wallet api call : ", "show error is called.....")
    getDailogWalletloader().value = false
    Utility.displayMessage(context!!, "Getting some problem while loading wallet")
}

fun getOpenBetList(walletId: Int, isWager: Boolean) {
    getDailogWalletloader().value = true
    if (Utility.isNetworkConnected(activity!!)) {
        var exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            if (activity != null) {
                activity!!.runOnUiThread {
                    showOpenBetError(throwable)
                }
            }
        }
        CoroutineScope(Job() + Dispatchers.Main).launch(exceptionHandler) {
            val body = JsonObject()
            body.addProperty("WalletId", walletId)
            body.addProperty("isWager", isWager)
            val betListResponse = homeViewModel!!.getOpenBetList(
                preferanceManager!!.appUrl!!, preferanceManager!!.keyAuthToken!!, body
            )
            withContext(Dispatchers.Main) {
                // A null response throws here, which sends it to exceptionHandler and so to
                // showOpenBetError.
                handleOpenbetListResponse(betListResponse!!, isWager)
            }
        }
    } else {
        getDailogWalletloader().value = false
    }
}

private fun handleOpenbetListResponse(betListResponse: BetListResponse, isWagerDisable: Boolean) {
    try {
            // An empty result keeps the previously shown bets instead of clearing them.
            if (!betListResponse.result.isEmpty()) {
                val result: List<BetListData> = betListResponse.result
                getBetListData().clear()
                getBetListData().addAll(result)
            }
        getDailogWalletloader().value = false
    } catch (e: Exception) {
        e.printStackTrace()
        getDailogWalletloader().value = false
    }
}

private fun showOpenBetError(throwable: Throwable) {
        getDailogWalletloader().value = false
        Utility.displayMessage(context,
            "Getting some problem while loading " + "open bet list"
        )
}

@SuppressLint("SuspiciousIndentation")
fun callRedeemWager(walletId: Int) {
        getFullScreenDailogVisible().value = true
     if (Utility.isNetworkConnected(activity!!)) {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            if (activity != null) {
                activity!!.runOnUiThread {
                    showRedeemWagerError()
                }
            }
        }
        CoroutineScope(Job() + Dispatchers.Main).launch(exceptionHandler) {
            val body = JsonObject()
            body.addProperty("WalletId", walletId)
            val betListResponse = homeViewModel!!.redeemWager(
                preferanceManager!!.appUrl!!, preferanceManager!!.keyAuthToken!!, body
            )
            withContext(Dispatchers.Main) {
                handleRedeemWagerResponse(betListResponse!!)
            }
        }
    } else {
        getFullScreenDailogVisible().value = false
    }
}

private fun handleRedeemWagerResponse(betListResponse: ReedemWagerResponse) {
    try {
                // A null isSuccess throws and is caught below, so the dialog closes without a
                // toast.
                val msg = betListResponse.isSuccess!!
                if (msg) {
                    Toast.makeText(context,
                        betListResponse.result!!, Toast.LENGTH_SHORT).show()
                    // After a successful redeem, the wager list is reloaded to show the new state.
                    getWagerList()
                }
        getFullScreenDailogVisible().value = false
    } catch (e: Exception) {
        e.printStackTrace()
        getFullScreenDailogVisible().value = false
    }
}

private fun showRedeemWagerError() {
        getDailogWalletloader().value = false
        Utility.displayMessage(
           context,
            "Getting some Problem while Redeem the wager"
        )
}
