/*
 * Maps a decoded statistics response to its model, and a null chart list becomes an empty one.
 */
package pl.velvolin.app.statistics.data

import pl.velvolin.data.statistics.mapToModel

fun StatisticsResponse.mapToModel(): StatisticsModel {
    return StatisticsModel(chartData?.map { it.mapToModel() }.orEmpty())
}
