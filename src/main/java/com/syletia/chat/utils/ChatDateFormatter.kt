/*
 * Formats chat timestamps relative to the current day. Every comparison and printed value first
 * converts the instant to the device's default zone, so "today" and "yesterday" mean calendar days
 * in that zone. isSameDay decides today and yesterday for formatRelativeDate,
 * formatConversationDate and formatDateLabel; each prints those days and older dates in its own
 * way. formatRelativeDate also reports realtime conversations as online.
 */
package com.syletia.chat.utils

import android.content.Context
import com.syletia.chat.ChatStrings
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.koin.java.KoinJavaComponent

object ChatDateFormatter {
    /**
     * The formatters below read this lazy while the object initialises, so Koin must be able to
     * supply a Locale before the first use.
     */
    private val localeLazy: Lazy<Locale> = KoinJavaComponent.inject(Locale::class.java)
    private val locale get() = localeLazy.value
    private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm", locale)
    private val shortDateFormatter = DateTimeFormatter.ofPattern("d MMM", locale)
    private val longDateFormatter = DateTimeFormatter.ofPattern("d MMMM yyyy", locale)
    private val dayMonthFormatter = DateTimeFormatter.ofPattern("dd.MM", locale)

    private fun formatTime(time: OffsetDateTime): String = timeFormatter.format(
        time.atZoneSameInstant(ZoneId.systemDefault())
    )

    private fun formatShortDate(time: OffsetDateTime): String = shortDateFormatter.format(
        time.atZoneSameInstant(ZoneId.systemDefault())
    )

    private fun formatDayMonth(time: OffsetDateTime): String =
        dayMonthFormatter.format(time.atZoneSameInstant(ZoneId.systemDefault()))

    private fun formatFullDate(time: OffsetDateTime): String = longDateFormatter.format(
        time.atZoneSameInstant(ZoneId.systemDefault())
    )

    fun isWithinOneHour(time1: OffsetDateTime?, time2: OffsetDateTime?): Boolean {
        // Null on either side gives false. Order does not matter, and the gap must be strictly
        // below 3600 seconds: 3599 seconds is true, exactly one hour is false.
        return time1 != null && time2 != null &&
                Math.abs(time1.toEpochSecond() - time2.toEpochSecond()) < 60 * 60
    }

    fun formatRelativeDate(
        context: Context,
        isRealtime: Boolean?,
        time: OffsetDateTime?
    ): String? {
        return when  {
            // Realtime wins even when a time is given.
            isRealtime == true -> context.getString(ChatStrings.chat_list_online)
            time == null -> null
            else -> {
                val currentDate = OffsetDateTime.now()
                when {
                    // Today and yesterday print HH:mm inside their strings; older dates use the
                    // full "d MMMM yyyy" form.
                    isSameDay(time, currentDate) -> context.getString(
                        ChatStrings.chat_latest_chat_date_today,
                        formatTime(time)
                    )
                    // minusDays keeps the offset, and isSameDay converts both values to the device
                    // zone, so this matches the previous calendar day there.
                    isSameDay(time, currentDate.minusDays(1)) -> context.getString(
                        ChatStrings.chat_latest_chat_date_yesterday,
                        formatTime(time)
                    )
                    else -> context.getString(ChatStrings.chat_latest_chat_date_earlier, formatFullDate(time))
                }
            }
        }
    }

    fun formatConversationDate(context: Context, time: OffsetDateTime?): String? {
        // A null time stays null. Older dates print as dd.MM, without the year.
        return time?.let {
            val currentDate = OffsetDateTime.now()
            when {
                isSameDay(it, currentDate) -> formatTime(it)
                isSameDay(it, currentDate.minusDays(1)) -> context.getString(ChatStrings.yesterday)
                else -> formatDayMonth(it)
            }
        }
    }

    fun formatDateLabel(
        context: Context,
        date: OffsetDateTime,
    ): String {
        val now = OffsetDateTime.now()

        // Same today/yesterday split; older dates print as "d MMM".
        return when {
            isSameDay(date, now) -> context.getString(ChatStrings.today)
            isSameDay(date, now.minusDays(1)) -> context.getString(ChatStrings.yesterday)
            else -> formatShortDate(date)
        }
    }

    fun formatShortTime(offsetDateTime: OffsetDateTime): String {
        return formatTime(offsetDateTime)
    }

    /**
     * Compares year and day-of-year after converting both values to the device zone, matching the
     * printed times.
     */
    fun isSameDay(date1: OffsetDateTime, date2: OffsetDateTime): Boolean {
        val localDate1 = date1.atZoneSameInstant(ZoneId.systemDefault())
        val localDate2 = date2.atZoneSameInstant(ZoneId.systemDefault())

        return localDate1.year == localDate2.year &&
                localDate1.dayOfYear == localDate2.dayOfYear
    }

    fun fromEpochSeconds(seconds: Long): OffsetDateTime {
        // The returned offset is the device zone's offset at that instant.
        return OffsetDateTime.ofInstant(Instant.ofEpochSecond(seconds), ZoneId.systemDefault())
    }
}
