package com.zaltetia.screens

import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import com.zaltetia.BaseActivity
import com.zaltetia.R
import com.zaltetia.data.response.Chip
import com.zaltetia.data.response.ChipsResponse
import com.zaltetia.data.response.EventRes
import com.zaltetia.data.response.MarketModel
import com.zaltetia.data.response.MatchModel
import com.zaltetia.data.response.RunnerModel
import com.zaltetia.ui.theme.greyExtraLight
import com.zaltetia.ui.theme.greyVeryLight
import com.zaltetia.ui.theme.navIconColor
import com.zaltetia.utils.Utility
import com.zaltetia.utils.advancedShadow
import com.zaltetia.utils.bounceClick
import com.zaltetia.viewmodel.MarketViewModel
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import java.util.LinkedList
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MarketActivity : BaseActivity() {
    lateinit var marketViewModel: MarketViewModel
    lateinit var scope: CoroutineScope

    // Orders markets by type, following the fixed chain of market types after each one
    private fun getOrderList(q: LinkedList<MarketModel>, result: LinkedList<MarketModel>, marketType: Int) {
        if (q.size > 0) {
            for (item2 in q) {
                if (item2.ft == marketType) {
                    result.add(item2)
                    // Removing while iterating is only done because the loop is left straight
                    // after by the recursion and return, so the iterator is never advanced after
                    // the change.
                    q.remove(item2)
                    // Stays on the same type until no market of it is left; the recursion depth
                    // grows with the number of markets moved.
                    getOrderList(q, result, marketType)
                    return
                }
            }
            // Steps to the next type in the chain only when this type is used up. Type 12 and any
            // type not listed end the chain.
            if (q.size > 0) {
                when (marketType) {
                    0 -> {
                        getOrderList(q, result, 7)
                    }
                    14 -> {
                        getOrderList(q, result, 6)
                    }
                    6 -> {
                        getOrderList(q, result, 9)
                    }
                    7 -> {
                        getOrderList(q, result, 10)
                    }
                    9 -> {
                        getOrderList(q, result, 11)
                    }
                    10 -> {
                        getOrderList(q, result, 14)
                    }
                    11 -> {
                        getOrderList(q, result, 12)
                    }
                }
            }
        }
    }

    @Composable
    fun ItemChip(item: Chip, onClick: (Int) -> Unit, isSelected: Boolean) {
        Box(
            modifier = Modifier
                .padding(4.sdp)
                .height(40.sdp)
                .width(60.sdp)
                .advancedShadow(
                    color = if (isSelected) Color.Black else Color.Gray, // Color of the shadow
                    cornersRadius = 10.sdp, // Rounded corners for shadow
                    shadowBlurRadius = 3.sdp, // Blur radius
                    offsetY = 3.sdp, // Offset Y for shadow
                    offsetX = 2f // Offset X for shadow
                )
                .background(
                    if (isSelected) navIconColor else greyExtraLight,
                    RoundedCornerShape(10.sdp)
                )
                .border(
                    BorderStroke(
                        1.sdp,
                        if (isSelected) Color.Black else Color.Gray
                    ),
                    RoundedCornerShape(10.sdp)
                )
                .bounceClick()
                .clickable {
                    // Clicks do nothing while clickEnable is false.
                    if (clickEnable.value){
                        onClick
                            .invoke(
                                item.appChipsTemplateID
                            )
                        // The chip name is parsed as the amount, so a null or non-numeric name
                        // throws here.
                        addChip(item.appChipsName!!.trim().toDouble())
                    }

                },
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(id = R.drawable.bg_chip_enable),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(10.sdp)),
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(
                    if (isSelected) Color.Yellow else greyVeryLight
                )
            )

            Text(
                text = context!!.getString(R.string.ruppee_symbol) + numberFormat.format(
                    item.appChipsName!!.trim().toFloat()
                ), modifier = Modifier.align(Alignment.Center),
                color = Color.Black, fontSize = 12.ssp, fontWeight = FontWeight.SemiBold
            )
        }
    }


    private fun callAPIEventDetails(eventId: String) {
        // The loader is shown before launch; both the error handler and the collect below hide it,
        // so neither outcome leaves it visible.
        showLoader(true)
        val handler = CoroutineExceptionHandler { _, throwable ->
            showLoader(false)
            Utility.printError("callAPIEventDetails", throwable, null)
        }
        // This uses a new Job rather than the scope property, so cancelling that scope does not
        // stop this request.
        CoroutineScope(Job().plus(Dispatchers.IO)).launch(handler) {
            val eventRes = marketViewModel.getEventDetails(
                getPreferenceManager().appUrl!!,
                getPreferenceManager().keyAuthToken!!,
                eventId
            )
            // The flow emits exactly once, so the loader is hidden once per request.
            handleEventDetailsResponse(eventRes).collect {
                showLoader(false)
            }
        }
    }

    /**
     * Always emits a single list. It is empty when the response is null or its status is not 200.
     */
    fun handleEventDetailsResponse(response: EventRes?): Flow<List<MatchModel>> = flow {
        val finalList: MutableList<MatchModel> = mutableListOf()
        if (response != null && response.statusCode == 200) {
            createFinalList(response.result.orEmpty(), finalList)
        }
        emit(finalList)
    }

    private fun getChips() {
        val handler = CoroutineExceptionHandler { _, throwable ->
            Utility.printError("api/Chip/Client/Costume", throwable, null)
        }
        CoroutineScope(Job().plus(Dispatchers.IO)).launch(handler) {
            // The chips are fetched only when the shared list is null or empty. Later calls reuse
            // the cached list.
            if (getAppViewModel().chipList.isNullOrEmpty()) {
                val rootJsonResponse = marketViewModel.getChips(
                    getPreferenceManager().appUrl!!,
                    getPreferenceManager().keyAuthToken!!
                )
                handleChipsResponse(rootJsonResponse)
            }
        }
    }

    private fun handleChipsResponse(rootJsonResponse: ChipsResponse?) {
        try {
            if (rootJsonResponse != null) {
                // On any status other than 200, the previously cached chip list is kept.
                if (rootJsonResponse.statusCode == 200) {
                    getAppViewModel().chipList = rootJsonResponse.result
                }
            }
        } catch (e: Exception) {
            Utility.printError("api/Chip/Client/Costume", e, null)
        }
    }

     internal fun createFinalList(
        lstMatchModelList: List<MatchModel>,
        finalList: MutableList<MatchModel>
    ) {
        try {
            // If userDetails is null this throws before the loop, and the catch below leaves
            // finalList empty.
            val userDetails = getAppViewModel().userDetails!!
            val user = userDetails.usertype.toString()
            lstMatchModelList.forEach { event ->

                val list: LinkedList<MarketModel> = LinkedList()

                // Markets and their runners are changed in place on each event before the event is
                // added.
                event.marketList.forEach { market ->
                    market.showCashout = getAppViewModel().isCashoutEnabled()
                    market.showCashoutConfirmDialog = getAppViewModel().isCashoutConfirmDialog()
                    market.statusText =
                        marketViewModel.getStatusText(market.appMarketStatus, market.ft)
                    // The runners are copied into a snapshot state list, so Compose recomposes
                    // when they change.
                    val runnerList = mutableStateListOf<RunnerModel>()
                    createRunnerList(runnerList, market.runnerModelList, market, user)
                    market.runnerModelList = runnerList
                    list.add(market)
                }

                val result: LinkedList<MarketModel> = LinkedList()
                event.marketList= sortMarketByCategory(event.marketList, false)

                // If an event throws partway, the catch ends the loop, and finalList keeps only
                // the events added before it.
                finalList.add(event)

            }
            Log.d("createFinalList"," : eventData")
        } catch (e: java.lang.Exception) {
            Log.d("eventData","" + e.message)
        }
    }

}
