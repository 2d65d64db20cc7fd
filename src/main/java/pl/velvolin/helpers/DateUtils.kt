/*
 * Formats dates, times and durations for display using the app locale from the injected
 * LocaleFormatter and localized plural or string resources, and offers small Calendar helpers for
 * month and start of day. The relative and short date formatters pick a today, yesterday or
 * other-day template by comparing the value with the current time, then fill it with a time or
 * date string. Null inputs to the formatters give an empty string.
 */
package pl.velvolin.helpers

import android.content.Context
import com.sirmamobile.prodavalnik.R
import format.LocaleFormatter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norravia.android.util.DateUtils2

object DateUtils : KoinComponent {

    /**
     * Converts the instant to the system default zone before formatting in the short localized
     * date and time style, so the input's own offset is not shown.
     */
    fun formatDateTime(dateTime: OffsetDateTime?) : String {
        if (dateTime == null) return ""
        val locale = localeProvider.getAppLocale()
        val timeZone = ZoneId.systemDefault()

        return DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT, FormatStyle.SHORT)
            .withZone(timeZone)
            .withLocale(locale)
            .format(dateTime)
    }

    /**
     * Treats duration as seconds and returns three pairs, days, hours and minutes, even when a
     * count is zero; leftover seconds are dropped. For example 90061 gives counts 1, 1 and 1, each
     * with the plural text for its count.
     */
    fun splitDuration(context: Context, duration: Long): List<Pair<Int, String>> {
        val result: MutableList<Pair<Int, String>> = ArrayList()
        var left = duration
        var value = (left / 3600 / 24).toInt()
        result.add(Pair(value, context.resources.getQuantityString(R.plurals.days, value)))
        left = duration - value * 3600 * 24
        value = (left / 3600).toInt()
        result.add(Pair(value, context.resources.getQuantityString(R.plurals.hours, value)))
        left -= value * 3600
        value = (left / 60).toInt()
        result.add(Pair(value, context.resources.getQuantityString(R.plurals.minutes, value)))
        return result
    }

    /**
     * Same split as splitDuration, but zero parts are left out and parts are joined with single
     * spaces; 3700 gives only the hours and minutes parts, each with count 1, and any duration
     * under 60 gives an empty string.
     */
    fun formatDuration(context: Context, duration: Long): String {
        val result = StringBuilder()
        var left = duration
        var value = (left / 3600 / 24).toInt()
        if (value > 0) {
            result.append(value).append(' ')
                .append(context.resources.getQuantityString(R.plurals.days, value))
        }
        left = duration - value * 3600 * 24
        value = (left / 3600).toInt()
        if (value > 0) {
            if (result.isNotEmpty()) result.append(' ')
            result.append(value).append(' ')
                .append(context.resources.getQuantityString(R.plurals.hours, value))
        }
        left -= value * 3600
        value = (left / 60).toInt()
        if (value > 0) {
            if (result.isNotEmpty()) result.append(' ')
            result.append(value).append(' ')
                .append(context.resources.getQuantityString(R.plurals.minutes, value))
        }
        return result.toString()
    }

    /**
     * The yesterday case compares against now moved back one day via DateUtils2; days that match
     * neither case use the long localized date format.
     */
    fun formatRelativeDate(context: Context, value: Date?): String {
        if (value == null) {
            return ""
        }
        val currentDate = Date()
        val locale = localeProvider.getAppLocale()
        return when {
            DateUtils2.isSameDay(value, currentDate) -> {
                val resId = R.string.ad_date_today
                String.format(locale, context.getString(resId),
                    SimpleDateFormat("HH:mm", locale).format(value))
            }
            DateUtils2.isSameDay(value, DateUtils2.addDays(currentDate, -1)) -> {
                val resId = R.string.ad_date_yesterday
                String.format(locale, context.getString(resId),
                    SimpleDateFormat("HH:mm", locale).format(value))
            }
            else -> {
                val resId = R.string.ad_date_any_day
                String.format(locale, context.getString(resId),
                    DateFormat.getDateInstance(DateFormat.LONG, locale).format(value))
            }
        }
    }

    /**
     * Uses the short today and yesterday templates, but the same any-day template as
     * formatRelativeDate, filled with day and abbreviated month.
     */
    fun formatShortDate(context: Context, value: Date?): String {
        if (value == null) {
            return ""
        }
        val currentDate = Date()
        val locale = localeProvider.getAppLocale()
        return when {
            DateUtils2.isSameDay(value, currentDate) -> {
                val resId = R.string.ad_short_date_today
                String.format(locale, context.getString(resId),
                    SimpleDateFormat("HH:mm", locale).format(value))
            }
            DateUtils2.isSameDay(value, DateUtils2.addDays(currentDate, -1)) -> {
                val resId = R.string.ad_short_date_yesterday
                String.format(locale, context.getString(resId),
                    SimpleDateFormat("HH:mm", locale).format(value))
            }
            else -> {
                val resId = R.string.ad_date_any_day
                String.format(locale, context.getString(resId),
                    SimpleDateFormat("d MMM", locale).format(value))
            }
        }
    }

    /**
     * Positive when date2 is later; TimeUnit.convert truncates when converting to coarser units,
     * so 90 minutes asked for in HOURS gives 1.
     */
    fun getTimeDifference(
        date1: Date,
        date2: Date,
        timeUnit: TimeUnit,
    ): Long {
        val diffInMS = date2.time - date1.time
        return timeUnit.convert(diffInMS, TimeUnit.MILLISECONDS)
    }

    private val localeProvider by inject<LocaleFormatter>()

    /**
     * Calendar months are zero-based, so January returns 0; the default time zone decides which
     * month an instant falls in.
     */
    fun getMonth(value: Date): Int {
        val cal = Calendar.getInstance()
        cal.time = value
        return cal.get(Calendar.MONTH)
    }

    /**
     * Midnight is taken in the default time zone of Calendar.getInstance.
     */
    fun getStartOfDay(value: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = value
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.time
    }
}
