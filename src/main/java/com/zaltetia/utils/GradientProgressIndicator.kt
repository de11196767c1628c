package com.zaltetia.utils

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.unit.Dp

/** Filled fraction (0..1) of the payment-verification ring. */
val progress: MutableState<Float> = mutableStateOf(0f)

/** Text shown in the middle of the payment-verification ring. */
val text: MutableState<String> = mutableStateOf("")

/**
 * A circular progress ring: the whole circle in trackColor, and an arc of progress * 360 degrees
 * from the top, clockwise, shaded from gradientStart to gradientEnd. Progress is clamped to 0..1.
 */
@Composable
fun GradientProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    gradientStart: Color,
    gradientEnd: Color,
    trackColor: Color,
    strokeWidth: Dp,
) {
    Canvas(modifier = modifier) {
        val stroke = strokeWidth.toPx()
        val diameter = size.minDimension - stroke
        val topLeft = Offset((size.width - diameter) / 2, (size.height - diameter) / 2)
        val arcSize = Size(diameter, diameter)
        drawArc(
            color = trackColor,
            startAngle = 0f,
            sweepAngle = 360f,
            useCenter = false,
            topLeft = topLeft,
            size = arcSize,
            style = Stroke(width = stroke)
        )
        val sweep = progress.coerceIn(0f, 1f) * 360f
        // The sweep gradient starts at 3 o'clock, so the canvas is turned a quarter back to make
        // the arc and its gradient begin at the top.
        rotate(-90f) {
            drawArc(
                brush = Brush.sweepGradient(listOf(gradientStart, gradientEnd), center),
                startAngle = 0f,
                sweepAngle = sweep,
                useCenter = false,
                topLeft = topLeft,
                size = arcSize,
                style = Stroke(width = stroke, cap = StrokeCap.Round)
            )
        }
    }
}
