/*
 * Groups four strings, fixed at construction, with no behaviour of its own.
 */
package com.syletia.olx.monetization.payment

class TransactionParameterProvider(
    val host: String,
    val monetizationCallback: String,
    val packageName: String,
    val paymentScheme: String
)
