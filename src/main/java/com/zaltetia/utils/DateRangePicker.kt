/*
 * Date helpers: a LocalDateTime becomes epoch millis through the system time zone, millis become
 * dd/MM/yyyy text, and a predicate limits which millis are accepted; the picker composable draws
 * nothing.
 */
package com.zaltetia.utils

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.runtime.Composable
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Calendar

@RequiresApi(Build.VERSION_CODES.O)
@Composable
fun DateRangePickerScreen() {
}

@RequiresApi(Build.VERSION_CODES.O)
fun LocalDateTime.toMillis() =
    this.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()


fun getFormattedDate(timeInMillis: Long): String {
    val calendar = Calendar.getInstance()

    calendar.timeInMillis = timeInMillis
    val dateFormatter = SimpleDateFormat("dd/MM/yyyy")
    return dateFormatter.format(calendar.timeInMillis)

}

fun dateValidator(): (Long) -> Boolean {
    return {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = it
        // The copy moves to day 25 of the same month with the time kept, so the 10th passes this
        // upper bound but the 26th fails.
        calendar[Calendar.DAY_OF_MONTH] = 25
        Calendar.getInstance().timeInMillis < it && calendar.timeInMillis > it
    }

}
