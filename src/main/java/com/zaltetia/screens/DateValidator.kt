/*
 * Acts as a date predicate that accepts only epoch-millisecond values earlier than the current
 * instant.
 */
package com.zaltetia.screens

import java.util.Calendar

object DateValidator : (Long) -> Boolean {
    override fun invoke(toValidate: Long): Boolean {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = toValidate
        val yesterday = Calendar.getInstance().timeInMillis

        // The strict comparison rejects a value equal to the current millisecond.
        return toValidate < yesterday
    }
}
