/*
 * Changes the payment method of the current transaction through DeliveryService and returns that
 * transaction patched with the server's answer. Any exception, including the one requireNotNull
 * throws for a null transaction, becomes a result through toDeliveryResult instead of propagating.
 */
package pl.velvolin.features.safedeal.ui.buyer.payment.details

import pl.velvolin.features.safedeal.data.api.transaction.UpdatePaymentMethodRequest
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.model.UpdateTransactionCostResponse
import pl.velvolin.features.safedeal.domain.service.DeliveryService
import pl.velvolin.features.safedeal.extension.toDeliveryResult
import pl.velvolin.features.safedeal.result.Result

open class UpdateTransactionPaymentMethodUseCase(private val deliveryService: DeliveryService) {

    open suspend operator fun invoke(
        currentTransaction: Transaction?,
        selectedPaymentMethod: Transaction.PaymentMethod
    ): Result<Transaction> {
        return try {
            // requireNotNull throws IllegalArgumentException on null, and the catch below converts
            // it like any service failure.
            val transaction = requireNotNull(currentTransaction)
            val requestBody = UpdatePaymentMethodRequest(selectedPaymentMethod)
            // The call is addressed by the ad's id first and the transaction's id second.
            val response = deliveryService.updateTransactionPaymentMethod(
                transaction.ad.id,
                transaction.id,
                requestBody
            )

            // The local transaction is patched instead of being fetched again, so the caller gets
            // the new cost from this single call.
            val updatedTransaction = applyCostResponse(transaction, response)
            Result.Success(updatedTransaction)
        } catch (e: Exception) {
            e.toDeliveryResult()
        }
    }

    /**
     * When the transaction has no payment yet, a default Transaction.Payment() is built so that
     * the method from the response can still be stored.
     */
    private fun applyCostResponse(transaction: Transaction, response: UpdateTransactionCostResponse): Transaction {
        // Only the cost and the payment method come from the response. Every other field keeps its
        // value from the current transaction.
        return transaction.copy(
            cost = response.cost,
            payment = (transaction.payment ?: Transaction.Payment()).copy(method = response.paymentMethod)
        )
    }
}
