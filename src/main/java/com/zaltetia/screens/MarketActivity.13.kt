package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp

import com.zaltetia.BaseActivity
import com.zaltetia.ui.theme.colorPrimaryLight
import com.zaltetia.ui.theme.greyLight
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

class MarketActivity : BaseActivity() {

    // Animated bottom sheet holding the bet header with the average odds toggle,
    // the bet list, the matched/unmatched tabs and the close chip.
    @Composable
    fun BoxScope.BottomSheet() {

        // remember keeps the toggle across recompositions. It falls back to false only when
        // BottomSheet leaves the composition and comes back.
        val isAverageOdds = remember { mutableStateOf(false) }

        // This runs on every recomposition. It receives the same remembered state object each
        // time, not a copy of its current value.
        setAverageOdd(isAverageOdds)

        // The same state object is passed to InitMatchUnMatchTab below, so a write to it there
        // recomposes this header text.
        val headerTitle = remember { mutableStateOf("MATCHED BET") }

        // The offset ranges from 0 to 450.sdp, the same as the card's fixed height, so at 450.sdp
        // the sheet sits entirely below the bottom edge. If the height changes, change both values
        // together.
        val initAnimation = if (getSheetVisible().value) 450.sdp else 0.sdp

        // animateDpAsState animates toward each new target, so flipping getSheetVisible() slides
        // the sheet instead of jumping.
        val sheetHeight by animateDpAsState(targetValue = initAnimation)

        // The card is pinned to the bottom center of the enclosing Box, so a positive y offset
        // moves it down and out of view.
        Card(
            modifier = Modifier
                .offset(y = sheetHeight)
                .fillMaxWidth()
                .height(450.sdp)
                .align(Alignment.BottomCenter),
            shape = RoundedCornerShape(12.sdp, 12.sdp),
            elevation = CardDefaults.cardElevation(defaultElevation = 10.sdp),
            content = {

                Box(
                    modifier = Modifier
                        .fillMaxSize(),
                    content = {

                        Column(
                            modifier = Modifier
                                .fillMaxSize(),
                            content = {

                                val dividerHeight = 0.5f

                                Row(
                                    modifier = Modifier
                                        .padding(10.sdp)
                                        .weight(0.085f),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Start

                                ) {
                                    // A single weighted child in a Row takes all the width left
                                    // after the unweighted children, whatever the weight value.
                                    // This pushes the toggle group to the end.
                                    Text(
                                        text = headerTitle.value,
                                        modifier = Modifier.weight(0.5f),
                                        color = Color.Black,
                                        fontSize = 14.ssp,
                                        fontWeight = FontWeight.Bold
                                    )

                                    // The check box and its label stay together as one unweighted
                                    // group.
                                    Row(
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.Top
                                    ) {

                                        // When the toggle is off, the tint is transparent, so the
                                        // bordered box keeps its size and position. Only the
                                        // 14.sdp icon is clickable, not the label beside it.
                                        Card(
                                            modifier = Modifier.background(Color.Transparent),
                                            shape = RoundedCornerShape(4.sdp),
                                            elevation = CardDefaults.cardElevation(defaultElevation = 2.sdp),
                                            border = BorderStroke(Dp(dividerHeight), greyLight),
                                            content = {

                                                Icon(
                                                    imageVector = Icons.Default.Check,
                                                    modifier = Modifier
                                                        .size(14.sdp)
                                                        .clickable { isAverageOdds.value = !isAverageOdds.value },
                                                    tint = if (isAverageOdds.value) Color.Black else Color.Transparent,
                                                    contentDescription = ""
                                                )

                                            }
                                        )

                                        // This alignment overrides the Row's Alignment.Top, so the
                                        // label is centered against the check box.
                                        Text(
                                            text = "Average Odds",
                                            modifier = Modifier
                                                .align(Alignment.CenterVertically)
                                                .padding(start = 6.sdp),
                                            fontSize = 12.ssp
                                        )
                                    }
                                }

                                Divider(
                                    thickness = Dp(dividerHeight),
                                    color = greyLight
                                )

                                Box(
                                    modifier = Modifier
                                        .weight(0.705f)
                                        .fillMaxSize(),
                                    content = {

                                        AnimatedVisibility(
                                            visible = getMarketViewModel().betList.size > 0,
                                            enter = fadeIn(),
                                            exit = fadeOut(),
                                            content = {

                                                LazyColumn(modifier = Modifier.fillMaxSize()) {
                                                    // The list and the empty message test complementary
                                                    // conditions on betList.size, so one fades out as
                                                    // the other fades in. Each row shows the bet's
                                                    // toString().
                                                    items(getMarketViewModel().betList.size) { index ->
                                                        Text(
                                                            text = getMarketViewModel().betList[index].toString(),
                                                            fontSize = 12.ssp
                                                        )
                                                    }
                                                }

                                            }
                                        )

                                        AnimatedVisibility(
                                            visible = getMarketViewModel().betList.size == 0,
                                            modifier = Modifier.fillMaxSize(),
                                            enter = fadeIn(),
                                            exit = fadeOut(),
                                            content = {

                                                Box(
                                                    modifier = Modifier.fillMaxSize(),
                                                    contentAlignment = Alignment.Center
                                                ) {
                                                    // This shows only while betList is empty.
                                                    Text(
                                                        text = "No bets placed",
                                                        color = greyLight,
                                                        fontSize = 12.ssp
                                                    )
                                                }

                                            }
                                        )
                                    }
                                )

                                InitMatchUnMatchTab(headerTitle = headerTitle)

                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .weight(0.09f),
                                    content = {

                                        Card(
                                            modifier = Modifier
                                                .align(Alignment.CenterEnd)
                                                .padding(start = 8.sdp, end = 8.sdp, bottom = 8.sdp)
                                                .size(30.sdp)
                                                .clickable { getSheetVisible().value = !getSheetVisible().value },
                                            shape = CircleShape,
                                            colors = CardDefaults.cardColors(containerColor = colorPrimaryLight),
                                            elevation = CardDefaults.cardElevation(defaultElevation = 4.sdp),
                                            content = {

                                                Icon(
                                                    imageVector = Icons.Default.KeyboardArrowDown,
                                                    modifier = Modifier.fillMaxSize(),
                                                    tint = Color.White,
                                                    contentDescription = ""
                                                )

                                            }
                                        )
                                    }
                                )

                            }
                        )
                    }
                )
            }
        )
    }

}
