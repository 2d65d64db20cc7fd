/*
 * Builds a transaction request from the selected provider, the view model's pricings and its
 * current state, submits it through the transaction use case, and returns the API result.
 */
package com.syletia.olx.monetization.presentation.pricings.viewmodel

import com.syletia.olx.monetization.resource.ApiResult
import com.syletia.olx.monetization.data.model.Pricing
import com.syletia.olx.monetization.data.model.TransactionResult

suspend fun PayViewModel.submitTransactionResult(selectedProvider: Pricing.Providers.Provider) : ApiResult<TransactionResult> {
    // Promo points are only charged while promo points are selected
    val pointsCharged = selectedProvider.totalPrice.withPromoPoints?.appliedPoints
        .takeIf { currState.promoPointsSelected }?.let(numberFormat::parse)?.toDouble()

    // This defaults to a one-element list holding null, so zoneCodes is never empty; the packet
    // variant's product id replaces it only when that variant has a zone.
    var suggestedProduct: List<String?> = listOf(null)

    val pricingsProduct = pricings.products.packetVariant

    if(pricingsProduct != null) {
        suggestedProduct = listOf(pricingsProduct.productId.takeIf { pricingsProduct.zone != null })
    }

    return postTransactionUseCase.createTransaction(
        codes = productIds,
        zoneCodes = suggestedProduct,
        provider = selectedProvider.id,
        promoCredits = pointsCharged,
        adId = adId,
        zoneCode = zoneId
    )
}
