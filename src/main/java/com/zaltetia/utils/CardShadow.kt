/*
 * Adds a composable modifier that paints a filled rounded rectangle behind the content as a
 * shadow. Each draw builds a new paint, sets a blur mask only for a nonzero blur radius, then
 * fills with the given color and corner radius.
 */
package com.zaltetia.utils

import android.graphics.BlurMaskFilter
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun Modifier.advancedShadow(
    color: Color = MaterialTheme.colorScheme.onBackground,
    borderRadius: Dp = 4.dp,
    blurRadius: Dp = 0.dp,
    offsetY: Dp = 4.dp,
    offsetX: Dp = 4.dp,
    spread: Float = 5f,
    modifier: Modifier = Modifier
) = this.then(
    modifier.drawBehind {
        // spread is a Float read as dp. The right and bottom edges come from this size alone, and
        // only the left and top edges take the offsets: at density 1, with width 100, spread 5 and
        // offsetX 4, left is -1 and right is 105.
        val shadowSize = Size(size.width + spread.dp.toPx(), size.height + spread.dp.toPx())
        val shadowOffset =
            Offset(x = 0f - spread.dp.toPx() + offsetX.toPx(), y = 0f - spread.dp.toPx() + offsetY.toPx())

        drawIntoCanvas { canvas ->
            val paint = Paint()
            val frameworkPaint = paint.asFrameworkPaint()

            // A zero radius leaves the paint unblurred, so the shadow gets a hard edge.
            if (blurRadius != 0.dp) {
                frameworkPaint.maskFilter = BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
            }

            frameworkPaint.color = color.toArgb()
            canvas.drawRoundRect(
                left = shadowOffset.x,
                top = shadowOffset.y,
                right = shadowSize.width,
                bottom = shadowSize.height,
                radiusX = borderRadius.toPx(),
                radiusY = borderRadius.toPx(),
                paint = paint
            )
        }
    }
)
