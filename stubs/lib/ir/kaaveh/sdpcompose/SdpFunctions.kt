// Stand-in for the sdp-compose library (ir.kaaveh:sdp-compose), which Maven Central does not
// serve: the function forms `getSdp(...)` and `getSsp(...)` that the app calls. They live in this
// file (class SdpFunctionsKt) because on the JVM they would clash with the getters of `Int.sdp`
// and `Int.ssp` in Sdp.kt (class SdpKt), which compile to the same names and signatures.
package ir.kaaveh.sdpcompose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** Same as `value.sdp`. */
@Composable
@ReadOnlyComposable
fun getSdp(value: Int): Dp = scaledDp(value.toFloat())

/** Fractional sizes, e.g. `getSdp(0.5f)`. */
@Composable
@ReadOnlyComposable
fun getSdp(value: Float): Dp = scaledDp(value)

/** Same as `value.ssp`. */
@Composable
@ReadOnlyComposable
fun getSsp(value: Int): TextUnit = scaledSp(value.toFloat())
