package com.syletia.olx.monetization.presentation.pricings.viewmodel

import com.syletia.olx.monetization.resource.ApiResult
import com.syletia.olx.monetization.data.model.Pricing

suspend fun PayViewModel.submitTransactionResult(selectedProvider: Pricing.PaymentProviders.PaymentProvider) : ApiResult<*> {
    // Promo points are only charged while the current state is valid
    val pointsCharged = selectedProvider.totalPrice.withPromoPoints?.appliedPoints
        .takeIf { currState.isValid }?.let(numberFormat::parse)?.toDouble()

    // Without a product variant, one null entry is sent rather than an empty list.
    var suggestedProduct: List<String?> = listOf(null)

    val pricingsProduct = pricings.products.productVariant

    if(pricingsProduct != null) {
        // The variant id is sent only when it has a zone; otherwise the single entry stays null.
        suggestedProduct = listOf(pricingsProduct.productId.takeIf { pricingsProduct.zone != null })
    }

    return postTransactionUseCase.createTransaction(
        productIds = productIds,
        suggestedProduct = suggestedProduct,
        paymentProvider = selectedProvider.id,
        pointsCharged = pointsCharged,
        adId = adId,
        zoneId = zoneId
    )
}
