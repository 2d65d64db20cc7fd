/*
 * Fetches view statistics for one ad over the given number of days through the REST client, and
 * returns any thrown Exception as Result.Error instead of letting it propagate.
 */
package pl.velvolin.app.statistics.usecase

import pl.velvolin.app.statistics.data.StatisticsModel
import pl.velvolin.domain.Result
import pl.velvolin.logic.connection.services.restapi.RestApiClient

class AdViewsStatisticsUseCase(
    private val restApiDataProvider: RestApiClient
) : StatisticsUseCase {

    override suspend fun execute(adId: String, daysCount: Int): Result<StatisticsModel> =
        try {
            Result.Success(restApiDataProvider.getAdViewsStatistics(adId, daysCount))
        } catch (error: Exception) {
            Result.Error(error)
        }
}
