/*
 * Draws one bordered tab per radioText entry inside a lazy item. The tab whose id equals
 * selectedRadioOption gets a primary background and border, with onPrimary text. Tapping a tab
 * sets selectedRadioOption and refills selectedPaymentDataList from getPaymentDetails for that id.
 * It then copies the first entry's QR image into qrCode and clears any chosen deposit screenshot
 * and its name.
 */
package com.zaltetia.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

internal object DespositPageLambda11 {

    // One selectable tab per payment option; selecting it loads that option's account details
    @Composable
    fun LazyItemScope.Content_LazyRow() {
        // All tabs are emitted inside a single lazy item, so their arrangement comes from whatever
        // contains that item.
        for (data in radioText) {
            // The outer 8.sdp padding keeps tabs apart outside the coloured background, and the
            // later padding sits between the border and the text.
            Box(
                modifier = Modifier
                    .padding(horizontal = 8.sdp)
                    .background(
                        color = if (selectedRadioOption.value == data.id) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background,
                        shape = RoundedCornerShape(4.sdp)
                    )
                    .border(
                        BorderStroke(
                            1.dp, if (selectedRadioOption.value == data.id) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground
                        ), RoundedCornerShape(4.sdp)
                    )
                    .padding(horizontal = 8.sdp, vertical = 4.sdp)
                    .clickable {
                        selectedRadioOption.value = data.id;
                        // Clearing before addAll replaces the list rather than appending to it. A
                        // null result from getPaymentDetails throws.
                        selectedPaymentDataList.clear();
                        selectedPaymentDataList.addAll(getPaymentDetails(data.id)!!);
                        // With no details, qrCode keeps its previous image; a null appQRCodeImage
                        // on the first entry throws.
                        if(selectedPaymentDataList.size>0){
                            qrCode.value = selectedPaymentDataList[0].appQRCodeImage!!;
                        }
                        // A screenshot picked under the previous option is not carried over to the
                        // newly selected one.
                        selectedDepositScreenshot.value = null;
                        selectedDepositScreenshotName.value = ""
                    },
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = data.name!!,
                    color = if (selectedRadioOption.value == data.id) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onBackground,
                    fontSize = 12.ssp
                )
            }
        }
    }

}
