package com.zaltetia.screens

import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import com.zaltetia.BaseActivity
import com.zaltetia.R
import com.zaltetia.data.response.MatchModel
import com.zaltetia.data.response.ScoreWidgetResponse
import com.zaltetia.utils.KeyboardUtils
import com.zaltetia.utils.Utility
import com.zaltetia.viewmodel.MarketViewModel
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class MarketActivity : BaseActivity() {
    /**
     * Match id of the last channel stream built in playVideo. A repeat request for the same match
     * returns early, so the stream URL is not rebuilt.
     */
    private var eventId = 0
    lateinit var isBackSelected: MutableState<Int>
    lateinit var marketViewModel: MarketViewModel
    lateinit var scope: CoroutineScope
    lateinit var scoreUrl: MutableState<String>

    val stack: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue(""))
    val fancyGroup: MutableState<FancyGroup?> = mutableStateOf(null)

    val selectedPoint: MutableState<Int> = mutableStateOf(0)
    val clickEnable: MutableState<Boolean> = mutableStateOf(true)

    val selectedFancyType: MutableState<Int> = mutableStateOf(0)
    val selectedBetId: MutableState<Int> = mutableStateOf(0)

    val selectedRate: MutableState<String> = mutableStateOf("")
    val minStack: MutableState<Double> = mutableStateOf(0.0)
    /**
     * -1.0 means there is no upper stake limit. onStackClick, onStackAdd and onStackMinus each
     * branch on this value.
     */
    val maxStack: MutableState<Double> = mutableStateOf(-1.0)

    @Composable
    fun PlaceOrder() {
        popupSelectedId.value?.let { fancyPopupPlaceOrder(it) }
    }

    private fun fancyPopupPlaceOrder(eventId:Int) {
        // The timer is armed before clicks are disabled below. Its callback is what turns
        // clickEnable back on and clears both loaders.
        startSlotTimer {
            popupLoaderVisible.value=false
            refeshPopupLoader.value=true

            clickEnable.value=true
            placeBetLoaderVisible.value=false
        }

        clickEnable.value=false
        placeBetLoaderVisible.value=false

        val flist= marketViewModel.fancyData?.priceList
        flist?.let {

            // This index comes from priceList but is used to read priceGroup, so both lists must
            // be in the same order.
            val index = it.indexOfFirst { x->x.eventId==eventId }
            val fanyGroup = marketViewModel.fancyData?.priceGroup?.get(index)

            fancyGroup.value = fanyGroup

            selectedPoint.value=fanyGroup?.selectedPoint?.value?:0

            selectedFancyType.value=fanyGroup?.appCategory?:0

            fanyGroup?.let { getMinMaxStack(it) }
            selectedBetId.value=fanyGroup?.betId?:0
            // BoxVisibility treats -1 as "no side chosen" and skips the order panel, so only 0 and
            // 1 are set here.
            isBackSelected.value = if (fanyGroup?.isBack==true) 1 else 0 // 1 for back or 0 for lay

            // For category 3 the shown rate is rate multiplied by perWinCoin. Every other category
            // shows the plain rate formatted by rateDecimal.
            if (fanyGroup?.categoryId == 3) {
                selectedRate.value = Utility.mulTwo(
                    fanyGroup.rate,
                    fanyGroup.perWinCoin
                )
            } else {
                selectedRate.value = Utility.rateDecimal(fanyGroup?.rate ?: 0.0)
            }
            if (fanyGroup != null && fanyGroup.videoUrl.isNotEmpty()) {
                videoUrl.value = ""
                if (videoUrl.value.isEmpty()) {
                    videoUrl.value = fanyGroup.videoUrl
                } else {
                    videoUrl.value = ""
                }
            }
            // The default stake is read per market, sport and match count, then abbreviated before
            // it becomes the field text.
            fancyGroup.value?.let {
                stack.value = TextFieldValue(
                    text = Utility.abbreviateNumber(
                            marketViewModel.activityPrefrenceManager.getDefaultStake(
                                it.appMarketId,
                                marketViewModel.matchModel.appSportId,
                                marketViewModel.matchesDataList.value.size
                            ).toLong()
                        ).toString()
                )
            }

            // This runs after the default stake is filled in, so a group that is not OPEN always
            // ends with a stake of "0".
            if(fanyGroup != null && fanyGroup.status.uppercase()!="OPEN"){
                stack.value=TextFieldValue("0")
            }
        }
    }

    @Composable
    fun BoxVisibility() {
        // This runs on every recomposition while a side is chosen, so min/max and the order
        // details are refreshed each time.
        if(!isBackSelected.value.equals(-1)){
            fancyGroup.value?.let { getMinMaxStack(it) }
            PlaceOrder()
        }
    }

    /**
     * The key value decides the action. Anything with "+" steps up by one, anything with "-" steps
     * down by one, an empty string deletes the last digit, and anything else is appended as
     * digits.
     */
    fun onStackClick(value:String){
        val s = value

        if (s.contains("+")){
            onStackAdd()
            return
        }else if(s.contains("-")){
            onStackMinus()
            return
        }

        if (s.isNotEmpty()) {
            if (maxStack.value == -1.00) {
                // An empty or zero stake takes the key as its start and is raised to minStack if
                // that is lower. With min 100, pressing "5" gives "100".
                if (stack.value.text.isEmptyOrZero()) {
                    stack.value =
                        TextFieldValue(stack.value.text + s)
                    if (stack.value.text.toDouble() < minStack.value
                    ) {
                        stack.value = TextFieldValue(minStack.value.toInt().toString())
                    }
                } else {
                    // With no maximum, digits are appended only while the text is shorter than 7
                    // characters, and the result is capped at maxInt.
                    var boolean: String = if (stack.value.text.isEmptyZero()) s.toFloat()
                        .toInt().toString() else if (stack.value.text
                            .length < 7
                    ) stack.value.text + s.toFloat().toInt() else stack.value.text

                    if (boolean.roundToInt() >= maxInt) {
                        boolean =
                            maxInt.toString()
                    }
                    stack.value = TextFieldValue(boolean)
                }
            } else {
                if (stack.value.text.isEmptyOrZero()) {
                    stack.value =
                        TextFieldValue(stack.value.text + s)
                    if (stack.value.text.toDouble() < minStack.value
                    ) {
                        stack.value = TextFieldValue(minStack.value.toInt().toString())
                    }
                } else {
                    val boolean: String = if (stack.value.text.isEmptyZero()) s.toFloat()
                        .roundToInt()
                        .toString() else stack.value.text + s.toFloat().roundToInt()


                    // The new text is rejected, keeping the old one, if it would go over maxStack.
                    // With max 500, "60" plus "0" gives "600", so the field stays "60".
                    stack.value = if (boolean.toDouble() <= maxStack.value) {
                        TextFieldValue(boolean)
                    } else {
                        TextFieldValue(stack.value.text)
                    }

                    // A value left below the minimum is raised to it, so a bounded stake never
                    // sits under minStack.
                    if (stack.value.text.toDouble() < minStack.value
                    ) {
                        stack.value = TextFieldValue(minStack.value.toInt().toString())
                    }
                }
            }
        } else {
            // Delete removes the last character. An emptied field stays empty and is not raised to
            // the minimum.
            if (stack.value.text.isNotEmpty()) {
                stack.value = TextFieldValue(
                    stack.value.text.substring(
                        0,
                        stack.value.text.length - 1
                    )
                )
            }

            if (stack.value.text.isNotEmpty() && stack.value.text.toDouble() < minStack.value) {
                stack.value = TextFieldValue(minStack.value.toInt().toString())
            }
        }
    }

    /**
     * Steps the stake up by one. An empty or below-minimum stake jumps to minStack, and a stake at
     * or above maxStack is set to maxStack. With min 100, "50" becomes "100".
     */
    fun onStackAdd() {
        if (maxStack.value == -1.00) {
            // With no maximum, an empty field becomes "0" rather than the minimum.
            val year = if (stack.value.text == "") {
                0.00
            } else {
                stack.value.text.toDouble() + 1
            }
            stack.value = TextFieldValue(year.toInt().toString())
        } else if (
            stack.value.text == "" || stack.value.text.toDouble() < minStack.value
        ) {
            val ss =
                if (stack.value.text != "")
                    if (stack.value.text.toDouble() < minStack.value)
                        minStack.value
                    else
                    (stack.value.text.toDouble() + 1)
                else minStack.value
            stack.value = TextFieldValue(
                ss.toInt().toString()
            )
        } else if (stack.value.text.toDouble() < maxStack.value) {
            val s =
                if (stack.value.text != "") stack.value.text.toDouble() + 1 else 0.00
            stack.value = TextFieldValue(s.toInt().toString())
        } else {
            stack.value = TextFieldValue(maxStack.value.toInt().toString())
        }
    }

    /**
     * Steps the stake down by one, but never below minStack.
     */
    private fun onStackMinus() {
        if (maxStack.value == -1.00) {
            if (stack.value.text != "") {
                stack.value = TextFieldValue(
                    (stack.value.text.toDouble() - 1).toInt()
                        .toString()
                )
                if (stack.value.text.toDouble() < minStack.value) {
                    stack.value = TextFieldValue(minStack.value.toInt().toString())
                }
            } else {
                stack.value = TextFieldValue(
                    if (stack.value.text
                            .toDouble() < minStack.value
                    ) minStack.value.toInt()
                        .toString() else "0"
                )
            }
        } else if (
            stack.value.text.toDouble() < minStack.value
        ) {
            val s = if (stack.value.text != "") {
                if (stack.value.text.toDouble() < minStack.value) {
                    minStack.value
                } else {
                    (stack.value.text.toDouble() - 1)
                }
            } else {
                minStack.value
            }
            stack.value = TextFieldValue(s.toInt().toString())
        } else if (
            stack.value.text.toDouble() < maxStack.value
        ) {
            val s = if (stack.value.text != "") {
                if (stack.value.text.toDouble() < minStack.value) {
                    minStack.value
                } else {
                    (stack.value.text.toDouble() - 1)
                }
            } else {
                minStack.value
            }


            stack.value = TextFieldValue(s.toInt().toString())
        } else {
            // A stake at or above maxStack falls back to minStack, not to the step below.
            stack.value =
                TextFieldValue(minStack.value.toInt().toString())
        }
    }

    private fun placeOrder() {
        callAPIPlaceOrder()
    }

    fun callAPIPlaceOrder() {
        showPlaceBetLoader(true)

        // The request runs on IO. If anything throws, including parsing a non-numeric rate or
        // stake, the handler only hides the loader.
        CoroutineScope(Job() + Dispatchers.IO).launch(
            CoroutineExceptionHandler { _, throwable ->
                throwable.printStackTrace()
                showPlaceBetLoader(false)
            }
        ) {
            showPlaceBetLoader(true)

            var point = 0

            // Fancy types 6, 11 and 12 send the selected point, type 9 always sends 100
            point = when (selectedFancyType.value) {
                6, 11, 12 -> {
                    selectedPoint.value
                }
                9 -> {
                    100
                }
                else -> {
                    0
                }
            }

            val rate = selectedRate.value.toDouble()
            val stackVal = stack.value.text.toDouble()

            val jsonObject = JsonObject()
            jsonObject.addProperty("betId", selectedBetId.value)
            jsonObject.addProperty("betDetailId", popupSelectedId.value)
            // The server expects a boolean, so 1 (back) maps to true and 0 (lay) to false.
            jsonObject.addProperty("isBack", isBackSelected.value == 1)
            jsonObject.addProperty("rate", rate)
            jsonObject.addProperty("placeFrom", 4)
            jsonObject.addProperty("deviceInfo", Utility.getDeviceInformation(context))
            jsonObject.addProperty("stake", stackVal)
            jsonObject.addProperty("fancyType", selectedFancyType.value)
            jsonObject.addProperty("point", point)
            jsonObject.addProperty("betIds", "")
            jsonObject.addProperty("matchBetCount", 0)
            jsonObject.addProperty("totalBetCount", 0)
            jsonObject.addProperty("overflowCount", 0)
            jsonObject.addProperty("isLoad", true)
            jsonObject.addProperty(
                "clientBetId",
                preferanceManager!!.keyClientId
            )
            jsonObject.addProperty("uniqueRequestId", "")
            // A wager bet is one that does not use the real balance.
            jsonObject.addProperty("isWager", !preferanceManager!!.isRealBalanceUse)

            val response = marketViewModel.placeOrder(
                preferanceManager!!.appUrl!!,
                preferanceManager!!.keyAuthToken!!, jsonObject
            )
            withContext(Dispatchers.IO) {
                updatePlaceOrderResult(response)
            }
        }
    }

    suspend fun handlePlaceOrderResponse(
        response: String,
        isCashout: Boolean
    ) {
        // Handling the response body is moved to the Default dispatcher.
        withContext(Dispatchers.Default) {
            handlePlaceOrderResponseBody(
                isCashout,
                this@MarketActivity,
                response,
            )
        }
    }

    internal fun hideKeyboard() {
        val decorView: View = window.decorView
        KeyboardUtils.hideSoftInput(decorView)
    }

    fun showPlaceBetLoader(status:Boolean){
        if (status){
            clickEnable.value=false
            placeBetLoaderVisible.value=true
            // Hiding the keyboard touches the window's decor view, so it is posted to the UI
            // thread. This method is also called from IO coroutines.
            activity!!.runOnUiThread{
                hideKeyboard()
            }

        }else{
            clickEnable.value=true
            placeBetLoaderVisible.value=false
        }
    }

    internal fun callAPIScoreWidget() {
        Log.d("Score Data", "Api Call")

        CoroutineScope(Job() + Dispatchers.IO).launch(
            CoroutineExceptionHandler { _, throwable ->
                throwable.printStackTrace()
            }
        ) {
            Log.d("Score Data", marketViewModel.finalList.size.toString())
            // Only the first in-play match with a known event id gets a score widget
            for (matchMode in marketViewModel.finalList) {
                Log.d(
                    "Score Data",
                    (matchMode.appIsInplay && matchMode.appEventID_BF > 0).toString()
                )
                if (matchMode.appIsInplay && matchMode.appEventID_BF > 0) {
                    Log.d(
                        "Score Data",
                        appViewModel.userDetails!!.commonConfig!!.appScoreWidgetUrl + matchMode.appEventID_BF
                    )
                    val dataAsync = marketViewModel.getScoreWidget(
                        appViewModel.userDetails!!.commonConfig!!.appScoreWidgetUrl + matchMode.appEventID_BF
                    )
                    handleScoreWidget(dataAsync)
                    break
                }
            }
        }
    }

    private fun handleScoreWidget(data: ScoreWidgetResponse?) {
        try {
            for (matchMode in marketViewModel.finalList) {
                if (data?.scoreUrl != null && !TextUtils.isEmpty(data.scoreUrl)) {
                    val storedDataPosition = marketViewModel.finalList.indexOf(matchMode)

                    // When init data exists, its sbbc and sbfc values are appended as color and
                    // font parameters. Otherwise the score URL is stored as received.
                    preferenceManager.getInitData("initdata")?.let {
                        (marketViewModel.finalList[storedDataPosition] as MatchModel).appScoreWidgetUrl.value =
                            data?.scoreUrl + "&color=${
                                it.sbbc
                            }&font=${
                                it.sbfc
                            }"
                    } ?: run{
                        (marketViewModel.finalList[storedDataPosition] as MatchModel).appScoreWidgetUrl.value =
                            data?.scoreUrl!!
                    }
                    (marketViewModel.finalList[storedDataPosition] as MatchModel).startLiveScoreWidget = appViewModel.isWidgetScoreEnabled
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val videoUrl: MutableState<String> = mutableStateOf("")

    private var mVideoUrl: String = ""
    fun playVideo(
        isAppIsPlayVideoUrl: Boolean,
        appVideoUrl: String,
        appChannelNo: String, appMatchID: Int,
    ) {
        try {
            if (isAppIsPlayVideoUrl && appVideoUrl.isNotEmpty()) {
                // Twitch URLs go through replaceString with the domain of the website URL.
                if (appVideoUrl.contains("twitch.tv")) {
                    videoUrl.value = Utility.replaceString(
                        appVideoUrl,
                        Utility.getDomainName(
                            appViewModel.userDetails!!.appWebsiteUrl
                        ))
                } else {
                    // Parameters are appended with "?", so appVideoUrl must not already carry a
                    // query string.
                    videoUrl.value = "$appVideoUrl?enablejsapi=1&autoplay=1"
                }
            } else if (!TextUtils.isEmpty(appChannelNo)) {

                // A repeat call for a match whose stream is already set changes nothing and skips
                // the log line below.
                if (eventId == appMatchID) return

                // A non-numeric channel number throws here and is caught below, leaving videoUrl
                // unchanged.
                if (Utility.betweenExclusive(appChannelNo.toInt(), 1, 8)) {

                    eventId = appMatchID
                    videoUrl.value =
                        appViewModel.userDetails!!.appConfig!!.appStreamUrl+
                        "/embed_player?urlServer=${mVideoUrl}&streamName=${
                            appViewModel.userDetails!!.commonConfig!!.appStreamPreFix
                        }$appChannelNo&mediaProviders=WebRTC,Flash,MSE,WSPlayer&autoplay=1"
                } else {
                    // The ip parameter is empty until callAPIIPAddress has stored a lookup result.
                    videoUrl.value =
                        appViewModel.userDetails!!.commonConfig!!.externalVideoUrl+
                        "$appChannelNo&ip=${ipAddress.value}"
                }
            } else {
                Utility.error(context, getString(R.string.no_playable_video))
            }
            Log.d("video url", appVideoUrl)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var ipAddress = mutableStateOf("")
    private fun callAPIIPAddress() {
        CoroutineScope(Job() + Dispatchers.IO).launch(
            CoroutineExceptionHandler { _, throwable ->
                throwable.printStackTrace()
            }
        ) {
            val dataAsync = marketViewModel.getIp(
                "https://api.ipify.org/?format=json"
            )
            // Only a non-empty address replaces the stored one, so a failed lookup keeps the
            // previous value.
            if (dataAsync.ip != null && !TextUtils.isEmpty(dataAsync.ip)) {
                ipAddress.value = dataAsync.ip!!
            }
        }
    }
}
