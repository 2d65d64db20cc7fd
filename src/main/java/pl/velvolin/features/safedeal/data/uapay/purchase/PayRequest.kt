/*
 * Pairs the pay parameters with the purchase data in one serializable request.
 */
package pl.velvolin.features.safedeal.data.uapay.purchase

import kotlinx.serialization.Serializable

@Serializable
data class PayRequest(
    val params: PayParams,
    val data: PurchaseData,
)
