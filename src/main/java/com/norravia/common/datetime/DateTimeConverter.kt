/*
 * Formats and parses OffsetDateTime values with a formatter that defaults to ISO-8601 with an
 * offset.
 */
package com.norravia.common.datetime

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

object DateTimeConverter {

    /**
     * Here Z is quoted literal text, not an offset field, so formatting always writes Z whatever
     * the value's real offset is.
     */
    val DefaultFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

    fun format(date: OffsetDateTime, formatter: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME): String = date.format(
        formatter,
    )

    fun parse(value: String, formatter: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME): OffsetDateTime {
        // This throws DateTimeParseException when the text does not match the formatter or gives
        // no offset.
        return formatter.parse(value, OffsetDateTime::from)
    }
}
