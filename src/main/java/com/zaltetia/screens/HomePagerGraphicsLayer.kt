package com.zaltetia.screens

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.util.lerp
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import kotlin.math.absoluteValue
import kotlin.ranges.coerceIn

// Shrinks and fades a page the further it is from the current pager position.
fun pageGraphicsLayer(scope: PagerScope, page: Int): GraphicsLayerScope.() -> Unit = {
    val pageOffset = scope.calculateCurrentOffsetForPage(page).absoluteValue
    val scale = lerp(0.85f, 1f, 1f - pageOffset.coerceIn(0f, 1f))
    scaleX = scale
    scaleY = scale
    alpha = lerp(0.9f, 1f, 1f - pageOffset.coerceIn(0f, 1f))
}
