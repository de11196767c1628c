package com.zaltetia.utils

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

/**
 * Number formats for amounts shown on the pages.
 */
object Formatter {

    /**
     * A stake or profit limit with thousands grouping and no decimals, e.g. 25000.0 gives
     * "25,000".
     */
    fun getLimitFormat(value: Double): String? {
        val format: NumberFormat = NumberFormat.getInstance(Locale.US)
        format.maximumFractionDigits = 0
        return format.format(value)
    }

    /**
     * An amount rounded half-up to two decimals, e.g. 12.345 gives "12.35" and -5.0 gives "-5.00".
     */
    fun getTwoDigitRoundFormatter(value: Double): String? {
        val format = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
        format.roundingMode = RoundingMode.HALF_UP
        return format.format(value)
    }
}
