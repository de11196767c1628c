@file:JvmName("RegisterPageKt")

package com.zaltetia.screens

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zaltetia.data.response.CampaignResponse
import com.zaltetia.data.response.CampaignResult
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Must be assigned before ShowPromoCodeDetailView is composed, or reading it throws
 * UninitializedPropertyAccessException.
 */
lateinit var promoBottomSheetState: ModalBottomSheetState
/**
 * Snapshot state list, so composables that read it recompose when the list changes.
 */
private var promoList: SnapshotStateList<CampaignResult> = mutableStateListOf<CampaignResult>()
private var promoCode: String = ""

//CommonApp- For Campaign Action List
private fun callAPICampaignSubscription() {
    val jobCallAPICampaignSubscription = Job()
    val exceptionCampaignSubscription = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        // Any failure in the request hides the progress indicator, and the promo list keeps its
        // previous contents.
        lactivity!!.runOnUiThread {
            lactivity!!.hideProgress()
        }
    }

    CoroutineScope(jobCallAPICampaignSubscription + Main).launch(exceptionCampaignSubscription) {
        val obj = JsonObject()
        obj.addProperty("GroupCode", 1)
        val response = lactivity!!.homeViewModel.getCampaignActionList(
            preferenceManager.appUrl!!,
            "",
            obj
        )
        withContext(Main) {
            handleCampaignSubscriptionResponse(response)
        }
    }
}

private fun handleCampaignSubscriptionResponse(commonResponse: CampaignResponse) {
    try {
        // A null isSuccess throws here and is caught below, leaving the list and code unchanged.
        if (commonResponse.isSuccess!! && commonResponse.result != null) {
            val result = commonResponse.result!!

            // Copy the result into a new list
            val tempList = mutableListOf<CampaignResult>()
            for (i in result.indices) {
                tempList.add(result[i])
            }

            // The list is replaced as a whole; an empty result empties it but leaves the previous
            // promoCode.
            promoList.clear()
            promoList.addAll(tempList)

            if (promoList.size > 0) {
                // A null pc throws after the list is already updated, so promoCode keeps its old
                // value.
                promoCode = promoList[0].pc!!
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ShowPromoCodeDetailView() {
    var scope = rememberCoroutineScope()

    ModalBottomSheetLayout(
        sheetContent = {

        },
        sheetState = promoBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        scrimColor = Color.Black.copy(alpha = 0.5f)
    ) {

    }
}
