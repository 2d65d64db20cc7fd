/*
 * Decodes the JSON field "data" as chart entries, which stay null when the field is absent.
 */
package pl.velvolin.app.statistics.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.velvolin.data.statistics.ChartDataResponse

@Serializable
class StatisticsResponse(
    @SerialName("data")
    val chartData: List<ChartDataResponse>? = null
)
