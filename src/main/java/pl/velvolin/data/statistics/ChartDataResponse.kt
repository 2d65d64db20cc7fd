/*
 * Serialized chart point whose date is the yyyy-MM-dd string that mapToModel parses.
 */
package pl.velvolin.data.statistics

import kotlinx.serialization.Serializable

@Serializable
class ChartDataResponse(
    var date: String? = null,
    var value: Int = 0
)
