/*
 * Composable content for an AnimatedVisibility body that shows one profit/loss detail's appDate as
 * a small semibold line prefixed with "Date :". The date string is converted by DateUtils from one
 * pattern string resource to another before it is shown.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.zaltetia.R
import com.zaltetia.data.response.ProfitLossDetail
import com.zaltetia.utils.DateUtils

import ir.kaaveh.sdpcompose.ssp

private class ItemProfitLossContent(
    private val detail: ProfitLossDetail,
): @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(avs: AnimatedVisibilityScope) {
         // Both pattern strings are read through context, so context must be non-null whenever
         // this composes, or the !! throws.
         Text(
            text = "Date :  " + DateUtils.getStringFromStringDate(detail.appDate, context!!.getString(R.string.to_pattern_liability), context!!.getString(R.string.ac_to_pattern)),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 10.ssp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 12.ssp,
        )
    }
}
