/*
 * Names time units and round-trips them by constant name; null or unknown names throw.
 */
package com.zaltetia.utils

enum class TimeFormatEnum{
    MILLIS, SECONDS, MINUTES, HOUR, DAY;
    fun canonicalForm(): String {
        return name
    }
    companion object {
        fun fromCanonicalForm(canonical: String?): TimeFormatEnum {
            return valueOf(canonical!!)
        }
    }
}
