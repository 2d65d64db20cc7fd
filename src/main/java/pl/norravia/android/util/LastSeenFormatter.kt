/*
 * Builds a user's presence line from string resources: online, seen today or yesterday with a
 * short time, a month-ago notice, or a long date. A separate line gives the month and year an
 * account was created.
 */
package pl.norravia.android.util

import android.content.Context
import base.ui.res.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal fun getLastSeenTextWithMonthCutoff(context: Context, locale: Locale, isOnline: Boolean, lastSeen: Date,
                                   monthCutoff: Boolean = false) = when {
    isOnline -> context.getString(R.string.user_is_online)
    else ->  {
        val now = Date()
        // Checks run in order, so a time from yesterday never reaches the month cutoff. For
        // example, 40 days ago gives the month-ago text when monthCutoff is set and the long date
        // when it is not.
        when {
            isSameDay(lastSeen, now) -> DateFormat.getTimeInstance(DateFormat.SHORT, locale).format(lastSeen).let { lastSeenTime ->
                context.getString(R.string.user_seen_today, lastSeenTime)
            }
            isSameDay(lastSeen, now.addDays(-1)) -> DateFormat.getTimeInstance(DateFormat.SHORT, locale).format(lastSeen).let { lastSeenTime ->
                context.getString(R.string.user_seen_yesterday, lastSeenTime)
            }
            monthCutoff && lastSeen.before(now.addMonths(-1)) -> context.getString(R.string.user_last_seen_month_ago)
            else -> DateFormat.getDateInstance(DateFormat.LONG, locale).format(lastSeen).let { lastSeenTime ->
                context.getString(R.string.user_last_seen, lastSeenTime)
            }
        }
    }
}

/**
 * Leaves monthCutoff at false, so this never returns the month-ago text.
 */
internal fun getLastSeenText(context: Context, locale: Locale, isOnline: Boolean, lastSeen: Date) : String
    = getLastSeenTextWithMonthCutoff(context, locale, isOnline, lastSeen)

internal fun getAccountCreatedText(context: Context, locale: Locale, created: Date): String {
    // The pattern gives the full month name and a four-digit year in the given locale.
    val yearOfAccountCreation = SimpleDateFormat("MMMM yyyy", locale).format(created)
    return context.getString(R.string.account_created, yearOfAccountCreation)
}
