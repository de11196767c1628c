/*
 * Draws a compact chip in the primary colour with a book icon and the runner's ml value in
 * parentheses; tapping it opens the session book dialog. The click writes the same shared state as
 * SessionBookClick: the rate from tlr1 converted with toInt, the runner list from sessionMap keyed
 * by bId, and then the dialog flag.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource

import com.zaltetia.R
import com.zaltetia.data.response.RunnerModel

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

class SessionRowContent(private val model: RunnerModel) {


    @Composable
    fun AnimatedVisibilityScope.Content() {

        Row(
            modifier = Modifier
                .background(
                    MaterialTheme.colorScheme.primary,
                    RoundedCornerShape(4.sdp)
                )
                .padding(2.sdp)
                .clickable {
                    bookCurrentRate = model.tlr1.value.toInt()
                    // Both !! assertions throw if sessionMap is null or has no entry for bId, so
                    // the map has to be loaded before the chip is tapped.
                    bookRunnerModelList = marketViewModel.sessionMap!![model.bId]!!
                    // The flag is set last, so the rate and the list are already in place when the
                    // dialog is shown.
                    bookDailogShow.value = true
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The onPrimary tint makes the icon stand out against the primary background.
            Image(
                painter = painterResource(id = R.drawable.ic_book),
                modifier = Modifier.size(8.sdp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary),
                contentDescription = ""
            )
            Spacer(modifier = Modifier.size(4.sdp))
            // An ml value of 150 shows as "(150)"; a line height equal to the font size keeps the
            // chip short.
            Text(
                text = "(" + model.ml.value + ")",
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 7.ssp, lineHeight = 7.ssp
            )

        }
    }
}
