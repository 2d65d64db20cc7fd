/*
 * Fetches the payment methods for an ad and transaction from DeliveryService and wraps them in a
 * Result, turning any thrown Exception into the returned Result via toDeliveryResult instead of
 * propagating it.
 */
package pl.velvolin.features.safedeal.ui.buyer.payment.details

import pl.velvolin.features.safedeal.domain.model.PaymentMethods
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.service.DeliveryService
import pl.velvolin.features.safedeal.extension.toDeliveryResult
import pl.velvolin.features.safedeal.result.Result

open class LoadPaymentMethodsUseCase(private val service: DeliveryService) {

    open suspend operator fun invoke(adId: String, transactionId: String): Result<List<PaymentMethods.PaymentMethod>> = try {
        // Methods of type UNKNOWN are dropped, so a response holding only UNKNOWN entries yields
        // Success with an empty list.
        Result.Success(service.getPaymentMethods(adId, transactionId).paymentMethods.filter { it.type != Transaction.PaymentMethod.UNKNOWN })
    } catch (e: Exception) {
        e.toDeliveryResult()
    }
}
