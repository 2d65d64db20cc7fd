/*
 * Wraps two delivery-service calls for the deal confirmation step in the module's Result type.
 * confirmTransaction builds a ConfirmRequest from a card id and the sender's name fields, then
 * returns the service's raw response body. loadSeller fetches a user and maps it with
 * toUserResult. An exception in either call is turned into a Result by toDeliveryResult rather
 * than thrown.
 */
package pl.velvolin.features.safedeal.domain.usecase

import okhttp3.ResponseBody
import pl.velvolin.features.safedeal.data.api.transaction.confirm.ConfirmRequest
import pl.velvolin.features.safedeal.data.api.user.UserResult
import pl.velvolin.features.safedeal.data.api.user.toUserResult
import pl.velvolin.features.safedeal.domain.model.UserModel
import pl.velvolin.features.safedeal.domain.service.DeliveryService
import pl.velvolin.features.safedeal.extension.toDeliveryResult
import pl.velvolin.features.safedeal.result.Result

class ConfirmTransactionUseCase(
    private val deliveryService: DeliveryService
) {
    /**
     * Copies only the first name, last name and patronymic of the user, so no other UserModel data
     * reaches the request.
     */
    private fun createSender(systemUser: UserModel): ConfirmRequest.Sender {
        val firstName = systemUser.firstName
        val lastName = systemUser.lastName
        val patronymic = systemUser.patronymic

        return ConfirmRequest.Sender(firstName, lastName, patronymic)
    }

    fun confirmTransaction(adId: String,
                           transactionId: String,
                           cardId: String,
                           sender: UserModel): Result<ResponseBody> {
        return try {
            val confirmRequest = ConfirmRequest(cardId, createSender(sender))

            val response = deliveryService.confirmTransaction(adId, transactionId, confirmRequest)
            Result.Success(response)
        } catch (exception: Exception) {
            exception.toDeliveryResult()
        }
    }

    fun loadSeller(userId: String): Result<UserResult> {
        return try {
            val seller = deliveryService.loadSeller(userId)
            // The mapping runs inside the try, so a failure in toUserResult is converted to a
            // Result just like a failed network call.
            Result.Success(seller.toUserResult())
        } catch (exception: Exception) {
            exception.toDeliveryResult()
        }
    }
}
