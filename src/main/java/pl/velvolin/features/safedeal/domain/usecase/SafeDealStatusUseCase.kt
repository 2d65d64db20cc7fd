/*
 * Fetches the safe-deal state of an ad through the REST API and reduces it to a Result.
 */
package pl.velvolin.features.safedeal.domain.usecase

import pl.velvolin.data.net.responses.openapi.mapToModel
import pl.velvolin.data.openapi.safedeal.SafeDealAdStatus
import pl.velvolin.features.safedeal.data.api.delivery.DeliveryApiError
import pl.velvolin.features.safedeal.extension.toDeliveryResult
import pl.velvolin.features.safedeal.result.Result
import pl.velvolin.logic.connection.services.restapi.RestApiService

open class SafeDealStatusUseCase(
    private val restApi: RestApiService
) {
    open suspend fun loadStatus(adId: String): Result<SafeDealAdStatus> {
        return try {
            val res = restApi.getSafedealStateForAd(adId)

            val model = res.mapToModel()
            // Success needs both a valid model and non-null data. Otherwise the model's error is
            // wrapped in a DeliveryApiError failure. A thrown exception goes through
            // toDeliveryResult instead.
            if (model.isDataValid() && model.data != null) {
                Result.Success(model.data!!)
            } else {
                Result.Failure(DeliveryApiError(model.error))
            }
        } catch (ex: Exception) {
            ex.toDeliveryResult()
        }
    }
}
