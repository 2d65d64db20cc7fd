/*
 * Maps a serialized chart point to ChartData, parsing yyyy-MM-dd dates; a missing date becomes
 * Date(0).
 */
@file:JvmName("ChartDataKt")

package pl.velvolin.data.statistics

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun ChartDataResponse.mapToModel(): ChartData {
    val format: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    return ChartData(
        date = this.date?.let { format.parse(it) } ?: Date(0),
        value = this.value
    )
}
