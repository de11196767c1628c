/*
 * Picks a Material 3 color scheme from an integer appId and the dark-mode flag, tints the
 * Activity's status bar to match, and then hands the scheme to MaterialTheme for the content below
 * it. Each id from 1 to 22 maps to its own private dark and light pair built with darkColorScheme
 * and lightColorScheme, and any other id falls back to the first pair. Roles that a builder call
 * leaves out keep the library's baseline values, so every dark scheme here takes its background
 * and surface from the default dark palette. The window changes run in a SideEffect after
 * composition and set both the bar color and the icon contrast, with overrides for some ids.
 */
package com.zaltetia.ui.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat

/**
 * Fallback dark scheme, used for appId 0 and for any id without an arm in the when below. It sets
 * the accent, on-accent and surface-related roles but not background, surface or inverseOnSurface,
 * so those keep darkColorScheme's defaults. That default background is what the status bar shows
 * in dark mode. Color(Long) reads each literal as 0xAARRGGBB, so the leading FF keeps every color
 * here opaque. Ids 1 to 8 reuse the four surfaceContainer values unchanged in both modes.
 */
private val DarkColorScheme = darkColorScheme(
    primary = Color(0xFFF8E200),
    onPrimary = Color.Black,
    secondary = Color(0xFFDECD21),
    onSecondary = Color.Black,
    tertiary = Color(0xFFDECD21),
    onTertiary = Color.Black,
    onSurface = Color(0xFFFFFFFF),
    surfaceTint = Color(0xFF333335),
    inverseSurface = Color.Black,
    outline = Color.Black,
    surfaceBright = Color(0xFF333335),
    surfaceContainerHigh = Color(0xFF67CEED),
    surfaceContainerHighest = Color(0xFFA6E9FE),
    surfaceContainerLow = Color(0xFFEF95FE),
    surfaceContainerLowest = Color(0xFFF0C0F8),
    surfaceDim = Color(0xFF333335)
)

/**
 * Fallback light scheme. primary and secondary match the dark fallback, but tertiary turns black
 * with white text on it. secondary, 0xFFDECD21, becomes the light-mode status bar color, and the
 * final else of the window code gives it dark icons. greyExtraLight resolves from this package,
 * since no import names it, and fills both inverseSurface and surfaceDim. inverseOnSurface is left
 * to the library default.
 */
private val LightColorScheme = lightColorScheme(
    primary = Color(0xFFF8E200),
    onPrimary = Color.Black,
    secondary = Color(0xFFDECD21),
    onSecondary = Color.Black,
    tertiary = Color(0xFF000000),
    onTertiary = Color.White,
    background = Color.White,
    onBackground = Color.Black,
    surface = Color(0xFFFFFBFE),
    onSurface = Color.Black,
    surfaceTint = Color(0xFFFDF9BE),
    inverseSurface = greyExtraLight,
    outline = Color.Black,
    surfaceBright = Color.White,
    surfaceContainerHigh = Color(0xFF67CEED),
    surfaceContainerHighest = Color(0xFFA6E9FE),
    surfaceContainerLow = Color(0xFFEF95FE),
    surfaceContainerLowest = Color(0xFFF0C0F8),
    surfaceDim = greyExtraLight
)

/**
 * Dark scheme for appId 1: the same values as the dark fallback, plus inverseOnSurface 0xFF333335,
 * which matches surfaceTint and surfaceBright.
 */
private val DarkColorSchemeAuraPay = darkColorScheme(
    primary = Color(0xFFF8E200),
    onPrimary = Color.Black,
    secondary = Color(0xFFDECD21),
    onSecondary = Color.Black,
    tertiary = Color(0xFFDECD21),
    onTertiary = Color.Black,
    onSurface = Color(0xFFFFFFFF),
    surfaceTint = Color(0xFF333335),
    inverseSurface = Color.Black,
    inverseOnSurface = Color(0xFF333335),
    outline = Color.Black,
    surfaceBright = Color(0xFF333335),
    surfaceContainerHigh = Color(0xFF67CEED),
    surfaceContainerHighest = Color(0xFFA6E9FE),
    surfaceContainerLow = Color(0xFFEF95FE),
    surfaceContainerLowest = Color(0xFFF0C0F8),
    surfaceDim = Color(0xFF333335)
)

/**
 * Light scheme for appId 1: the light fallback with inverseOnSurface set to white. Every other
 * role keeps the fallback's value, so the status bar in light mode shows the same 0xFFDECD21.
 */
private val LightColorSchemeAuraPay = lightColorScheme(
    primary = Color(0xFFF8E200),
    onPrimary = Color.Black,
    secondary = Color(0xFFDECD21),
    onSecondary = Color.Black,
    tertiary = Color(0xFF000000),
    onTertiary = Color.White,
    background = Color.White,
    onBackground = Color.Black,
    surface = Color(0xFFFFFBFE),
    onSurface = Color.Black,
    surfaceTint = Color(0xFFFDF9BE),
    inverseSurface = greyExtraLight,
    inverseOnSurface = Color.White,
    outline = Color.Black,
    surfaceBright = Color.White,
    surfaceContainerHigh = Color(0xFF67CEED),
    surfaceContainerHighest = Color(0xFFA6E9FE),
    surfaceContainerLow = Color(0xFFEF95FE),
    surfaceContainerLowest = Color(0xFFF0C0F8),
    surfaceDim = greyExtraLight
)

/**
 * Dark scheme for appId 2, with separate primary, secondary and tertiary values and black text on
 * all three. Every role from onSurface down has the same value as in the appId 1 dark scheme.
 */
private val DarkColorSchemeRamega = darkColorScheme(
    primary = Color(0xFF59B3E2),
    onPrimary = Color.Black,
    secondary = Color(0xFF4D9DC7),
    onSecondary = Color.Black,
    tertiary = Color(0xFF656DCD),
    onTertiary = Color.Black,
    onSurface = Color(0xFFFFFFFF),
    surfaceTint = Color(0xFF333335),
    inverseSurface = Color.Black,
    inverseOnSurface = Color(0xFF333335),
    outline = Color.Black,
    surfaceBright = Color(0xFF333335),
    surfaceContainerHigh = Color(0xFF67CEED),
    surfaceContainerHighest = Color(0xFFA6E9FE),
    surfaceContainerLow = Color(0xFFEF95FE),
    surfaceContainerLowest = Color(0xFFF0C0F8),
    surfaceDim = Color(0xFF333335)
)

/**
 * Light scheme for appId 2. secondary differs from the dark variant's (0xFF62ADD4 against
 * 0xFF4D9DC7), and text on tertiary turns white. The id is not in the forced-icon list, so in
 * light mode the bar is 0xFF62ADD4 with dark icons.
 */
private val LightColorSchemeRamega = lightColorScheme(
    primary = Color(0xFF59B3E2),
    onPrimary = Color.Black,
    secondary = Color(0xFF62ADD4),
    onSecondary = Color.Black,
    tertiary = Color(0xFF656DCD),
    onTertiary = Color.White,
    background = Color.White,
    onBackground = Color.Black,
    surface = Color(0xFFFFFBFE),
    onSurface = Color.Black,
    surfaceTint = Color(0xFFFAFCFF),
    inverseSurface = greyExtraLight,
    inverseOnSurface = Color.White,
    outline = Color.Black,
    surfaceBright = Color.White,
    surfaceContainerHigh = Color(0xFF67CEED),
    surfaceContainerHighest = Color(0xFFA6E9FE),
    surfaceContainerLow = Color(0xFFEF95FE),
    surfaceContainerLowest = Color(0xFFF0C0F8),
    surfaceDim = greyExtraLight
)

/**
 * Dark scheme for appId 3: primary, secondary and tertiary share one value, each with white text.
 * This is the first scheme to set outlineVariant and scrim; schemes that omit them get the library
 * defaults instead.
 */
private val DarkColorSchemeRun567 = darkColorScheme(
    primary = Color(0xFF9A3EDD),
    onPrimary = Color.White,
    secondary = Color(0xFF9A3EDD),
    onSecondary = Color.White,
    tertiary = Color(0xFF9A3EDD),
    onTertiary = Color.White,
    onSurface = Color(0xFFFFFFFF),
    surfaceTint = Color(0xFF333335),
    inverseSurface = Color.Black,
    inverseOnSurface = Color(0xFF333335),
    outline = Color.Black,
    outlineVariant = Color(0xFF493C3C),
    scrim = Color(0xFF1C1B1B),
    surfaceBright = Color(0xFF333335),
    surfaceContainerHigh = Color(0xFF67CEED),
    surfaceContainerHighest = Color(0xFFA6E9FE),
    surfaceContainerLow = Color(0xFFEF95FE),
    surfaceContainerLowest = Color(0xFFF0C0F8),
    surfaceDim = Color(0xFF333335)
)

/**
 * Light scheme for appId 3. primary and secondary differ from the dark variant, and tertiary takes
 * the dark variant's accent. inverseSurface and inverseOnSurface are both 0xFF4C0782, the same
 * value as primary. appId 3 is in the forced-icon list, so its light bar gets light icons.
 */
private val LightColorSchemeRun567 = lightColorScheme(
    primary = Color(0xFF4C0782),
    onPrimary = Color.White,
    secondary = Color(0xFF471271),
    onSecondary = Color.White,
    tertiary = Color(0xFF9A3EDD),
    onTertiary = Color.White,
    background = Color.White,
    onBackground = Color.Black,
    surface = Color(0xFFFFFBFE),
    onSurface = Color.Black,
    surfaceTint = Color(0xFFFAFCFF),
    inverseSurface = Color(0xFF4C0782),
    inverseOnSurface = Color(0xFF4C0782),
    outline = Color.Black,
    outlineVariant = Color.White,
    scrim = Color.LightGray,
    surfaceBright = Color.White,
    surfaceContainerHigh = Color(0xFF67CEED),
    surfaceContainerHighest = Color(0xFFA6E9FE),
    surfaceContainerLow = Color(0xFFEF95FE),
    surfaceContainerLowest = Color(0xFFF0C0F8),
    surfaceDim = greyExtraLight
)

/**
 * Dark scheme for appId 4: primary and secondary share 0xFFE7402C, tertiary is a separate value,
 * and all three take white text. outlineVariant and scrim reuse the appId 3 dark values.
 */
private val DarkColorSchemeGamersWar = darkColorScheme(
    primary = Color(0xFFE7402C),
    onPrimary = Color.White,
    secondary = Color(0xFFE7402C),
    onSecondary = Color.White,
    tertiary = Color(0xFFD65D4E),
    onTertiary = Color.White,
    onSurface = Color(0xFFFFFFFF),
    surfaceTint = Color(0xFF333335),
    inverseSurface = Color.Black,
    inverseOnSurface = Color(0xFF333335),
    outline = Color.Black,
    outlineVariant = Color(0xFF493C3C),
    scrim = Color(0xFF1C1B1B),
    surfaceBright = Color(0xFF333335),
    surfaceContainerHigh = Color(0xFF67CEED),
    surfaceContainerHighest = Color(0xFFA6E9FE),
    surfaceContainerLow = Color(0xFFEF95FE),
    surfaceContainerLowest = Color(0xFFF0C0F8),
    surfaceDim = Color(0xFF333335)
)

/**
 * Light scheme for appId 4. Its tertiary is the dark variant's primary, while primary and
 * secondary are new values, and inverseSurface equals primary. appId 4 is in the forced-icon list.
 */
private val LightColorSchemeGamersWar = lightColorScheme(
    primary = Color(0xFF1F3D94),
    onPrimary = Color.White,
    secondary = Color(0xFF1C388C),
    onSecondary = Color.White,
    tertiary = Color(0xFFE7402C),
    onTertiary = Color.White,
    background = Color.White,
    onBackground = Color.Black,
    surface = Color(0xFFFFFBFE),
    onSurface = Color.Black,
    surfaceTint = Color(0xFFE6E6E6),
    inverseSurface = Color(0xFF1F3D94),
    inverseOnSurface = Color(0xFFFFFFFF),
    outline = Color.Black,
    outlineVariant = Color(0xFFFFFFFF),
    scrim = Color.LightGray,
    surfaceBright = Color.White,
    surfaceContainerHigh = Color(0xFF67CEED),
    surfaceContainerHighest = Color(0xFFA6E9FE),
    surfaceContainerLow = Color(0xFFEF95FE),
    surfaceContainerLowest = Color(0xFFF0C0F8),
    surfaceDim = greyExtraLight
)

/**
 * Dark scheme for appId 5. primary, secondary and tertiary are the same in both variants of this
 * id, so only the surface-related roles change with the mode.
 */
private val DarkColorScheme7Leo = darkColorScheme(
    primary = Color(0xFFE62E2D),
    onPrimary = Color.White,
    secondary = Color(0xFFDD2120),
    onSecondary = Color.White,
    tertiary = Color(0xFF701111),
    onTertiary = Color.White,
    onSurface = Color(0xFFFFFFFF),
    surfaceTint = Color(0xFF333335),
    inverseSurface = Color.Black,
    inverseOnSurface = Color(0xFF333335),
    outline = Color.Black,
    surfaceBright = Color(0xFF333335),
    surfaceContainerHigh = Color(0xFF67CEED),
    surfaceContainerHighest = Color(0xFFA6E9FE),
    surfaceContainerLow = Color(0xFFEF95FE),
    surfaceContainerLowest = Color(0xFFF0C0F8),
    surfaceDim = Color(0xFF333335)
)

/**
 * Light scheme for appId 5. surfaceTint is 0xFFEBB413 and inverseSurface repeats primary. The id
 * falls outside both special status-bar branches, so light mode shows secondary 0xFFDD2120 with
 * dark icons, as the last else sets them.
 */
private val LightColorScheme7Leo = lightColorScheme(
    primary = Color(0xFFE62E2D),
    onPrimary = Color.White,
    secondary = Color(0xFFDD2120),
    onSecondary = Color.White,
    tertiary = Color(0xFF701111),
    onTertiary = Color.White,
    background = Color.White,
    onBackground = Color.Black,
    surface = Color(0xFFFFFBFE),
    onSurface = Color.Black,
    surfaceTint = Color(0xFFEBB413),
    inverseSurface = Color(0xFFE62E2D),
    inverseOnSurface = Color(0xFFFFFFFF),
    outline = Color.Black,
    surfaceBright = Color.White,
    surfaceContainerHigh = Color(0xFF67CEED),
    surfaceContainerHighest = Color(0xFFA6E9FE),
    surfaceContainerLow = Color(0xFFEF95FE),
    surfaceContainerLowest = Color(0xFFF0C0F8),
    surfaceDim = greyExtraLight
)

/**
 * Dark scheme for appId 6: all three accent roles share one value with white text. The appId 8
 * dark scheme has exactly the same values.
 */
private val DarkColorSchemeHattrickGames = darkColorScheme(
    primary = Color(0xFF9652E8),
    onPrimary = Color.White,
    secondary = Color(0xFF9652E8),
    onSecondary = Color.White,
    tertiary = Color(0xFF9652E8),
    onTertiary = Color.White,
    onSurface = Color(0xFFFFFFFF),
    surfaceTint = Color(0xFF333335),
    inverseSurface = Color.Black,
    inverseOnSurface = Color(0xFF333335),
    outline = Color.Black,
    surfaceBright = Color(0xFF333335),
    surfaceContainerHigh = Color(0xFF67CEED),
    surfaceContainerHighest = Color(0xFFA6E9FE),
    surfaceContainerLow = Color(0xFFEF95FE),
    surfaceContainerLowest = Color(0xFFF0C0F8),
    surfaceDim = Color(0xFF333335)
)

/**
 * Light scheme for appId 6: three separate accent values, with inverseSurface equal to primary and
 * surfaceTint 0xFFF9FBFF. appId 6 is in the forced-icon list.
 */
private val LightColorSchemeHattrickGames = lightColorScheme(
    primary = Color(0xFF1D34A9),
    onPrimary = Color.White,
    secondary = Color(0xFF152991),
    onSecondary = Color.White,
    tertiary = Color(0xFF4864C6),
    onTertiary = Color.White,
    background = Color.White,
    onBackground = Color.Black,
    surface = Color(0xFFFFFBFE),
    onSurface = Color.Black,
    surfaceTint = Color(0xFFF9FBFF),
    inverseSurface = Color(0xFF1D34A9),
    inverseOnSurface = Color.White,
    outline = Color.Black,
    surfaceBright = Color.White,
    surfaceContainerHigh = Color(0xFF67CEED),
    surfaceContainerHighest = Color(0xFFA6E9FE),
    surfaceContainerLow = Color(0xFFEF95FE),
    surfaceContainerLowest = Color(0xFFF0C0F8),
    surfaceDim = greyExtraLight
)

/**
 * Dark scheme for appId 7. primary and tertiary are equal, secondary differs, and all three take
 * white text. outlineVariant and scrim are the same as in the appId 3 dark scheme.
 */
private val DarkColorSchemeMpcFun = darkColorScheme(
    primary = Color(0xFF65D29C),
    onPrimary = Color.White,
    secondary = Color(0xFF35C57D),
    onSecondary = Color.White,
    tertiary = Color(0xFF65D29C),
    onTertiary = Color.White,
    onSurface = Color(0xFFFFFFFF),
    surfaceTint = Color(0xFF333335),
    inverseSurface = Color.Black,
    inverseOnSurface = Color(0xFF333335),
    outline = Color.Black,
    outlineVariant = Color(0xFF493C3C),
    scrim = Color(0xFF1C1B1B),
    surfaceBright = Color(0xFF333335),
    surfaceContainerHigh = Color(0xFF67CEED),
    surfaceContainerHighest = Color(0xFFA6E9FE),
    surfaceContainerLow = Color(0xFFEF95FE),
    surfaceContainerLowest = Color(0xFFF0C0F8),
    surfaceDim = Color(0xFF333335)
)

/**
 * Light scheme for appId 7. tertiary is the dark variant's primary, primary and secondary are
 * separate values, and inverseSurface repeats primary. surfaceTint matches the appId 6 light
 * scheme. appId 7 is in the forced-icon list.
 */
private val LightColorSchemeMpcFun = lightColorScheme(
    primary = Color(0xFF050EF9),
    onPrimary = Color.White,
    secondary = Color(0xFF0B13D5),
    onSecondary = Color.White,
    tertiary = Color(0xFF65D29C),
    onTertiary = Color.White,
    background = Color.White,
    onBackground = Color.Black,
    surface = Color(0xFFFFFBFE),
    onSurface = Color.Black,
    surfaceTint = Color(0xFFF9FBFF),
    inverseSurface = Color(0xFF050EF9),
    inverseOnSurface = Color.White,
    outline = Color.Black,
    outlineVariant = Color.White,
    scrim = Color.LightGray,
    surfaceBright = Color.White,
    surfaceContainerHigh = Color(0xFF67CEED),
    surfaceContainerHighest = Color(0xFFA6E9FE),
    surfaceContainerLow = Color(0xFFEF95FE),
    surfaceContainerLowest = Color(0xFFF0C0F8),
    surfaceDim = greyExtraLight
)

/**
 * Dark scheme for appId 8, value for value the same as the appId 6 dark scheme. The two are
 * separate vals, so a change to one does not carry over to the other.
 */
private val DarkColorScheme11Stars = darkColorScheme(
    primary = Color(0xFF9652E8),
    onPrimary = Color.White,
    secondary = Color(0xFF9652E8),
    onSecondary = Color.White,
    tertiary = Color(0xFF9652E8),
    onTertiary = Color.White,
    onSurface = Color(0xFFFFFFFF),
    surfaceTint = Color(0xFF333335),
    inverseSurface = Color.Black,
    inverseOnSurface = Color(0xFF333335),
    outline = Color.Black,
    surfaceBright = Color(0xFF333335),
    surfaceContainerHigh = Color(0xFF67CEED),
    surfaceContainerHighest = Color(0xFFA6E9FE),
    surfaceContainerLow = Color(0xFFEF95FE),
    surfaceContainerLowest = Color(0xFFF0C0F8),
    surfaceDim = Color(0xFF333335)
)

/**
 * Light scheme for appId 8. primary, secondary, onSurface and inverseSurface all use 0xFF250747,
 * so body text takes the accent value rather than black. appId 8 is in the forced-icon list.
 */
private val LightColorScheme11Stars = lightColorScheme(
    primary = Color(0xFF250747),
    onPrimary = Color.White,
    secondary = Color(0xFF250747),
    onSecondary = Color.White,
    tertiary = Color(0xFF670DD3),
    onTertiary = Color.White,
    background = Color.White,
    onBackground = Color.Black,
    surface = Color(0xFFFFFBFE),
    onSurface = Color(0xFF250747),
    surfaceTint = Color(0xFFE3CBFF),
    inverseSurface = Color(0xFF250747),
    inverseOnSurface = Color.White,
    outline = Color.Black,
    surfaceBright = Color.White,
    surfaceContainerHigh = Color(0xFF67CEED),
    surfaceContainerHighest = Color(0xFFA6E9FE),
    surfaceContainerLow = Color(0xFFEF95FE),
    surfaceContainerLowest = Color(0xFFF0C0F8),
    surfaceDim = greyExtraLight
)

/**
 * Dark scheme for appId 9. Unlike the earlier dark schemes, outline is white, and the four
 * surfaceContainer roles have their own values, which the light variant shares.
 */
private val DarkColorSchemeOneOver = darkColorScheme(
    primary = Color(0xFF0692FD),
    onPrimary = Color.White,
    secondary = Color(0xFF0692FD),
    onSecondary = Color.White,
    tertiary = Color(0xFF0692FD),
    onTertiary = Color.White,
    onSurface = Color(0xFFFFFFFF),
    surfaceTint = Color(0xFF333335),
    inverseSurface = Color.Black,
    inverseOnSurface = Color(0xFF333335),
    outline = Color.White,
    surfaceBright = Color(0xFF333335),
    surfaceContainerHigh = Color(0xFF4D96FF),
    surfaceContainerHighest = Color(0xFF97BAEC),
    surfaceContainerLow = Color(0xFFC6269B),
    surfaceContainerLowest = Color(0xFFF08AD5),
    surfaceDim = Color(0xFF333335)
)

/**
 * Light scheme for appId 9. onSurface equals primary, outline stays white as in the dark variant,
 * and inverseSurface uses greyExtraLight. appId 9 is in the forced-icon list.
 */
private val LightColorSchemeOneOver = lightColorScheme(
    primary = Color(0xFF000080),
    onPrimary = Color.White,
    secondary = Color(0xFF101064),
    onSecondary = Color.White,
    tertiary = Color(0xFF0692FD),
    onTertiary = Color.White,
    background = Color.White,
    onBackground = Color.Black,
    surface = Color(0xFFFFFBFE),
    onSurface = Color(0xFF000080),
    surfaceTint = Color(0xFFF9FAFF),
    inverseSurface = greyExtraLight,
    inverseOnSurface = Color.White,
    outline = Color.White,
    surfaceBright = Color.White,
    surfaceContainerHigh = Color(0xFF4D96FF),
    surfaceContainerHighest = Color(0xFF97BAEC),
    surfaceContainerLow = Color(0xFFC6269B),
    surfaceContainerLowest = Color(0xFFF08AD5),
    surfaceDim = greyExtraLight
)

/**
 * Dark scheme for appId 10. primary, tertiary and onSurface share 0xFFF7DB55. secondary takes
 * white text while the other accents take black. surfaceTint is 0xFF5A5540 instead of the common
 * 0xFF333335, and inverseOnSurface is white.
 */
private val DarkColorSchemeSpiderGaming = darkColorScheme(
    primary = Color(0xFFF7DB55),
    onPrimary = Color.Black,
    secondary = Color(0xFFE96529),
    onSecondary = Color.White,
    tertiary = Color(0xFFF7DB55),
    onTertiary = Color.Black,
    onSurface = Color(0xFFF7DB55),
    surfaceTint = Color(0xFF5A5540),
    inverseSurface = Color.Black,
    inverseOnSurface = Color(0xFFFFFFFF),
    outline = Color.Black,
    surfaceBright = Color(0xFF333335),
    surfaceContainerHigh = Color(0xFF9AD5FE),
    surfaceContainerHighest = Color(0xFFBAE3FF),
    surfaceContainerLow = Color(0xFFF2B4FF),
    surfaceContainerLowest = Color(0xFFF9D8FF),
    surfaceDim = Color(0xFF333335)
)

/**
 * Light scheme for appId 10: the accent roles and their text colors match the dark variant.
 * inverseSurface and inverseOnSurface are both white. Light mode uses secondary 0xFFE96529 as the
 * bar, with dark icons from the last else.
 */
private val LightColorSchemeSpiderGaming = lightColorScheme(
    primary = Color(0xFFF7DB55),
    onPrimary = Color.Black,
    secondary = Color(0xFFE96529),
    onSecondary = Color.White,
    tertiary = Color(0xFFF7DB55),
    onTertiary = Color.Black,
    background = Color.White,
    onBackground = Color.Black,
    surface = Color(0xFFFFFBFE),
    onSurface = Color.Black,
    surfaceTint = Color(0xFFFCF6E1),
    inverseSurface = Color.White,
    inverseOnSurface = Color.White,
    outline = Color.Black,
    surfaceBright = Color.White,
    surfaceContainerHigh = Color(0xFF9AD5FE),
    surfaceContainerHighest = Color(0xFFBAE3FF),
    surfaceContainerLow = Color(0xFFF2B4FF),
    surfaceContainerLowest = Color(0xFFF9D8FF),
    surfaceDim = greyExtraLight
)

/**
 * Dark scheme for appId 11: primary, secondary and tertiary share one accent value with black
 * text, and the light variant keeps the same accents. surfaceTint is 0xFF5C4511 and
 * inverseOnSurface is white.
 */
private val DarkColorSchemeKheloBharat = darkColorScheme(
    primary = Color(0xFFEFA51C),
    onPrimary = Color.Black,
    secondary = Color(0xFFEFA51C),
    onSecondary = Color.Black,
    tertiary = Color(0xFFEFA51C),
    onTertiary = Color.Black,
    onSurface = Color(0xFFFFFFFF),
    surfaceTint = Color(0xFF5C4511),
    inverseSurface = Color.Black,
    inverseOnSurface = Color(0xFFFFFFFF),
    outline = Color.Black,
    surfaceBright = Color(0xFF333335),
    surfaceContainerHigh = Color(0xFF7FDAF9),
    surfaceContainerHighest = Color(0xFF96D3E8),
    surfaceContainerLow = Color(0xFFEA787F),
    surfaceContainerLowest = Color(0xFFFEA8AE),
    surfaceDim = Color(0xFF333335)
)

/**
 * Light scheme for appId 11. surfaceTint is plain white, and inverseSurface and inverseOnSurface
 * are both white. In light mode the bar is the shared accent 0xFFEFA51C with dark icons.
 */
private val LightColorSchemeKheloBharat = lightColorScheme(
    primary = Color(0xFFEFA51C),
    onPrimary = Color.Black,
    secondary = Color(0xFFEFA51C),
    onSecondary = Color.Black,
    tertiary = Color(0xFFEFA51C),
    onTertiary = Color.Black,
    background = Color.White,
    onBackground = Color.Black,
    surface = Color(0xFFFFFBFE),
    onSurface = Color.Black,
    surfaceTint = Color(0xFFFFFFFF),
    inverseSurface = Color.White,
    inverseOnSurface = Color.White,
    outline = Color.Black,
    surfaceBright = Color.White,
    surfaceContainerHigh = Color(0xFF7FDAF9),
    surfaceContainerHighest = Color(0xFF96D3E8),
    surfaceContainerLow = Color(0xFFEA787F),
    surfaceContainerLowest = Color(0xFFFEA8AE),
    surfaceDim = greyExtraLight
)

/**
 * Dark scheme for appId 12. primary and secondary share 0xFFD4810C with white text, and tertiary
 * takes black text. inverseSurface is 0xFF0A0A0A rather than pure black. surfaceTint,
 * outlineVariant and scrim have values that the light variant repeats.
 */
private val DarkColorSchemeIbexWin = darkColorScheme(
    primary = Color(0xFFD4810C),
    onPrimary = Color.White,
    secondary = Color(0xFFD4810C),
    onSecondary = Color.White,
    tertiary = Color(0xFFF58F00),
    onTertiary = Color.Black,
    onSurface = Color(0xFF000000),
    surfaceTint = Color(0xFFFFC069),
    inverseSurface = Color(0xFF0A0A0A),
    inverseOnSurface = Color(0xFF333335),
    outline = Color.Black,
    outlineVariant = Color(0xFFFAD8A9),
    scrim = Color(0xFFEFA642),
    surfaceBright = Color(0xFF333335),
    surfaceContainerHigh = Color(0xFFB9E1ED),
    surfaceContainerHighest = Color(0xFFCAE3EB),
    surfaceContainerLow = Color(0xFFF5C4C7),
    surfaceContainerLowest = Color(0xFFECD0D2),
    surfaceDim = Color(0xFF333335)
)

/**
 * Light scheme for appId 12. secondary switches to 0xFF0A0A0A, which is also the value of
 * inverseSurface and inverseOnSurface. As the light-mode bar color it is covered by the
 * forced-icon list, so it gets light icons.
 */
private val LightColorSchemeIbexWin = lightColorScheme(
    primary = Color(0xFFD4810C),
    onPrimary = Color.White,
    secondary = Color(0xFF0A0A0A),
    onSecondary = Color.White,
    tertiary = Color(0xFFF58F00),
    onTertiary = Color.Black,
    background = Color.White,
    onBackground = Color.Black,
    surface = Color(0xFFFFFBFE),
    onSurface = Color(0xFF000000),
    surfaceTint = Color(0xFFFFC069),
    inverseSurface = Color(0xFF0A0A0A),
    inverseOnSurface = Color(0xFF0A0A0A),
    outline = Color.Black,
    outlineVariant = Color(0xFFFAD8A9),
    scrim = Color(0xFFEFA642),
    surfaceBright = Color.White,
    surfaceContainerHigh = Color(0xFFB9E1ED),
    surfaceContainerHighest = Color(0xFFCAE3EB),
    surfaceContainerLow = Color(0xFFF5C4C7),
    surfaceContainerLowest = Color(0xFFECD0D2),
    surfaceDim = greyExtraLight
)

/**
 * Dark scheme for appId 13. primary and secondary share 0xFFED0E02 and tertiary is a separate
 * value, all with white text. The light variant repeats surfaceTint, outlineVariant, scrim and the
 * four surfaceContainer values.
 */
private val DarkColorSchemeBazigar369 = darkColorScheme(
    primary = Color(0xFFED0E02),
    onPrimary = Color.White,
    secondary = Color(0xFFED0E02),
    onSecondary = Color.White,
    tertiary = Color(0xFFD10C02),
    onTertiary = Color.White,
    onSurface = Color(0xFF000000),
    surfaceTint = Color(0xFFEBB400),
    inverseSurface = Color.Black,
    inverseOnSurface = Color(0xFF333335),
    outline = Color.Black,
    outlineVariant = Color(0xFFEAC54E),
    scrim = Color(0xFFCD9E03),
    surfaceBright = Color(0xFF333335),
    surfaceContainerHigh = Color(0xFF9DDBFC),
    surfaceContainerHighest = Color(0xFFD5ECF8),
    surfaceContainerLow = Color(0xFFFF9EC6),
    surfaceContainerLowest = Color(0xFFFFD3E5),
    surfaceDim = Color(0xFF333335)
)

/**
 * Light scheme for appId 13. inverseSurface repeats primary and inverseOnSurface is white. The id
 * is not forced, so light mode shows 0xFFED0E02 with dark icons from the last else.
 */
private val LightColorSchemeBazigar369 = lightColorScheme(
    primary = Color(0xFFED0E02),
    onPrimary = Color.White,
    secondary = Color(0xFFED0E02),
    onSecondary = Color.White,
    tertiary = Color(0xFFD10C02),
    onTertiary = Color.White,
    background = Color.White,
    onBackground = Color.Black,
    surface = Color(0xFFFFFBFE),
    onSurface = Color.Black,
    surfaceTint = Color(0xFFEBB400),
    inverseSurface = Color(0xFFED0E02),
    inverseOnSurface = Color(0xFFFFFFFF),
    outline = Color.Black,
    outlineVariant = Color(0xFFEAC54E),
    scrim = Color(0xFFCD9E03),
    surfaceBright = Color.White,
    surfaceContainerHigh = Color(0xFF9DDBFC),
    surfaceContainerHighest = Color(0xFFD5ECF8),
    surfaceContainerLow = Color(0xFFFF9EC6),
    surfaceContainerLowest = Color(0xFFFFD3E5),
    surfaceDim = greyExtraLight
)

/**
 * Dark scheme for appId 14. primary, secondary, tertiary and onSurface share 0xFFEBBA49, with
 * black on-accent text. surfaceTint is 0xFF333333, not 0xFF333335. The appId 15 dark scheme has
 * identical values.
 */
private val DarkColorSchemeKheloWin = darkColorScheme(
    primary = Color(0xFFEBBA49),
    onPrimary = Color.Black,
    secondary = Color(0xFFEBBA49),
    onSecondary = Color.Black,
    tertiary = Color(0xFFEBBA49),
    onTertiary = Color.Black,
    onSurface = Color(0xFFEBBA49),
    surfaceTint = Color(0xFF333333),
    inverseSurface = Color.Black,
    inverseOnSurface = Color(0xFFFFFFFF),
    outline = Color.Black,
    outlineVariant = Color(0xFF493C3C),
    scrim = Color(0xFF1C1B1B),
    surfaceBright = Color(0xFF333335),
    surfaceContainerHigh = Color(0xFFA6D8FF),
    surfaceContainerHighest = Color(0xFFD0E3F4),
    surfaceContainerLow = Color(0xFFFACAD2),
    surfaceContainerLowest = Color(0xFFFBEDEF),
    surfaceDim = Color(0xFF333335)
)

/**
 * Light scheme for appId 14: accent primary and secondary, a black tertiary with white text,
 * inverseSurface 0xFFF5F1F1 and a white outlineVariant. The appId 15 light scheme has identical
 * values, so ids 14 and 15 render the same in both modes.
 */
private val LightColorSchemeKheloWin = lightColorScheme(
    primary = Color(0xFFEBBA49),
    onPrimary = Color.Black,
    secondary = Color(0xFFEBBA49),
    onSecondary = Color.Black,
    tertiary = Color(0xFF000000),
    onTertiary = Color.White,
    background = Color.White,
    onBackground = Color.Black,
    surface = Color(0xFFFFFBFE),
    onSurface = Color.Black,
    surfaceTint = Color(0xFFE6E6E6),
    inverseSurface = Color(0xFFF5F1F1),
    inverseOnSurface = Color.White,
    outline = Color.Black,
    outlineVariant = Color(0xFFFFFFFF),
    scrim = Color.LightGray,
    surfaceBright = Color.White,
    surfaceContainerHigh = Color(0xFFA6D8FF),
    surfaceContainerHighest = Color(0xFFD0E3F4),
    surfaceContainerLow = Color(0xFFFACAD2),
    surfaceContainerLowest = Color(0xFFFBEDEF),
    surfaceDim = greyExtraLight
)

/**
 * Dark scheme for appId 15, equal role for role to the appId 14 dark scheme. An edit to one has to
 * be copied to the other if the two ids are to stay alike.
 */
private val DarkColorSchemeRealWin777 = darkColorScheme(
    primary = Color(0xFFEBBA49),
    onPrimary = Color.Black,
    secondary = Color(0xFFEBBA49),
    onSecondary = Color.Black,
    tertiary = Color(0xFFEBBA49),
    onTertiary = Color.Black,
    onSurface = Color(0xFFEBBA49),
    surfaceTint = Color(0xFF333333),
    inverseSurface = Color.Black,
    inverseOnSurface = Color(0xFFFFFFFF),
    outline = Color.Black,
    outlineVariant = Color(0xFF493C3C),
    scrim = Color(0xFF1C1B1B),
    surfaceBright = Color(0xFF333335),
    surfaceContainerHigh = Color(0xFFA6D8FF),
    surfaceContainerHighest = Color(0xFFD0E3F4),
    surfaceContainerLow = Color(0xFFFACAD2),
    surfaceContainerLowest = Color(0xFFFBEDEF),
    surfaceDim = Color(0xFF333335)
)

/**
 * Light scheme for appId 15, equal role for role to the appId 14 light scheme. Light mode shows
 * 0xFFEBBA49 with dark icons.
 */
private val LightColorSchemeRealWin777 = lightColorScheme(
    primary = Color(0xFFEBBA49),
    onPrimary = Color.Black,
    secondary = Color(0xFFEBBA49),
    onSecondary = Color.Black,
    tertiary = Color(0xFF000000),
    onTertiary = Color.White,
    background = Color.White,
    onBackground = Color.Black,
    surface = Color(0xFFFFFBFE),
    onSurface = Color.Black,
    surfaceTint = Color(0xFFE6E6E6),
    inverseSurface = Color(0xFFF5F1F1),
    inverseOnSurface = Color.White,
    outline = Color.Black,
    outlineVariant = Color(0xFFFFFFFF),
    scrim = Color.LightGray,
    surfaceBright = Color.White,
    surfaceContainerHigh = Color(0xFFA6D8FF),
    surfaceContainerHighest = Color(0xFFD0E3F4),
    surfaceContainerLow = Color(0xFFFACAD2),
    surfaceContainerLowest = Color(0xFFFBEDEF),
    surfaceDim = greyExtraLight
)

/**
 * Dark scheme for appId 16. primary and tertiary are 0xFF0735A8 and secondary is 0xFF1143BC, and
 * the light variant keeps all three. outline is white, and the light variant shares the
 * surfaceContainer values.
 */
private val DarkColorSchemeCricsy11 = darkColorScheme(
    primary = Color(0xFF0735A8),
    onPrimary = Color.White,
    secondary = Color(0xFF1143BC),
    onSecondary = Color.White,
    tertiary = Color(0xFF0735A8),
    onTertiary = Color.White,
    onSurface = Color(0xFFFFFFFF),
    surfaceTint = Color(0xFF333335),
    inverseSurface = Color.Black,
    inverseOnSurface = Color(0xFF333335),
    outline = Color.White,
    outlineVariant = Color(0xFF493C3C),
    scrim = Color(0xFF1C1B1B),
    surfaceBright = Color(0xFF333335),
    surfaceContainerHigh = Color(0xFF1298FF),
    surfaceContainerHighest = Color(0xFF80CBFE),
    surfaceContainerLow = Color(0xFFC7249B),
    surfaceContainerLowest = Color(0xFFEE86C9),
    surfaceDim = Color(0xFF333335)
)

/**
 * Light scheme for appId 16. onSurface repeats primary, outline is white, and inverseOnSurface is
 * 0xFF4C0782, the same value as the appId 3 light primary. appId 16 is in the forced-icon list.
 */
private val LightColorSchemeCricsy11 = lightColorScheme(
    primary = Color(0xFF0735A8),
    onPrimary = Color.White,
    secondary = Color(0xFF1143BC),
    onSecondary = Color.White,
    tertiary = Color(0xFF0735A8),
    onTertiary = Color.White,
    background = Color.White,
    onBackground = Color.Black,
    surface = Color(0xFFFFFBFE),
    onSurface = Color(0xFF0735A8),
    surfaceTint = Color(0xFFFAFCFF),
    inverseSurface = Color(0xFFEDEDED),
    inverseOnSurface = Color(0xFF4C0782),
    outline = Color.White,
    outlineVariant = Color.White,
    scrim = Color.LightGray,
    surfaceBright = Color.White,
    surfaceContainerHigh = Color(0xFF1298FF),
    surfaceContainerHighest = Color(0xFF80CBFE),
    surfaceContainerLow = Color(0xFFC7249B),
    surfaceContainerLowest = Color(0xFFEE86C9),
    surfaceDim = greyExtraLight
)

/**
 * Dark scheme for appId 17. primary and secondary are 0xFFFFA600 and tertiary is 0xFFDB9F27, all
 * with black text in both variants. onSurface, surfaceTint, inverseOnSurface, outlineVariant and
 * scrim match the appId 14 dark scheme.
 */
private val DarkColorSchemeSmartPlay365 = darkColorScheme(
    primary = Color(0xFFFFA600),
    onPrimary = Color.Black,
    secondary = Color(0xFFFFA600),
    onSecondary = Color.Black,
    tertiary = Color(0xFFDB9F27),
    onTertiary = Color.Black,
    onSurface = Color(0xFFEBBA49),
    surfaceTint = Color(0xFF333333),
    inverseSurface = Color.Black,
    inverseOnSurface = Color(0xFFFFFFFF),
    outline = Color.Black,
    outlineVariant = Color(0xFF493C3C),
    scrim = Color(0xFF1C1B1B),
    surfaceBright = Color(0xFF333335),
    surfaceContainerHigh = Color(0xFF7EDBF7),
    surfaceContainerHighest = Color(0xFFA6E0F2),
    surfaceContainerLow = Color(0xFFFF7A81),
    surfaceContainerLowest = Color(0xFFF49BA2),
    surfaceDim = Color(0xFF333335)
)

/**
 * Light scheme for appId 17. Below the accent roles it repeats the appId 14 light scheme, except
 * for the surfaceContainer values. Light mode shows 0xFFFFA600 with dark icons.
 */
private val LightColorSchemeSmartPlay365 = lightColorScheme(
    primary = Color(0xFFFFA600),
    onPrimary = Color.Black,
    secondary = Color(0xFFFFA600),
    onSecondary = Color.Black,
    tertiary = Color(0xFFDB9F27),
    onTertiary = Color.Black,
    background = Color.White,
    onBackground = Color.Black,
    surface = Color(0xFFFFFBFE),
    onSurface = Color.Black,
    surfaceTint = Color(0xFFE6E6E6),
    inverseSurface = Color(0xFFF5F1F1),
    inverseOnSurface = Color.White,
    outline = Color.Black,
    outlineVariant = Color(0xFFFFFFFF),
    scrim = Color.LightGray,
    surfaceBright = Color.White,
    surfaceContainerHigh = Color(0xFF7EDBF7),
    surfaceContainerHighest = Color(0xFFA6E0F2),
    surfaceContainerLow = Color(0xFFFF7A81),
    surfaceContainerLowest = Color(0xFFF49BA2),
    surfaceDim = greyExtraLight
)

/**
 * Dark scheme for appId 18. Its secondary never reaches the status bar, because the appId 18
 * branch in the window code repaints the bar with inverseSurface, which here is black. outline is
 * white.
 */
private val DarkColorSchemePlayTheWin = darkColorScheme(
    primary = Color(0xFF1F4AAD),
    onPrimary = Color.White,
    secondary = Color(0xFF17284A),
    onSecondary = Color.White,
    tertiary = Color(0xFF2846ED),
    onTertiary = Color.White,
    onSurface = Color(0xFFFFFFFF),
    surfaceTint = Color(0xFF333335),
    inverseSurface = Color.Black,
    inverseOnSurface = Color(0xFF333335),
    outline = Color.White,
    outlineVariant = Color(0xFF493C3C),
    scrim = Color(0xFF1C1B1B),
    surfaceBright = Color(0xFF333335),
    surfaceContainerHigh = Color(0xFF1298FF),
    surfaceContainerHighest = Color(0xFF54ACF0),
    surfaceContainerLow = Color(0xFFC7249B),
    surfaceContainerLowest = Color(0xFFDE8BC7),
    surfaceDim = Color(0xFF333335)
)

/**
 * Light scheme for appId 18. inverseSurface, 0xFFEDEDED, is the light-mode bar color and is paired
 * with dark icons. onSurface and inverseOnSurface repeat primary, and outline is white.
 */
private val LightColorSchemePlayTheWin = lightColorScheme(
    primary = Color(0xFF1F4AAD),
    onPrimary = Color.White,
    secondary = Color(0xFF17284A),
    onSecondary = Color.White,
    tertiary = Color(0xFF2846ED),
    onTertiary = Color.White,
    background = Color.White,
    onBackground = Color.Black,
    surface = Color(0xFFFFFBFE),
    onSurface = Color(0xFF1F4AAD),
    surfaceTint = Color(0xFFFAFCFF),
    inverseSurface = Color(0xFFEDEDED),
    inverseOnSurface = Color(0xFF1F4AAD),
    outline = Color.White,
    outlineVariant = Color.White,
    scrim = Color.LightGray,
    surfaceBright = Color.White,
    surfaceContainerHigh = Color(0xFF1298FF),
    surfaceContainerHighest = Color(0xFF54ACF0),
    surfaceContainerLow = Color(0xFFC7249B),
    surfaceContainerLowest = Color(0xFFDE8BC7),
    surfaceDim = greyExtraLight
)

/**
 * Dark scheme for appId 19: primary and secondary share 0xFF800400 and tertiary is 0xFF690403, all
 * with white text in both variants. Apart from the surfaceContainer values, the other roles have
 * the same values as the appId 3 dark scheme.
 */
private val DarkColorSchemeNb247 = darkColorScheme(
    primary = Color(0xFF800400),
    onPrimary = Color.White,
    secondary = Color(0xFF800400),
    onSecondary = Color.White,
    tertiary = Color(0xFF690403),
    onTertiary = Color.White,
    onSurface = Color(0xFFFFFFFF),
    surfaceTint = Color(0xFF333335),
    inverseSurface = Color.Black,
    inverseOnSurface = Color(0xFF333335),
    outline = Color.Black,
    outlineVariant = Color(0xFF493C3C),
    scrim = Color(0xFF1C1B1B),
    surfaceBright = Color(0xFF333335),
    surfaceContainerHigh = Color(0xFF72BAED),
    surfaceContainerHighest = Color(0xFF96C5EB),
    surfaceContainerLow = Color(0xFFFAAABB),
    surfaceContainerLowest = Color(0xFFF5C7D1),
    surfaceDim = Color(0xFF333335)
)

/**
 * Light scheme for appId 19. inverseSurface and inverseOnSurface are both white, and surfaceDim is
 * the literal 0xFFEDEDED instead of greyExtraLight. appId 19 is in the forced-icon list.
 */
private val LightColorSchemeNb247 = lightColorScheme(
    primary = Color(0xFF800400),
    onPrimary = Color.White,
    secondary = Color(0xFF800400),
    onSecondary = Color.White,
    tertiary = Color(0xFF690403),
    onTertiary = Color.White,
    background = Color.White,
    onBackground = Color.Black,
    surface = Color(0xFFFFFBFE),
    onSurface = Color(0xFF000000),
    surfaceTint = Color(0xFFE6E6E6),
    inverseSurface = Color(0xFFFFFFFF),
    inverseOnSurface = Color(0xFFFFFFFF),
    outline = Color.Black,
    outlineVariant = Color.White,
    scrim = Color.LightGray,
    surfaceBright = Color.White,
    surfaceContainerHigh = Color(0xFF72BAED),
    surfaceContainerHighest = Color(0xFF96C5EB),
    surfaceContainerLow = Color(0xFFFAAABB),
    surfaceContainerLowest = Color(0xFFF5C7D1),
    surfaceDim = Color(0xFFEDEDED)
)

/**
 * Dark scheme for appId 20. primary and onSurface share 0xFFFFBF00, secondary and tertiary are
 * separate values, and all three accents take black text. surfaceTint is 0xFF2E2B1C and
 * inverseOnSurface is white.
 */
private val DarkColorSchemeWinSaga = darkColorScheme(
    primary = Color(0xFFFFBF00),
    onPrimary = Color.Black,
    secondary = Color(0xFFDBA50D),
    onSecondary = Color.Black,
    tertiary = Color(0xFFFCC96A),
    onTertiary = Color.Black,
    onSurface = Color(0xFFFFBF00),
    surfaceTint = Color(0xFF2E2B1C),
    inverseSurface = Color.Black,
    inverseOnSurface = Color(0xFFFFFFFF),
    outline = Color.Black,
    outlineVariant = Color(0xFF493C3C),
    scrim = Color(0xFF1C1B1B),
    surfaceBright = Color(0xFF333335),
    surfaceContainerHigh = Color(0xFF9ECCDE),
    surfaceContainerHighest = Color(0xFFBDD7E5),
    surfaceContainerLow = Color(0xFFFAD7E4),
    surfaceContainerLowest = Color(0xFFEAD9DF),
    surfaceDim = Color(0xFF333335)
)

/**
 * Light scheme for appId 20. tertiary switches to black with white text, surfaceTint is 0xFFE8E8E8
 * and inverseSurface is 0xFFEDEDED. Light mode shows secondary 0xFFDBA50D with dark icons.
 */
private val LightColorSchemeWinSaga = lightColorScheme(
    primary = Color(0xFFFFBF00),
    onPrimary = Color.Black,
    secondary = Color(0xFFDBA50D),
    onSecondary = Color.Black,
    tertiary = Color(0xFF000000),
    onTertiary = Color.White,
    background = Color.White,
    onBackground = Color.Black,
    surface = Color(0xFFFFFBFE),
    onSurface = Color.Black,
    surfaceTint = Color(0xFFE8E8E8),
    inverseSurface = Color(0xFFEDEDED),
    inverseOnSurface = Color.White,
    outline = Color.Black,
    outlineVariant = Color(0xFFFFFFFF),
    scrim = Color.LightGray,
    surfaceBright = Color.White,
    surfaceContainerHigh = Color(0xFF9ECCDE),
    surfaceContainerHighest = Color(0xFFBDD7E5),
    surfaceContainerLow = Color(0xFFFAD7E4),
    surfaceContainerLowest = Color(0xFFEAD9DF),
    surfaceDim = greyExtraLight
)

/**
 * Dark scheme for appId 21: primary and secondary share 0xFFFF1100 and tertiary is 0xFFB83832, all
 * with white text. Apart from the surfaceContainer values, the other roles match the appId 19 dark
 * scheme.
 */
private val DarkColorSchemeJuarix = darkColorScheme(
    primary = Color(0xFFFF1100),
    onPrimary = Color.White,
    secondary = Color(0xFFFF1100),
    onSecondary = Color.White,
    tertiary = Color(0xFFB83832),
    onTertiary = Color.White,
    onSurface = Color(0xFFFFFFFF),
    surfaceTint = Color(0xFF333335),
    inverseSurface = Color.Black,
    inverseOnSurface = Color(0xFF333335),
    outline = Color.Black,
    outlineVariant = Color(0xFF493C3C),
    scrim = Color(0xFF1C1B1B),
    surfaceBright = Color(0xFF333335),
    surfaceContainerHigh = Color(0xFF42CEED),
    surfaceContainerHighest = Color(0xFF7FD7EA),
    surfaceContainerLow = Color(0xFFF896FF),
    surfaceContainerLowest = Color(0xFFEBBBEE),
    surfaceDim = Color(0xFF333335)
)

/**
 * Light scheme for appId 21. Outside the accent and surfaceContainer roles it matches the appId 19
 * light scheme, including surfaceDim 0xFFEDEDED. The id is not forced, so light mode shows
 * 0xFFFF1100 with dark icons.
 */
private val LightColorSchemeJuarix = lightColorScheme(
    primary = Color(0xFFFF1100),
    onPrimary = Color.White,
    secondary = Color(0xFFFF1100),
    onSecondary = Color.White,
    tertiary = Color(0xFFB83832),
    onTertiary = Color.White,
    background = Color.White,
    onBackground = Color.Black,
    surface = Color(0xFFFFFBFE),
    onSurface = Color(0xFF000000),
    surfaceTint = Color(0xFFE6E6E6),
    inverseSurface = Color(0xFFFFFFFF),
    inverseOnSurface = Color(0xFFFFFFFF),
    outline = Color.Black,
    outlineVariant = Color.White,
    scrim = Color.LightGray,
    surfaceBright = Color.White,
    surfaceContainerHigh = Color(0xFF42CEED),
    surfaceContainerHighest = Color(0xFF7FD7EA),
    surfaceContainerLow = Color(0xFFF896FF),
    surfaceContainerLowest = Color(0xFFEBBBEE),
    surfaceDim = Color(0xFFEDEDED)
)

/**
 * Dark scheme for appId 22. primary and secondary share 0xFF35E6D4 but take different text colors:
 * black on primary and white on secondary. Two of the four surfaceContainer values match the appId
 * 12 schemes.
 */
private val DarkColorSchemeBetAdda777 = darkColorScheme(
    primary = Color(0xFF35E6D4),
    onPrimary = Color.Black,
    secondary = Color(0xFF35E6D4),
    onSecondary = Color.White,
    tertiary = Color(0xFF0B998B),
    onTertiary = Color.White,
    onSurface = Color(0xFFFFFFFF),
    surfaceTint = Color(0xFF333335),
    inverseSurface = Color.Black,
    inverseOnSurface = Color(0xFF333335),
    outline = Color.Black,
    outlineVariant = Color(0xFF493C3C),
    scrim = Color(0xFF1C1B1B),
    surfaceBright = Color(0xFF333335),
    surfaceContainerHigh = Color(0xFFB9E1ED),
    surfaceContainerHighest = Color(0xFFCCE8EE),
    surfaceContainerLow = Color(0xFFF5C4C7),
    surfaceContainerLowest = Color(0xFFEBCDCF),
    surfaceDim = Color(0xFF333335)
)

/**
 * Light scheme for appId 22. secondary is the dark variant's tertiary, 0xFF0B998B, which becomes
 * the light-mode bar with dark icons. inverseSurface and inverseOnSurface both repeat primary, and
 * onSurface is 0xFF169489.
 */
private val LightColorSchemeBetAdda777 = lightColorScheme(
    primary = Color(0xFF35E6D4),
    onPrimary = Color.Black,
    secondary = Color(0xFF0B998B),
    onSecondary = Color.White,
    tertiary = Color(0xFF0B998B),
    onTertiary = Color.White,
    background = Color.White,
    onBackground = Color.Black,
    surface = Color(0xFFFFFBFE),
    onSurface = Color(0xFF169489),
    surfaceTint = Color(0xFFE6E6E6),
    inverseSurface = Color(0xFF35E6D4),
    inverseOnSurface = Color(0xFF35E6D4),
    outline = Color.Black,
    outlineVariant = Color.White,
    scrim = Color.LightGray,
    surfaceBright = Color.White,
    surfaceContainerHigh = Color(0xFFB9E1ED),
    surfaceContainerHighest = Color(0xFFCCE8EE),
    surfaceContainerLow = Color(0xFFF5C4C7),
    surfaceContainerLowest = Color(0xFFEBCDCF),
    surfaceDim = greyExtraLight
)

/**
 * Theme wrapper for the app's content. It resolves the scheme, writes the window's status-bar
 * state, and wraps the content in MaterialTheme. darkTheme defaults to the system setting read
 * during composition, and the default appId 0 selects the fallback pair. When darkTheme or appId
 * changes, the when is evaluated again and the SideEffect runs after that recomposition, so the
 * bar follows the new scheme.
 */
@Composable
fun ComposeDemoAppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    appId: Int = 0,
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    // Ids 1 to 22 each select their own pair, and 0, negatives and anything above 22 take the else
    // branch. Example: appId 5 with darkTheme false yields the id-5 light scheme, so secondary,
    // later used as the bar color, is 0xFFDD2120.
    val colorScheme = when (appId) {
        // Every arm has the same shape, with darkTheme alone choosing between the id's two
        // variants. Adding an id therefore needs both a dark and a light scheme plus an arm here.
        1 -> if (darkTheme) DarkColorSchemeAuraPay else LightColorSchemeAuraPay
        2 -> if (darkTheme) DarkColorSchemeRamega else LightColorSchemeRamega
        3 -> if (darkTheme) DarkColorSchemeRun567 else LightColorSchemeRun567
        4 -> if (darkTheme) DarkColorSchemeGamersWar else LightColorSchemeGamersWar
        5 -> if (darkTheme) DarkColorScheme7Leo else LightColorScheme7Leo
        6 -> if (darkTheme) DarkColorSchemeHattrickGames else LightColorSchemeHattrickGames
        7 -> if (darkTheme) DarkColorSchemeMpcFun else LightColorSchemeMpcFun
        8 -> if (darkTheme) DarkColorScheme11Stars else LightColorScheme11Stars
        9 -> if (darkTheme) DarkColorSchemeOneOver else LightColorSchemeOneOver
        10 -> if (darkTheme) DarkColorSchemeSpiderGaming else LightColorSchemeSpiderGaming
        11-> if (darkTheme) DarkColorSchemeKheloBharat else LightColorSchemeKheloBharat
        12 -> if (darkTheme) DarkColorSchemeIbexWin else LightColorSchemeIbexWin
        13 -> if (darkTheme) DarkColorSchemeBazigar369 else LightColorSchemeBazigar369
        14 -> if (darkTheme) DarkColorSchemeKheloWin else LightColorSchemeKheloWin
        15 -> if (darkTheme) DarkColorSchemeRealWin777 else LightColorSchemeRealWin777
        16 -> if (darkTheme) DarkColorSchemeCricsy11 else LightColorSchemeCricsy11
        17 -> if (darkTheme) DarkColorSchemeSmartPlay365 else LightColorSchemeSmartPlay365
        18 -> if (darkTheme) DarkColorSchemePlayTheWin else LightColorSchemePlayTheWin
        19 -> if (darkTheme) DarkColorSchemeNb247 else LightColorSchemeNb247
        20 -> if (darkTheme) DarkColorSchemeWinSaga else LightColorSchemeWinSaga
        21 -> if (darkTheme) DarkColorSchemeJuarix else LightColorSchemeJuarix
        // The status-bar conditions further down are keyed by these same numbers, so a new or
        // renumbered id must be checked against them too.
        22 -> if (darkTheme) DarkColorSchemeBetAdda777 else LightColorSchemeBetAdda777
        else -> if (darkTheme) DarkColorScheme else LightColorScheme
    }

    // LocalView gives the Android View that hosts this composition. Its context and window are
    // what the side effect below writes to.
    val view = LocalView.current
    // In edit mode, such as a tool preview, the window writes are skipped, so the Activity cast
    // below runs only at run time.
    if (!view.isInEditMode) {
        // SideEffect runs after each successful composition. The window state it changes lives
        // outside Compose, so it has to be pushed again whenever the scheme or mode changes.
        SideEffect {
            // The bare cast on the next line smart-casts context to Activity for the rest of the
            // block, which is what lets context.window compile below. A context that is not an
            // Activity throws ClassCastException there. The bar then gets background in dark mode
            // and secondary in light mode.
            val context = view.context
            (context as Activity)
            (view.context as Activity).window.statusBarColor = if (darkTheme) colorScheme.background.toArgb() else colorScheme.secondary.toArgb()
            ViewCompat.getWindowInsetsController(view)?.isAppearanceLightStatusBars = darkTheme //set status bar text color

            // For these ids the light secondary used as the bar color is dark: 0xFF250747,
            // 0xFF0B13D5, 0xFF152991, 0xFF471271, 0xFF1C388C, 0xFF0A0A0A, 0xFF101064, 0xFF1143BC and
            // 0xFF800400. The dark variant uses the dark default background. So false, meaning light
            // icons, is forced in both modes. Add an id here only if both of its bar colors are dark.
            if (appId==8 ||appId==7 || appId==6 || appId==3 || appId==4 || appId==12 || appId==9 || appId==16 || appId==19) {
                // Example: appId 3 in light mode has a 0xFF471271 bar and gets false here, so the
                // icons are light. appId 2 skips this branch and gets dark icons from the last
                // else.
                WindowCompat.getInsetsController(context.window, view).isAppearanceLightStatusBars = false
            } else if (appId==18) {
                (view.context as Activity).window.statusBarColor = colorScheme.inverseSurface.toArgb()
                // Here the bar color set a few lines above is replaced within the same run, so
                // only inverseSurface shows. In light mode that is 0xFFEDEDED with the flag true,
                // giving dark icons. In dark mode it is black with the flag false, giving light
                // icons.
                WindowCompat.getInsetsController(context.window, view).isAppearanceLightStatusBars = !darkTheme
            } else {
                // All remaining ids, the fallback included, get dark icons in light mode and light
                // icons in dark mode. Example: appId 0 in light mode gets dark icons on
                // 0xFFDECD21. In dark mode it gets light icons on the default dark background.
                WindowCompat.getInsetsController(context.window, view).isAppearanceLightStatusBars = !darkTheme
            }
        }
    }

    // Descendants read the chosen scheme through MaterialTheme.colorScheme. Typography comes from
    // this package, since no import names it.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
