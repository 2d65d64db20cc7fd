/*
 * Sends an ad's delivery setting to the delivery service and wraps the returned body in a Result.
 * The setting is an enabled flag and an optional weight. Any exception is converted by
 * toDeliveryResult.
 */
package pl.velvolin.features.safedeal.domain.usecase

import okhttp3.ResponseBody
import pl.velvolin.features.safedeal.data.api.AdRequest
import pl.velvolin.features.safedeal.domain.service.DeliveryService
import pl.velvolin.features.safedeal.extension.toDeliveryResult
import pl.velvolin.features.safedeal.result.Result

class PostAdUseCase(
    private val deliveryService: DeliveryService
) {
    suspend fun postAd(adId: String,
                       enabled: Boolean,
                       weight: Int?): Result<ResponseBody> {

        // A null weight is passed into the request unchanged.
        val adRequest = AdRequest(enabled, weight)

        return try {
            val response = deliveryService.postAd(adId, adRequest)

            Result.Success(response)
        } catch (exception: Exception) {
            exception.toDeliveryResult()
        }

    }
}
