/*
 * Parses and formats date strings with SimpleDateFormat and answers calendar questions about them:
 * today, yesterday, tomorrow, ordering, and the time left until a timestamp. The parsing helpers
 * handle failure in different ways. Some return null, getStringToDate returns the current time,
 * and all of them print the error instead of throwing. The pattern "yyyy-MM-dd'T'HH:mm:ss" is
 * shared by the time-matching and promotion helpers, and the tomorrow check goes through the
 * date-only converter. Every call builds a fresh formatter, so no formatter state is carried
 * between calls.
 */
package com.zaltetia.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {
    fun getFormattedDateString(date: Date?, format: String?): String {
        // A null date falls back to the current moment; the pattern uses the US locale, so month
        // and day names come out in English.
        val date = date ?: Calendar.getInstance().time
        val displayFormat = SimpleDateFormat(format, Locale.US)
        return displayFormat.format(date)
    }

    /**
     * Each read returns a new Calendar set to the current time in the default zone and locale.
     */
    @JvmStatic
    val calendar: Calendar
        get() = Calendar.getInstance()

    /**
     * For Converting String into Date
     */
    @JvmStatic
    fun getStringToDate(dtString: String?, fromPattern: String?): Date {
        val sdf: SimpleDateFormat = SimpleDateFormat(fromPattern)
        // This is the fallback: if parsing throws ParseException, the caller gets the current time
        // rather than null.
        var date = Date()
        try {
            date = sdf.parse(dtString)
        } catch (ex: ParseException) {
            ex.printStackTrace()
        }
        return date
    }

    @JvmStatic
    fun getStringFromStringDate(
        dtString: String?,
        fromPattern: String?,
        toPattern: String?
    ): String? {
        // The result is the reformatted text when both parse and format succeed, and null when
        // either throws.
        var date: String? = ""
        try {
            date = SimpleDateFormat(
                toPattern, Locale.getDefault()
            ).format(
                SimpleDateFormat(
                    fromPattern, Locale.getDefault()
                ).parse(dtString)
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
            date = null
        }
        return date
    }

    fun getDateFromStringDate(dtString: String?, fromPattern: String?): Date? {
        // This initial Date is always replaced, either by the parsed value or by null on any
        // exception.
        var date: Date? = Date()
        try {
            date = SimpleDateFormat(
                fromPattern, Locale.getDefault()
            ).parse(dtString)
        } catch (ex: Exception) {
            ex.printStackTrace()
            date = null
        }
        return date
    }

    fun compareDates(date1: Date, date2: Date?): Boolean {
        // The result is true when date1 is before or equal to date2, and false only when date1 is
        // after date2.
        if (date1.compareTo(date2) > 0) {
            return false
        } else if (date1.compareTo(date2) < 0) {
            return true
        }
        return true
    }

    /** check from current date to app time is matches  */
    fun isFromCurrentTodayTimeMatches(appDate: String): Boolean? {
        // The current time is formatted and then reparsed in the same pattern, which drops the
        // milliseconds, so both sides are compared at whole-second precision.
        val date = Calendar.getInstance().time
        val todayDateTIme = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss",
            Locale.getDefault()
        ).format(date)
        val convertedCurrentDate = convertStringToOnlyDateTime(todayDateTIme)
        val convertedAppDate = convertStringToOnlyDateTime(appDate)
        // The result is true when the app time is now or later; if either string fails to parse,
        // the !! throws NullPointerException.
        return convertedAppDate!!.time >= convertedCurrentDate!!.time
    }

    /** convert only date time  */
    fun convertStringToOnlyDateTime(strDate: String?): Date? {
        val dateFormat: SimpleDateFormat = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss", Locale.US
        )
        var convertedDate: Date? = null
        try {
            convertedDate = dateFormat.parse(strDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return convertedDate
    }

    fun isYesterday(d: Date): Boolean {
        // Moving the date forward one day and asking whether that lands today is the same as
        // asking whether the original date fell yesterday.
        return android.text.format.DateUtils.isToday(d.time + android.text.format.DateUtils.DAY_IN_MILLIS)
    }

    fun isToday(d: Date): Boolean {
        return android.text.format.DateUtils.isToday(d.time)
    }

    /*Tomorrows Date*/
    fun isToMorrowsDate(appDate: String?): Boolean? {
        val cal: Calendar = Calendar.getInstance()
        cal.add(Calendar.DAY_OF_YEAR, 1)
        // Formatting tomorrow as yyyy-MM-dd and reparsing it strips the time of day, so the later
        // equality check matches an app date string at midnight of tomorrow's calendar day.
        val mTomorrowDate = SimpleDateFormat(
            "yyyy-MM-dd",
            Locale.getDefault()
        ).format(cal.time)
        val tomorrowDate: Date? = convertStringToOnlyDate(mTomorrowDate)
        val appDateDate: Date? = convertStringToOnlyDate(appDate)
        return appDateDate!!.compareTo(tomorrowDate) == 0
    }

    /** convert only date  */
    fun convertStringToOnlyDate(strDate: String?): Date? {
        val dateFormat: SimpleDateFormat = SimpleDateFormat(
            "yyyy-MM-dd", Locale.US
        )
        var convertedDate: Date? = null
        try {
            convertedDate = dateFormat.parse(strDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return convertedDate
    }

    fun setPromotionDateFormatText(date: String?): String {
        var str: String = ""
        try {
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            // parse throws on null or unreadable text; the catch then leaves str as the empty
            // string.
            val sdate = formatter.parse(date).time
            val ldate = System.currentTimeMillis()
            val diff = sdate - ldate
            if (diff > 0) {

                // Example: a diff of 90,061,000 ms gives 1 day with 3,661,000 ms left over, which
                // is 1 hr and then 1 min, producing "1 days : 1 hr : 1 min".
                val day = diff / (1000 * 60 * 60 * 24)
                val hour = (diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)
                val min =
                    ((diff % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60)
                str = day.toString() + " days : " + hour + " hr : " + min + " min"
            } else {
                str = ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return str
    }

    fun setPromotionDateFormatTextExpired(date: String?): String {
        var str: String = ""

        try {
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val sdate = formatter.parse(date).time
            val ldate = System.currentTimeMillis()
            val diff = sdate - ldate
            // Future timestamps return "Ends in", times now or past return "Expired", and parse
            // failures return an empty string.
            if (diff > 0) {

                val day = (diff / (1000 * 60 * 60 * 24))
                val hour = (diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)
                val min = ((diff % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60)
                str = (day.toString() + " days : " + hour + " hr : " + min + " min")
                str = "Ends in"
            } else {
                str = "Expired"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return str
    }


}
