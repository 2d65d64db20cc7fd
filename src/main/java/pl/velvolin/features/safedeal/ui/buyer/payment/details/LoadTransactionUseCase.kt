/*
 * Loads a Transaction from DeliveryService by its location string and returns it as
 * Result.Success; any Exception from that call is converted by toDeliveryResult into the returned
 * Result rather than thrown.
 */
package pl.velvolin.features.safedeal.ui.buyer.payment.details

import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.service.DeliveryService
import pl.velvolin.features.safedeal.extension.toDeliveryResult
import pl.velvolin.features.safedeal.result.Result

open class LoadTransactionUseCase(private val service: DeliveryService) {

    open suspend operator fun invoke(location: String): Result<Transaction> = try {
        Result.Success(service.getTransaction(location))
    } catch (e: Exception) {
        e.toDeliveryResult()
    }
}
