package com.zaltetia.screens

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.zaltetia.data.model.WagerBetListDetails
import com.zaltetia.data.model.WagerBetListResponse
import com.zaltetia.ui.theme.backColor
import com.zaltetia.ui.theme.buttonCancel
import com.zaltetia.ui.theme.successGreen
import com.zaltetia.utils.Utility
import com.google.gson.JsonObject
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * This list is shared at file level and is replaced whole on each response. Compose redraws rows
 * that read it.
 */
private val wagerBetListDetailsList = mutableStateListOf<WagerBetListDetails>()

/**
 * This must be assigned before any ItemBetList composes, or reading it throws.
 */
lateinit var isWager: MutableState<Boolean>

@Composable
fun ItemBetList(data: WagerBetListDetails) {
    Card(
        modifier = Modifier
            .padding(
                start = 8.sdp,
                top = 4.sdp,
                end = 8.sdp,
                bottom = 4.sdp
            )
            .fillMaxWidth(),
        elevation = CardDefaults.elevatedCardElevation(4.sdp),
        colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surfaceBright)
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(
                    start = 8.sdp,
                    top = 8.sdp,
                    end = 8.sdp,
                    bottom = 4.sdp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weights 0.3, 0.2 and 0.5 add up to 1, so the three texts split the row width.
            Text(
                modifier = Modifier.weight(0.3f),
                text = data.dt!!,
                fontSize = 10.ssp,
                lineHeight = 13.ssp,
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Normal
            )

            Spacer(modifier = Modifier.size(4.sdp))

            // Wager rows show PL or stake, other rows show the signed amount
            Text(
                modifier = Modifier.weight(0.2f),
                text = if (!isWager.value) data.amt.toString() else ((if (data.wao != null && data.wao == 1) data.pl else data.st)).toString(),
                textAlign = TextAlign.Center,
                fontSize = 11.ssp,
                lineHeight = 13.ssp,
                color = if (!isWager.value) {
                    // A positive amount shows green. Zero or a negative amount shows buttonCancel.
                    if (data.amt!! > 0) successGreen else buttonCancel
                } else {
                    backColor
                },
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.size(4.sdp))

            Text(
                modifier = Modifier.weight(0.5f),
                text = data.rm!!,
                textAlign = TextAlign.End,
                fontSize = 11.ssp,
                lineHeight = 13.ssp,
                color = MaterialTheme.colorScheme.onBackground
            )
        }

        Spacer(modifier = Modifier.size(8.sdp))
    }
}

fun getWagerBetList(walletId: Int, isWager: Boolean) {
    // The loader is shown first. Every path hides it again: offline, a coroutine failure, success,
    // and a caught parsing exception.
    getDailogWalletloader().value = true
    if (Utility.isNetworkConnected(activity!!)) {
        val job = Job()
        // Failures inside the request hide the loader on the UI thread, so the dialog does not
        // stay open.
        val errorHandler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
            Log.d("wallet api call : ", exception.message.toString())
            activity?.runOnUiThread {
                getDailogWalletloader().value = false
            }
        }
        CoroutineScope(job + Dispatchers.Main).launch(errorHandler) {
            val jsonObject = JsonObject()
            jsonObject.addProperty("WalletId", walletId)
            jsonObject.addProperty("iswager", isWager)
            val joinAccountResponse = homeViewModel!!.getWagerBetList(
                preferanceManager!!.getAppUrl()!!,
                preferanceManager!!.getKeyAuthToken()!!,
                jsonObject
            )
            withContext(Dispatchers.Main) {
                handleWagerBetListResponse(joinAccountResponse, isWager)
            }
        }
    } else {
        getDailogWalletloader().value = false
    }
}

private fun handleWagerBetListResponse(model: WagerBetListResponse?, isWager: Boolean) {
    try {
        wagerBetListDetailsList.clear()
        // A null model or null result throws, which is caught below. The list was already cleared,
        // so it stays empty rather than showing old rows.
        wagerBetListDetailsList.addAll(model?.result!!)

        if (isWager) {
            // Only the first row's wao picks the column label for the whole list. An empty result
            // throws here; the catch below hides the loader and leaves the list empty.
            if (wagerBetListDetailsList[0].wao != null && wagerBetListDetailsList[0].wao == 1) {
                getLableText().value = "PL"
            } else {
                getLableText().value = "Stake"
            }
        } else {
            getLableText().value = "Amount"
        }

        getDailogWalletloader().value = false
    } catch (ex: Exception) {
        ex.printStackTrace()
        getDailogWalletloader().value = false
    }
}
