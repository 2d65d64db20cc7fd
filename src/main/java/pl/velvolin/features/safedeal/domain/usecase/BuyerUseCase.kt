/*
 * Buyer-side delivery calls delegated to DeliveryService: starting a transaction for an ad and
 * loading a buyer profile as a UserModel. The class and both methods are open, so they can be
 * overridden.
 */
package pl.velvolin.features.safedeal.domain.usecase

import okhttp3.ResponseBody
import pl.velvolin.features.safedeal.data.api.Recipient
import pl.velvolin.features.safedeal.data.api.transaction.TransactionPost
import pl.velvolin.features.safedeal.data.api.user.toUserModel
import pl.velvolin.features.safedeal.domain.model.UserModel
import pl.velvolin.features.safedeal.domain.service.DeliveryService
import pl.velvolin.features.safedeal.extension.toDeliveryResult
import pl.velvolin.features.safedeal.result.Result
import retrofit2.Call

open class BuyerUseCase(private val service: DeliveryService) {

    /**
     * Returns a Retrofit Call, which does nothing until the caller executes or enqueues it; the
     * recipient is wrapped in a TransactionPost body.
     */
    open fun initTransaction(adId: String, recipient: Recipient): Call<ResponseBody> {
        return service.initTransaction(adId, TransactionPost(recipient))
    }

    /**
     * Not a suspend function, so the service call runs on the caller's thread; any exception,
     * including one thrown by toUserModel, is returned through toDeliveryResult instead of being
     * thrown.
     */
    open fun loadBuyer(userId: String): Result<UserModel> {
        return try {
            Result.Success(service.loadBuyer(userId).toUserModel())
        } catch (e: Exception) {
            e.toDeliveryResult()
        }
    }
}
