/*
 * Date arithmetic, same-day comparison and ISO 8601 parsing on Calendar and SimpleDateFormat in
 * the default time zone and locale.
 */
package pl.norravia.android.util

import android.annotation.SuppressLint
import android.os.Build
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

private fun Date.addField(calendarField: Int, amount: Int): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.add(calendarField, amount)
    return calendar.time
}

/**
 * Calendar.add carries overflow, so the last day of a month plus one day is the first of the next.
 */
fun Date.addDays(days: Int): Date {
    return addField(Calendar.DAY_OF_MONTH, days)
}

/**
 * The day is clamped to a shorter target month: 31 January plus one month gives the last day of
 * February.
 */
fun Date.addMonths(months: Int): Date {
    return addField(Calendar.MONTH, months)
}

/**
 * Era, year and day of year in the default time zone must match; time of day is ignored.
 */
fun isSameDay(date1: Date, date2: Date): Boolean {
    val calendar1 = Calendar.getInstance()
    calendar1.time = date1

    val calendar2 = Calendar.getInstance()
    calendar2.time = date2

    return calendar1.get(Calendar.ERA) == calendar2.get(Calendar.ERA) &&
        calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
        calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)
}

@SuppressLint("SimpleDateFormat", "ObsoleteSdkInt")
fun String.iso8601toDate(): Date {
    var date: Date
    // XXX, accepting Z or +01:00, exists in SimpleDateFormat only from API 24; the fallback XX
    // takes +0100. A failing fallback or RFC 822 parse throws ParseException to the caller.
    if (Build.VERSION.SDK_INT == 0 || Build.VERSION.SDK_INT >= 24) {
        try {
            val isoFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
            date = isoFormatter.parse(this)
        } catch (e: ParseException) {
            val isoFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXX")
            date = isoFormatter.parse(this)
        }

    } else {
        val isoFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ") // RFC 822
        date = isoFormatter.parse(this)
    }
    return date
}

/**
 * The functions above under the object name callers use.
 */
object DateUtils2 {
    @JvmStatic
    fun addDays(date: Date, days: Int): Date = date.addDays(days)

    @JvmStatic
    fun isSameDay(date1: Date, date2: Date): Boolean = pl.norravia.android.util.isSameDay(date1, date2)

    @JvmStatic
    fun parseIso8601(text: String): Date = text.iso8601toDate()
}
