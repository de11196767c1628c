package com.zaltetia.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import com.zaltetia.BaseActivity
import com.zaltetia.data.response.MatchedBetModel
import com.zaltetia.data.response.RunningBetModel
import com.zaltetia.ui.theme.ColorPrimary
import com.zaltetia.utils.CustomTextTab
import ir.kaaveh.sdpcompose.sdp

class MarketActivity : BaseActivity() {

    /**
     * Must be assigned before a tab is clicked; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var restoreMatchedBetList: List<RunningBetModel>
    lateinit var restoreUnMatchedBetList: List<RunningBetModel>

    // Tab header that switches between matched and unmatched bets and restores the chosen list.
    @Composable
    fun ColumnScope.InitMatchUnMatchTab(
        headerTitle: MutableState<String>
    ) {
        // Order matters: position 0 selects matched bets and any other position selects unmatched.
        val liTabs = listOf("MATCHED BET","UNMATCHED BET")
        CustomTextTab(
            selectedPosition = selectedBetIndex.value,
            tabList = liTabs,
            modifier = Modifier
                .padding(
                    start = 16.sdp,
                    top = 4.sdp,
                    end = 16.sdp,
                    bottom = 8.sdp
                )
                .background(
                    color = ColorPrimary,
                    shape = RoundedCornerShape(8.sdp)
                )
                .padding(6.sdp)
                .fillMaxWidth()
                .weight(0.125f),
            onTabClick = { p ->
                selectedBetIndex.value = p
                if(p == 0){
                    headerTitle.value = "MATCHED BET"
                    // The cast checks only that the group is a SnapshotStateList; element types
                    // are not checked at runtime, so a mismatched list fails later when an element
                    // is read.
                    marketViewModel.betList = marketViewModel.matchedBetGroup as SnapshotStateList<MatchedBetModel>
                    // betList is switched first so the restore call receives the list of the tab
                    // just selected.
                    retsoreBets(marketViewModel.betList, restoreMatchedBetList)
                    isAverageOdd.value = false

                }else{
                    headerTitle.value = "UNMATCHED BET"
                    marketViewModel.betList = marketViewModel.unMatchedBet as SnapshotStateList<MatchedBetModel>
                    retsoreBets(marketViewModel.betList, restoreUnMatchedBetList)
                    isAverageOdd.value = false
                }
            }
        )
    }


}
