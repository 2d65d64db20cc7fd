/*
 * Seller-side delivery calls on DeliveryService: changing the card for a transaction on an ad and
 * loading a seller profile mapped to UserResult. Neither function is suspend, so both run on the
 * caller's thread. Both turn any exception into the safedeal Result through toDeliveryResult.
 */
package pl.velvolin.features.safedeal.domain.usecase

import okhttp3.ResponseBody
import pl.velvolin.features.safedeal.data.api.user.UserResult
import pl.velvolin.features.safedeal.data.api.user.toUserResult
import pl.velvolin.features.safedeal.domain.service.DeliveryService
import pl.velvolin.features.safedeal.extension.toDeliveryResult
import pl.velvolin.features.safedeal.result.Result

class SellerUseCase(private val service: DeliveryService) {

    /**
     * The success value is the raw OkHttp response body, left unparsed; whoever receives it must
     * read or close it.
     */
    fun changeCard(adId: String, transactionId: String): Result<ResponseBody> {
        return try {
            Result.Success(service.changeCard(adId, transactionId))
        } catch (e: Exception) {
            e.toDeliveryResult()
        }
    }

    fun loadSeller(userId: String): Result<UserResult> {
        return try {
            Result.Success(service.loadSeller(userId).toUserResult())
        } catch (e: Exception) {
            e.toDeliveryResult()
        }
    }
}
