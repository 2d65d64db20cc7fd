/*
 * Fetches the seller configuration from DeliveryService in a suspend call and wraps it in
 * pl.velvolin.domain.Result, not the safedeal Result type. Any exception is caught and returned
 * unmapped inside Result.Error instead of being thrown.
 */
package pl.velvolin.features.safedeal.domain.usecase

import pl.velvolin.domain.Result
import pl.velvolin.features.safedeal.domain.model.SellerConfig
import pl.velvolin.features.safedeal.domain.service.DeliveryService

class PostConfigUseCase(
    private val service: DeliveryService,
) {
    suspend fun fetchSellerConfig(): Result<SellerConfig> {
        return try {
            val body = service.getSellerConfig()

            Result.Success(body)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

}
