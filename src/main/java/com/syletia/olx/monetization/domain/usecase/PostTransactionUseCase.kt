/*
 * Builds a payment transaction request, posts it, then maps the server's action string to a
 * TransactionResult wrapped in ApiResult. Each code becomes one map entry, tagged with the ad id
 * and, for some codes, the zone. The request also carries a callback URI built from
 * TransactionParameterProvider. Any exception raised while building, posting or mapping is
 * returned as ApiFailure instead of being thrown.
 */
package com.syletia.olx.monetization.domain.usecase

import com.syletia.olx.monetization.resource.ApiResult
import com.syletia.olx.monetization.payment.TransactionParameterProvider
import com.syletia.olx.monetization.data.entity.TransactionRequest
import com.syletia.olx.monetization.data.model.ActionType
import com.syletia.olx.monetization.data.model.TransactionResult
import com.syletia.olx.monetization.data.repository.MonetizationApi
import java.util.Locale

/**
 * A use case class to post a transaction, answered with a [TransactionResult]
 */
class PostTransactionUseCase(private val api: MonetizationApi,
                                      private val transactionParameterProvider: TransactionParameterProvider) {

    /**
     * Post a transaction with desire vas and provider
     */
    suspend fun createTransaction(
        codes: List<String>,
        zoneCodes: List<String?>,
        provider: String,
        promoCredits: Double?,
        adId: Int?,
        zoneCode: String?
    ) : ApiResult<TransactionResult> {

        return try {

            val data = codes.map { code ->

                mutableMapOf(
                    "code" to code
                )
                    .apply {
                        // ad_id is added to every entry, but only when adId is non-null.
                        adId?.let { this["ad_id"] = it.toString() }
                        // The zone is added only to codes that also appear in zoneCodes, and only
                        // when zoneCode is non-null. For example, codes ["a","b"] with zoneCodes
                        // ["b"] gives a zone_id to "b" alone.
                        if (zoneCodes.contains(code)) zoneCode?.let { this["zone_id"] = it }
                    }
            }

            // The callback URI is built from the provider's callback host, package name and scheme.
            val transactionRequest =  TransactionRequest(
                data,
                provider,
                promoCredits,
                TransactionRequest.Callback(
                    TransactionRequest.Callback.IntentUrlBuilder(
                    host = transactionParameterProvider.monetizationCallback,
                    packageName = transactionParameterProvider.packageName,
                    scheme = transactionParameterProvider.paymentScheme
                ).buildUri())
            )

            val response = api.postTransaction(transactionRequest)


            // Actions are compared with lowercase enum names, so "redirect" matches REDIRECT. Any
            // other value, including an unknown one, gives Error carrying the server's reason.
            val transactionResult = when(response.action) {
                ActionType.REDIRECT.name.lowercase(Locale.ROOT) -> {

                    // No separator is inserted after host, so the URL is host followed directly by
                    // "transaction/{id}/redirect/".
                    val uri = StringBuilder(transactionParameterProvider.host)
                        .append("transaction/")
                        .append(response.transactionId)
                        .append("/")
                        .append("redirect/")
                        .toString()


                    TransactionResult.Redirect(response.transactionId, uri)

                }
                // Both success and offline are treated as Success.
                ActionType.SUCCESS.name.lowercase(Locale.ROOT), ActionType.OFFLINE.name.lowercase(Locale.ROOT) -> TransactionResult.Success(response.transactionId)
                else -> TransactionResult.Error(response.transactionId, response.reason)
            }

            ApiResult.ApiSuccess(transactionResult)

        } catch (e: Exception) {
            // This also covers failures from the callback URI builder, not only from the network
            // call.
            ApiResult.ApiFailure(e)
        }
    }

    companion object
}
