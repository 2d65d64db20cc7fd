package com.solrarel.advertising.baxterandroid.domain.rules

import android.os.Build
import java.text.SimpleDateFormat
import java.util.Date

fun dateMatches(pair: Pair<String?, String?>, p: (Long, Long) -> Boolean) = compareDates(pair, p)
fun numberMatches(pair: Pair<String?, String?>, p: (Double, Double) -> Boolean) = compareNumbers(pair, p)

fun parseList(s1: String) = splitList(s1)
fun unquote(s1: String) = stripQuotes(s1)

private fun compareDates(pair: Pair<String?, String?>, p: (Long, Long) -> Boolean): Boolean  {
    return try {
        // Any exception while parsing, not only a bad format, makes the comparison false.
        val l = pair.first?.let { parseDate(stripQuotes(it)).time }
        val r = pair.second?.let { parseDate(stripQuotes(it)).time }
        if(l != null && r != null)
            p(l, r)
        else
            false
    } catch (e: Exception) {
        false
    }
}

private fun compareNumbers(pair: Pair<String?, String?>, p: (Double, Double) -> Boolean): Boolean  {
    return try {
        val l = pair.first?.let { stripQuotes(it) }
        val r = pair.second?.let { stripQuotes(it) }
        if(l != null && r != null)
            // Only NumberFormatException is caught; "'5'" is unquoted and compared as 5.0.
            p(l.toDouble(), r.toDouble())
        else
            false
    } catch (e: NumberFormatException) {
        false
    }
}

private fun splitList(s1: String): List<String> {
    // Turns "['a', 'b']" into [a, b]; each item is trimmed and unquoted.
    return s1
            .removeSurrounding("[", "]")
            .split(",")
            .map { it -> stripQuotes(it) }
}

private fun stripQuotes(s1: String) = s1.trim().removeSurrounding("'")

private fun parseDate(s1: String): Date {
    return when (s1) {
        "now" -> Date()
        else -> {
            when {
                // Below API 24 SimpleDateFormat lacks the X pattern, so only offsets like +0100
                // parse there.
                Build.VERSION.SDK_INT != 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N -> {
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(s1)
                }
                else -> {
                    try {
                        // Offsets like "+01:00" or "Z" are tried first, then "+0100".
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").parse(s1)
                    } catch (e: Exception) {
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXX").parse(s1)
                    }
                }
            }
        }
    }

}
