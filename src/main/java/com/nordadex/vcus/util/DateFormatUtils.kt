/*
 * Formats epoch-millisecond values into short English strings: a minutes-and-seconds clock, a
 * two-digit day of month and a month abbreviation. All calls share formatter instances that are
 * built once.
 */
package com.nordadex.vcus.util

import android.icu.text.SimpleDateFormat
import android.icu.util.TimeZone

import java.util.Date
import java.util.Locale

object DateFormatUtils {

    private val monthAbbreviations = arrayListOf(
        "Jan.",
        "Feb.",
        "Mar.",
        "Apr.",
        "May.",
        "Jun.",
        "Jul.",
        "Aug.",
        "Sept.",
        "Oct.",
        "Nov.",
        "Dec."
    )

    private val mmssFormat: SimpleDateFormat = SimpleDateFormat("mm:ss", Locale("en")).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    /**
     * Unlike mmssFormat, this formatter and dayFormat use the default time zone, so month and day
     * follow the device's local date.
     */
    private val monthFormat: SimpleDateFormat = SimpleDateFormat("MM", Locale("en"))
    private val dayFormat: SimpleDateFormat = SimpleDateFormat("dd", Locale("en"))

    /**
     * 将时间戳转为 mm:ss
     */
    fun convertTimeMillis(timeMillis: Long): String {
        // Uses UTC and shows no hours, so durations of an hour or more wrap.
        return mmssFormat.format(Date(timeMillis))
    }

    fun getDay(timeMillis: Long): String {
        return dayFormat.format(timeMillis)
    }

    /**
     * Maps the two-digit month to the list, for example 03 to index 2, "Mar.". Any failure returns
     * "Jan.".
     */
    fun getMonthAbbreviations(timeMillis: Long): String {
        return try {
            val month = monthFormat.format(Date(timeMillis))
            monthAbbreviations[month.toInt() - 1]
        } catch (e: Throwable) {
            monthAbbreviations[0]
        }
    }
}
