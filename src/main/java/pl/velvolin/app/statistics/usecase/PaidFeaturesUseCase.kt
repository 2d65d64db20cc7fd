/*
 * Fetches paid feature data for one ad over the given number of days, and returns any Exception as
 * Result.Error. It does not implement StatisticsUseCase because it yields a different model.
 */
package pl.velvolin.app.statistics.usecase

import pl.velvolin.app.statistics.data.StatisticsPaidFeatureModel
import pl.velvolin.domain.Result
import pl.velvolin.logic.connection.services.restapi.RestApiClient

class PaidFeaturesUseCase(
    private val restApiDataProvider: RestApiClient
) {

    suspend fun execute(adId: String, daysCount: Int): Result<StatisticsPaidFeatureModel> =
        try {
            Result.Success(restApiDataProvider.getAdPaidFeaturesStatistics(adId, daysCount))
        } catch (error: Exception) {
            Result.Error(error)
        }
}
