/*
 * Comparison helpers for rule expressions. Both sides lose surrounding single quotes and parse as
 * numbers or timestamps, and any null or unparsable side yields false rather than an exception.
 */
package com.solrarel.advertising.baxterandroid.domain.rules

import android.os.Build
import java.text.SimpleDateFormat
import java.util.Date

fun dateMatches(pair: Pair<String?, String?>, comparison: (Long, Long) -> Boolean) = compareDates(pair, comparison)
fun numberMatches(pair: Pair<String?, String?>, comparison: (Double, Double) -> Boolean) = compareNumbers(pair, comparison)

fun parseList(text: String) = splitList(text)
fun unquote(text: String) = stripQuotes(text)

private fun compareDates(pair: Pair<String?, String?>, comparison: (Long, Long) -> Boolean): Boolean  {
    return try {
        // Dates compare as epoch milliseconds; a null on either side yields false.
        val l = pair.first?.let { parseDate(stripQuotes(it)).time }
        val r = pair.second?.let { parseDate(stripQuotes(it)).time }
        if(l != null && r != null)
            comparison(l, r)
        else
            false
    } catch (e: Exception) {
        // Any exception, such as a ParseException, gives false.
        false
    }
}

private fun compareNumbers(pair: Pair<String?, String?>, comparison: (Double, Double) -> Boolean): Boolean  {
    return try {
        val l = pair.first?.let { stripQuotes(it) }
        val r = pair.second?.let { stripQuotes(it) }
        if(l != null && r != null)
            comparison(l.toDouble(), r.toDouble())
        else
            false
    } catch (e: NumberFormatException) {
        false
    }
}

private fun splitList(text: String): List<String> {
    // Example: "['a', 'b']" becomes [a, b]; commas inside quotes still split, and "[]" yields a
    // list holding one empty string.
    return text
            .removeSurrounding("[", "]")
            .split(",")
            .map { it -> stripQuotes(it) }
}

/**
 * Trims first, then removes a single quote only when one sits at both ends.
 */
private fun stripQuotes(text: String) = text.trim().removeSurrounding("'")

private fun parseDate(text: String): Date {
    return when (text) {
        "now" -> Date()
        else -> {
            when {
                // Before Android N, SimpleDateFormat lacks the X letter, so Z (offsets like +0100)
                // is used; an SDK_INT of 0 skips this branch.
                Build.VERSION.SDK_INT != 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N -> {
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(text)
                }
                else -> {
                    try {
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").parse(text)
                    } catch (e: Exception) {
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXX").parse(text)
                    }
                }
            }
        }
    }

}
