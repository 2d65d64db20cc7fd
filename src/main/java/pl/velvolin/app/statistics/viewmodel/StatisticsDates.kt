/*
 * Date helpers for the statistics chart. They turn a Date into a sortable integer day key and
 * count the whole days between two dates. A null date counts as zero days.
 */
package pl.velvolin.app.statistics.viewmodel

import pl.velvolin.helpers.DateUtils
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.absoluteValue

// Encodes the day as year * 10000 + month * 100 + day (month is zero-based)
fun Date.dateToInt(): Int {
    val calendar = Calendar.getInstance().apply { timeInMillis = this@dateToInt.time }
    return calendar.get(Calendar.YEAR) * 10000 +
        calendar.get(Calendar.MONTH) * 100 +
        calendar.get(Calendar.DAY_OF_MONTH)
}

fun daysBetween(firstDate: Date?, secondDate: Date?): Int {
    return if (firstDate != null && secondDate != null) {
        val fd = DateUtils.getStartOfDay(firstDate)
        val sd = DateUtils.getStartOfDay(secondDate)
        // Both dates are first moved to the start of their day. The 12-hour pad rounds the result
        // to the nearest whole day, so a 23-hour gap across a clock shift becomes 35 hours and
        // still counts as 1 day. Because the absolute value is taken, the order of the two
        // arguments does not matter.
        TimeUnit.DAYS.convert((fd.time - sd.time).absoluteValue + TimeUnit.HOURS.toMillis(12), TimeUnit.MILLISECONDS).toInt()
    } else {
        0
    }
}
