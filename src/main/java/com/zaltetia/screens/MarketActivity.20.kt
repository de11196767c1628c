package com.zaltetia.screens

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.zaltetia.BaseActivity
import com.zaltetia.data.response.OddsSettingRes
import com.zaltetia.ui.theme.getNavIconColor
import com.zaltetia.utils.GSONBuilder
import com.zaltetia.viewmodel.MarketViewModel
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import ir.kaaveh.sdpcompose.sdp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MarketActivity : BaseActivity() {

    lateinit var marketViewModel: MarketViewModel

    lateinit var scope: CoroutineScope



    /**
     * status is the requested new value; switchStatus is the state that is flipped on success.
     */
    fun callAPIUpdateOddsSettings(status: Boolean, switchStatus: MutableState<Boolean>) {

        showPlaceBetLoader(true)
        // Any failure in the request hides the loader so the screen is not left blocked.
        val handler = CoroutineExceptionHandler { _, exception ->
            showPlaceBetLoader(false)
            exception.printStackTrace()
        }
        CoroutineScope(Job() + Dispatchers.IO).launch(handler) {
            showPlaceBetLoader(true)
            val body = JsonObject()
            body.addProperty("isTrue",status)
            val response = marketViewModel.setAcceptAnyOdds(
                preferanceManager!!.appUrl!!,
                preferanceManager!!.keyAuthToken!!,
                body
            )
            handleSetAcceptAnyOddsResponse(response, switchStatus)
        }
    }

    @Composable
    fun RowScope.CustomSwitch() {
        val widthPx = 14.sdp
        val heightPx = 8.sdp
        var strokeWidth = 1.dp

        var switchOnColor = Color(0xFF000000)
        var switchOffColor = Color(0xFFE0E0E0)

        val gapBetweenThumbAndTrackEdge = 0.dp


        val switchOn = remember {
            //Change default value here
            mutableStateOf(false)
        }

        // With a zero gap the thumb is as tall as the track: an 8.sdp height gives a 4.sdp radius.
        val thumbRadius = (heightPx / 2) - gapBetweenThumbAndTrackEdge

        // Thumb centre in pixels, animated between the two ends of the track
        val animatePosition = animateFloatAsState(
            targetValue = if (switchOn.value)
                with(LocalDensity.current) { (widthPx - thumbRadius - gapBetweenThumbAndTrackEdge).toPx() }
            else
                with(LocalDensity.current) { (thumbRadius + gapBetweenThumbAndTrackEdge).toPx() }
        )


        Canvas(
            modifier = Modifier
                .padding(end = 10.sdp)
                .background(getNavIconColor())
                .size(
                    width = widthPx,
                    height = heightPx
                )
                .scale(2f)
                .pointerInput(Unit) {
                    detectTapGestures {
                        // The tap asks for the opposite of the current state but does not change
                        // it; handleSetAcceptAnyOddsResponse flips it once the server answers.
                        callAPIUpdateOddsSettings(!switchOn.value, switchOn)
                    }
                }) {
            drawRoundRect(
                color = if (switchOn.value) switchOnColor else switchOffColor,
                cornerRadius = CornerRadius(x = size.height / 2, y = size.height / 2),
                style = Stroke(width = strokeWidth.toPx())
            )
            drawCircle(
                color = if (switchOn.value) switchOnColor else switchOffColor,
                radius = thumbRadius.toPx(),
                center = Offset(
                    x = animatePosition.value,
                    y = size.height / 2
                )
            )
        }
        Spacer(Modifier.height(18.dp))
    }

    /**
     * Reads the message from the reply, shows it and flips the switch; any exception only hides
     * the loader.
     */
    private fun handleSetAcceptAnyOddsResponse(
        response: OddsSettingRes?,
        switchStatus: MutableState<Boolean>
    ) {



        try {

            showPlaceBetLoader(false)
            val jsonObj =
                GSONBuilder.getObject(
                    GSONBuilder.getString(response?.result),
                    object : TypeToken<JsonObject>() {}.type
                ) as JsonObject
            // A reply without "message" throws here, so the catch below runs and the switch keeps
            // its old value.
            val msg = jsonObj["message"].asString!!
            showSnackbar(msg, true)
            // reverse switch value after success api...
            switchStatus.value = !switchStatus.value

        } catch (ex: Exception) {
            showPlaceBetLoader(false)
            ex.printStackTrace()
        }
    }





    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun QuickBetView() {
        val coroutineScope = rememberCoroutineScope()



        // The sheet's visibility comes from this shared state; the sheet content is InitQuickBet.
        val modalBottomSheetState = getQuickBetSheetVisible()
        val overlayColor = Color.Black.copy(alpha = 0.5f)
        val bottomSheetBorderRadius =
            RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)

        ModalBottomSheetLayout(sheetState = modalBottomSheetState,
            sheetShape = bottomSheetBorderRadius,
            scrimColor = overlayColor,
            sheetContent = {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                ) {
                    InitQuickBet()
                }
            }) {


        }
    }
}
