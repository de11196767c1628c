// Stand-in for the sdp-compose library (ir.kaaveh:sdp-compose), which Maven Central does not
// serve. Written here from the app's call sites only: `Int.sdp` and `Int.ssp`.
package ir.kaaveh.sdpcompose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Width, in dp, of the screen the sizes were designed for: on it one sdp is one dp. */
internal const val BASE_SCREEN_WIDTH_DP = 360f

/** How much one sdp/ssp unit is worth on the current screen: its width over the base width. */
@Composable
@ReadOnlyComposable
internal fun screenScale(): Float {
    val widthDp = LocalConfiguration.current.screenWidthDp
    // screenWidthDp is SCREEN_WIDTH_DP_UNDEFINED (0) when no size is known: keep plain dp then.
    return if (widthDp > 0) widthDp / BASE_SCREEN_WIDTH_DP else 1f
}

/** A size in dp that scales with the screen width: `this * screenWidthDp / 360`. */
val Int.sdp: Dp
    @Composable
    @ReadOnlyComposable
    get() = scaledDp(this.toFloat())

/** A text size in sp that scales with the screen width: `this * screenWidthDp / 360`. */
val Int.ssp: TextUnit
    @Composable
    @ReadOnlyComposable
    get() = scaledSp(this.toFloat())

@Composable
@ReadOnlyComposable
internal fun scaledDp(value: Float): Dp = (value * screenScale()).dp

@Composable
@ReadOnlyComposable
internal fun scaledSp(value: Float): TextUnit = (value * screenScale()).sp
