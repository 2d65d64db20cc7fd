/*
 * Maps a decoded paid-feature response to its model, and a null payment list becomes an empty one.
 */
package pl.velvolin.app.statistics.data

import pl.velvolin.data.statistics.mapToModel

fun StatisticsPaidFeatureResponse.mapToModel(): StatisticsPaidFeatureModel {
    return StatisticsPaidFeatureModel(paymentData?.map { it.mapToModel() }.orEmpty())
}
