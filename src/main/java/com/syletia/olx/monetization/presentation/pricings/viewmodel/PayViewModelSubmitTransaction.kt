/*
 * Turns the user's chosen pricing provider into a payment outcome on the view model's transaction.
 * The suspending call returns an ApiResult. A success has its data-layer result mapped onto
 * PayViewModel's own result types, and a failure passes its error straight through.
 */
package com.syletia.olx.monetization.presentation.pricings.viewmodel

import com.syletia.olx.monetization.data.model.TransactionResult
import com.syletia.olx.monetization.presentation.common.result.Result2
import com.syletia.olx.monetization.resource.ApiResult
import com.syletia.olx.monetization.data.model.Pricing
import kotlinx.coroutines.withContext

/**
 * Runs the request on the IO dispatcher and publishes the outcome through transaction; the
 * provider is passed on unchanged.
 */
internal suspend fun PayViewModel.submitTransaction(selectedProvider: Pricing.Providers.Provider)  {
    // withContext suspends until submitTransactionResult returns. The mapping and posting below
    // then run back on the caller's dispatcher.
    val preTransactionData = withContext(dispatchers.io) {
        submitTransactionResult(selectedProvider)
    }
    // On success, Redirect keeps both the id and the url, Success becomes Completed with only its
    // id, and Error becomes Failed with its reason. Any ApiFailure is posted as Result2.Failure
    // carrying its error unchanged.
    when(preTransactionData) {
        is ApiResult.ApiSuccess -> {
            this.transaction.postValue(Result2.Success(when(val data = preTransactionData.data) {
                is TransactionResult.Redirect -> PayViewModel.TransactionResult.Redirect(
                    data.transactionId,
                    data.url
                )
                is TransactionResult.Success -> PayViewModel.TransactionResult.Completed(data.transactionId)
                is TransactionResult.Error -> PayViewModel.TransactionResult.Failed(
                    data.transactionId,
                    data.reason
                )
            }))
        }
        is ApiResult.ApiFailure -> this.transaction.postValue(Result2.Failure(preTransactionData.error))
    }
}
