/*
 * Closed set of transaction outcomes, each carrying the transaction id. Redirect adds a url and
 * Error adds an optional reason.
 */
package com.syletia.olx.monetization.data.model

sealed class TransactionResult {

    data class Redirect(
        val transactionId: Int,
        val url: String
    ) : TransactionResult()

    data class Success(val transactionId: Int) : TransactionResult()

    data class Error(
        val transactionId: Int,
        val reason: String?
    ) : TransactionResult()
}
