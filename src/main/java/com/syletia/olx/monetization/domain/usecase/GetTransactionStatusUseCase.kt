/*
 * Fetches one transaction's status from the API, and safeIOCall wraps the outcome in a Result2.
 */
package com.syletia.olx.monetization.domain.usecase

import com.syletia.olx.monetization.data.repository.MonetizationApi
import com.syletia.olx.monetization.domain.model.TransactionStatus
import com.syletia.olx.monetization.result.Result2

class GetTransactionStatusUseCase(private val api: MonetizationApi): UseCase {

    suspend fun getTransactionStatus(transactionId: String) : Result2<TransactionStatus> = safeIOCall {
        with(api.getTransactionStatus(transactionId)) {
            // Overwrites providerData's transactionId with the id that was requested; when
            // providerData is null it stays null, so no id is added.
            copy(providerData = providerData?.copy(transactionId = transactionId))
        }
    }

}
