/*
 * Serializable request body that wraps optional ConfirmParams, null by default.
 */
package pl.velvolin.features.safedeal.data.uapay.payment.confirm

import kotlinx.serialization.Serializable

@Serializable
class ConfirmRequest(
    val params: ConfirmParams? = null
)
