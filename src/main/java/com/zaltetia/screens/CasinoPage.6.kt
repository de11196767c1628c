package com.zaltetia.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.unit.dp
import com.zaltetia.ExchGames
import com.zaltetia.R
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

// The shared list of casino games and the IndianGamesUi composable, which filters the
// Supernowa games and draws them in a bordered header and a horizontal row.
var allList = mutableStateListOf<ExchGames>()
@Composable
fun IndianGamesUi() {
    // Rebuilt on every recomposition because it is not remembered. Reading allList makes this
    // composable recompose whenever that list changes, so the row stays in step with it.
    val tmpList = ArrayList<ExchGames>()
    // The provider match ignores case, so "Supernowa" and "SUPERNOWA" both count. Other entries
    // are skipped and allList itself is left unchanged.
    allList.filter { it.providerName.equals("supernowa",true) }.forEach { i->
        tmpList.add(i.copy())
    }
        // With no matching games nothing is drawn at all, including the header, so no empty yellow
        // box is shown.
        if(tmpList.size>0) {
            Box(
                modifier = Modifier
                    .padding(8.sdp)
                    .fillMaxWidth()
                    .background(
                        Color(0xFFF3C110),
                        RoundedCornerShape(8.sdp)
                    )
                    .border(
                        BorderStroke(1.dp, Color.Black),
                        RoundedCornerShape(8.sdp)
                    )
            ) {
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .padding(6.sdp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    Row (
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ){
                        Spacer(Modifier.size(2.sdp))
                        Text(
                            text = "Indian Games",
                            color = Color.Black,
                            fontSize = 14.ssp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 14.ssp,
                        )
                        Spacer(Modifier.size(6.sdp))
                        Image(
                            painter = painterResource(id = R.drawable.ic_highlight_header),
                            contentDescription = "",
                            modifier = Modifier.size(20.sdp)
                        )
                        Spacer(Modifier.size(6.sdp))
                        // This box is last in the row and fills the width left after the title and
                        // icon. That lets the two stars sit at its opposite ends.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(MaterialTheme.colorScheme.background, RoundedCornerShape(8.sdp))
                                .border(
                                    BorderStroke(1.dp, Color.Black),
                                    RoundedCornerShape(8.sdp)
                                )
                                .padding(4.sdp)
                        ){
                            Image(
                                painter = painterResource(id = R.drawable.ic_star),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(16.sdp)
                                    .align(Alignment.CenterStart)
                            )
                            Image(
                                painter = painterResource(id = R.drawable.ic_star),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(16.sdp)
                                    .align(Alignment.CenterEnd)
                            )
                        }
                    }
                    Spacer(Modifier.size(4.sdp))
                    // Only the visible games are composed, so a long filtered list does not
                    // compose every item at once.
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth(),
                    ) {
                        // No key is given, so items are identified by their position. Inserting
                        // into or reordering allList shifts state between the games at the moved
                        // positions.
                        items(tmpList) { game ->
                                indianGameItem(game);
                            }
                        }
                    }

                }
            }
        }
