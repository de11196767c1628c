package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zaltetia.BaseActivity
import com.zaltetia.R
import com.zaltetia.data.response.LiabilityReportModel
import com.zaltetia.data.response.LiabilityResponse
import com.zaltetia.ui.theme.transparentBlack
import com.zaltetia.utils.GifImage
import com.zaltetia.utils.Utility
import com.zaltetia.viewmodel.MarketViewModel
import ir.kaaveh.sdpcompose.sdp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// liabilityDailogVisible: MutableState<Boolean> is declared elsewhere in this class.
class MarketActivity : BaseActivity() {

    lateinit var marketViewModel: MarketViewModel

    lateinit var scope: CoroutineScope

    @Composable
    fun FullScreenLoader() {
        // Dims the whole screen behind the centred loading animation.
        Box(
            Modifier
                .fillMaxSize()
                .background(transparentBlack),
            contentAlignment = Alignment.TopStart
        )
        {
            GifImage(
                Modifier
                    .size(35.sdp)
                    .align(Alignment.Center),
                R.drawable.loader_button,
                false
            )
        }
    }

    @Composable
    fun LiabilityReportUI() {

        // Starts true, so the dialog opens in its loading state before any data arrives.
        val loader = remember { mutableStateOf(true) }
        val dialogState = remember { mutableStateOf(true) }
        val liabilityreportData = mutableStateListOf<LiabilityReportModel>()
        val total = remember { mutableStateOf(0.0) }

        // This runs on every composition while the dialog is visible, and each run starts another
        // request.
        if (liabilityDailogVisible.value) {
            getLiabilityReport(loader, liabilityreportData, total)
        }

        AnimatedVisibility(
            visible = liabilityDailogVisible.value
        ) {
            Dialog(
                onDismissRequest = { liabilityDailogVisible.value = false },
                properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false,
                    usePlatformDefaultWidth = false
                )
            ) {
                LiabilityDialogContent(loader, liabilityreportData, total)
            }
        }
    }

    // Loads the liability report on the main thread and fills the given states with the result.
    private fun getLiabilityReport(
        loader: MutableState<Boolean>,
        dataList: SnapshotStateList<LiabilityReportModel>,
        totalLiability: MutableState<Double>
    ) {
        loader.value = true
        val job = Job()
        val liabilityExceptionHandler =
            CoroutineExceptionHandler { _, throwable ->
                throwable.printStackTrace()
            }
        val mainScope = CoroutineScope(job + Dispatchers.Main)
        mainScope.launch(liabilityExceptionHandler) {
            // If appUrl or the auth token is null, `!!` throws before the request. The handler
            // only prints it, and the loader then stays on.
            marketViewModel.GetLiability(
                preferenceManager.appUrl!!, preferenceManager.keyAuthToken!!
            ).let {
                handleGetLiabilityResponse(it, loader, dataList, totalLiability)
            }
        }
    }

    private fun handleGetLiabilityResponse(
        liabilityResponse: LiabilityResponse?,
        loader: MutableState<Boolean>,
        data: SnapshotStateList<LiabilityReportModel>,
        totalLiability: MutableState<Double>
    ) {
        // The loader is cleared before the response is checked, so it also stops on a null, empty
        // or failed result.
        loader.value = false
        try {
            when {
                liabilityResponse == null -> {
                    Utility.showToastError(
                        applicationContext,
                        1
                    )
                }

                // A null or empty result leaves the list and the total unchanged and shows no
                // toast.
                liabilityResponse.result?.isNotEmpty() == true -> {
                    val temp: ArrayList<LiabilityReportModel> = ArrayList(
                        liabilityResponse.result
                    )
                    // Rows are shown in reverse of the order the server returned them.
                    temp.reverse()
                    data.addAll(temp)
                    // Sums appLiability over every row. For example, rows of 10.5 and 4.5 give a
                    // total of 15.0.
                    var totalliability = 0.0
                    for (i in temp) {
                        var liability = i.appLiability
                        totalliability = totalliability + liability
                    }
                    totalLiability.value = totalliability

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Utility.showToastError(
                applicationContext, 1
            )
        }
    }

    @Composable
    fun ItemLiability(it: LiabilityReportModel) {
        val cardElevation = CardDefaults.elevatedCardElevation(
            defaultElevation = 4.sdp
        )

        val cardColors = CardDefaults.cardColors(
            containerColor = Color.White
        )

        Card(
            modifier = Modifier
                .padding(start = 8.sdp, top = 4.sdp, end = 8.sdp, bottom = 4.sdp)
                .fillMaxWidth(),
            colors = cardColors,
            elevation = cardElevation
        ) {
            ItemLiabilityContent(it)
        }

    }

}
