package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaltetia.BaseActivity
import com.zaltetia.data.response.MarketCategory
import com.zaltetia.data.response.MarketModel
import com.zaltetia.ui.theme.colorPrimaryDark
import com.zaltetia.ui.theme.selectedTabColor
import com.zaltetia.utils.CustomSnackBar
import com.zaltetia.utils.advancedShadow
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlinx.coroutines.CoroutineScope

class MarketActivity : BaseActivity() {

    @Composable
    fun BoxScope.CustomSnack(){

        // Height switches between 60.sdp and 0.dp on errorVisible, and animateContentSize springs
        // between them, so the bar slides in and out rather than being added or removed. It must
        // be called inside a Box because of the BoxScope receiver.
        CustomSnackBar(snackMessage.value,
            snackSucessType.value,
            Modifier.padding(10.sdp).
            fillMaxWidth().
            height(if(errorVisible.value) 60.sdp else 0.dp).
            align(Alignment.BottomStart).
            animateContentSize(spring(dampingRatio = 0.5f, stiffness = 1500f))
        )
    }



    lateinit var scope:CoroutineScope
    @Composable
    fun ContentSection(){
        val listSate = rememberLazyListState()
        val scope = rememberCoroutineScope()
        // The selected tab starts as "All" and is kept across recompositions.
        var tabName = remember { mutableStateOf("All")}

        var onClick = contentSectionOnClick(tabName, this)
        LazyColumn(
            Modifier.animateContentSize(),
            state = listSate,
            content = {
                val finalList = marketViewModel.finalList
                items(finalList, itemContent = contentSectionItems(finalList,this@MarketActivity,onClick,tabName))
            })


    }

    @Composable
    fun CashoutUi(item: MarketModel) {
        // The cashout area shows only when all three checks pass. A cashOut of exactly 0.0 hides
        // it.
        AnimatedVisibility(visible = (item.isShowCashout && item.ft == 0 && item.cashOut.value != 0.0),
            enter = fadeIn(),
            exit = fadeOut(),
            content = cashoutUi1(item, this))
    }

    @Composable
    fun ItemCategory(
        item: MarketCategory,
        onClick:(MarketCategory)->Unit,
        selected:Boolean){
        // A selected chip gets selectedTabColor and shadow alpha 0, which hides its shadow.
        // Clickable comes before the inner padding, so taps land anywhere on the chip. The outer
        // 6.sdp padding sits outside the tap area.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.padding(6.sdp).
            advancedShadow(borderRadius = 8.sdp,
                alpha = if(selected) 0f else  1.4f,
                offsetY = 2.sdp,
                offsetX = 2.sdp).
            background(color = if(selected) selectedTabColor else Color.White,
                shape = RoundedCornerShape(size = (8.sdp))).
            border(BorderStroke(1.sdp, Color.Black),
                RoundedCornerShape(8.sdp)).
            clickable{
                onClick(item)
            }.

            padding(start = 10.sdp, end = 10.sdp, top = 6.sdp, bottom = 6.sdp)){
            // The !! throws if a category has no name.
            Text(
                item.appMarketCategoryName!!,
                color = colorPrimaryDark,
                fontSize = 11.ssp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }

}
