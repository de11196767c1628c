package com.zaltetia.utils

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ir.kaaveh.sdpcompose.sdp

/**
 * The switch always starts checked, so the label first reads "ON". The state lives only in this
 * composition.
 */
@Composable
fun Switch2(
    scale: Float = 2f,
    width: Dp = 20.sdp,
    height: Dp = 10.sdp,
    strokeWidth: Dp = 2.dp,
    checkedTrackColor: Color = Color(0xFF35898F),
    uncheckedTrackColor: Color = Color(0xFFE0E0E0),
    gapBetweenThumbAndTrackEdge: Dp = 0.dp
) {

    // this is to remember whether the switch is checked or not
    val switchON = remember { mutableStateOf(true) }
    // this is state the radius of the small circle
    val radius = (height / 2) - gapBetweenThumbAndTrackEdge
    //  this is the position of circle at any condition
    val circleOffset = with(LocalDensity.current) { if (switchON.value) (width - radius - gapBetweenThumbAndTrackEdge).toPx() else (radius + gapBetweenThumbAndTrackEdge).toPx() }
    // Any change of circleOffset, from a tap or new sizes, is animated rather than jumped. With
    // the defaults and no gap, radius is 5.sdp and the center moves between 5.sdp and 15.sdp.
    val position = animateFloatAsState(targetValue = circleOffset)

    Canvas(
        modifier = Modifier.size(width = width, height = height).scale(scale = scale).pointerInput(Unit) {
                detectTapGestures(onTap = {
                    // on each tap switch the state of switchON and
                    // the circle will move accordingly with animation
                    switchON.value = !switchON.value
                })
            }
    ) {
        // Reading switchON here redraws the canvas on each toggle.
        val color = if (switchON.value) checkedTrackColor else uncheckedTrackColor
        // this is to draw the rounded track for switch
        drawRoundRect(
            color = color, cornerRadius = CornerRadius(10.dp.toPx(), 10.dp.toPx()), style = Stroke(width = strokeWidth.toPx())
        )
        // draw the small circle on above the track
        drawCircle(color = if (switchON.value) checkedTrackColor else uncheckedTrackColor, radius = radius.toPx(), center = Offset(
            x = position.value, y = size.height / 2
        )

        )
    }
    Spacer(modifier = Modifier.height(18.dp))
    Text(text = if (switchON.value) "ON" else "OFF")

}
