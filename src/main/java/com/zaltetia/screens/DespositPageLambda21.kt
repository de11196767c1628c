/*
 * Draws the payment-verification step of a deposit as a single item inside a lazy list. The item
 * reads values held outside this function each time it composes. progress.value drives a circular
 * gradient indicator, and text.value is shown centered over that indicator. desposit.value.text is
 * formatted through Utility.getRsValue using dActivity's context. Below these sit a fixed PENDING
 * badge and a row of two equal buttons.
 */
package com.zaltetia.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import com.zaltetia.ui.theme.circleGradientEnd
import com.zaltetia.ui.theme.circleGradientStart
import com.zaltetia.ui.theme.colorAccent
import com.zaltetia.ui.theme.greyExtraLight
import com.zaltetia.utils.GradientProgressIndicator
import com.zaltetia.utils.Utility
import com.zaltetia.utils.progress
import com.zaltetia.utils.text

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

// List item shown while a deposit waits for payment confirmation.
@Composable
public fun LazyItemScope.PaymentVerificationItem(): Unit
 {
    // Padding is applied on three sides only, so the column has no bottom inset. Children
    // start-align by default, and only those that call align(Alignment.CenterHorizontally) are
    // centered.
    Column(
      modifier = Modifier.padding(start = 16.sdp, top = 16.sdp, end = 16.sdp),
      verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
    ) {
        Text(text = "Payment Verification", color = Color.Black, fontSize = 17.ssp,
          fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.size(6.sdp))
        Text(text = "Please wait let us confirm your transaction, you will be notify when done.",
          color = Color.Gray, fontSize = 11.ssp, fontWeight =
          FontWeight.Normal, lineHeight = 12.ssp)
        Spacer(modifier = Modifier.size(50.sdp))
        // The box fills the width, so the indicator and its label, both aligned to Center, end up
        // horizontally centered in the column.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            GradientProgressIndicator(progress.value,
              Modifier.size(210.sdp).align(Alignment.Center),
              circleGradientStart, circleGradientEnd,
              greyExtraLight, 30.sdp)
            // Box draws later children above earlier ones, so this label stays on top of the ring
            // because it is declared after the indicator.
            Text(text = text.value, modifier = Modifier.align(Alignment.Center), color
              = Color.Black, fontSize = 24.ssp, fontWeight =
              FontWeight.Bold, lineHeight = 13.ssp)
          }
        Spacer(modifier = Modifier.size(10.sdp))
        // This formatting runs on every recomposition. The !! throws a NullPointerException if
        // dActivity.context is null at that moment, so the item must only compose once that
        // context is set.
        val rsValue = Utility.getRsValue(dActivity.context!!,
          desposit.value.text)
        Text(text = rsValue, modifier =
          Modifier.align(Alignment.CenterHorizontally), color = Color.Black, fontSize =
          24.ssp, fontWeight =
          FontWeight.Bold)
        Spacer(modifier = Modifier.size(20.sdp))
        // background and border come before padding in the chain, so the accent fill and outline
        // cover the padded area and form a pill around the text.
        Box(modifier = Modifier.background(color =
          colorAccent, shape = RoundedCornerShape(8.sdp)).border(border = BorderStroke(width = 1.sdp, color =
          MaterialTheme.colorScheme.onBackground), shape =
          RoundedCornerShape(8.sdp)).padding(start = 18.sdp,
          top = 10.sdp, end = 18.sdp, bottom =
          10.sdp).align(Alignment.CenterHorizontally),
          contentAlignment = Alignment.TopStart) {
            Text(text = "PENDING", color = Color.Black, fontSize = 14.ssp,
              fontWeight =
              FontWeight.SemiBold)
          }
        Spacer(modifier = Modifier.size(50.sdp))
        // Both buttons use weight 0.5f, so they split the width left after the 10.sdp spacer
        // equally. For example, 300 units minus 10 gives 145 each.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement =
          Arrangement.Start, verticalAlignment = Alignment.Top) {
            Button(onClick = { }, modifier = Modifier.weight(0.5f).height(40.sdp),
              shape = RoundedCornerShape(10.sdp),
              colors = ButtonDefaults.buttonColors(containerColor =
              MaterialTheme.colorScheme.tertiary), elevation = ButtonDefaults.buttonElevation(defaultElevation = 4.sdp,
              pressedElevation = 8.sdp)) {
              }
            Spacer(modifier = Modifier.size(10.sdp))
            Button(onClick = { }, modifier = Modifier.weight(0.5f).height(40.sdp),
              shape = RoundedCornerShape(10.sdp),
              colors = ButtonDefaults.buttonColors(containerColor =
              MaterialTheme.colorScheme.primary), elevation =
              ButtonDefaults.buttonElevation(defaultElevation = 4.sdp,
              pressedElevation = 8.sdp)) {
              }
          }
      }
  }
