/*
 * Loads the card stored for a transaction on an ad from the delivery service and returns it as a
 * Result. Any exception is turned into a Result by toDeliveryResult instead of being thrown.
 */
package pl.velvolin.features.safedeal.domain.usecase

import pl.velvolin.features.safedeal.data.api.user.UserCard
import pl.velvolin.features.safedeal.domain.service.DeliveryService
import pl.velvolin.features.safedeal.extension.toDeliveryResult
import pl.velvolin.features.safedeal.result.Result
import pl.velvolin.logic.connection.services.restapi.RestApiService

class UserCardUseCase(
    private val deliveryService: DeliveryService,
    private val restApi: RestApiService
) {
    fun loadCard(adId: String, transactionId: String): Result<UserCard> {
        return try {

            val card = deliveryService.loadCard(adId, transactionId)
            Result.Success(card)

        } catch (ex: Exception) {
            ex.toDeliveryResult()
        }

    }
}
