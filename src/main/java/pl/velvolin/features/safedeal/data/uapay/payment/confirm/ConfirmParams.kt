/*
 * Serializable parameters for a confirm call; each field defaults to empty text.
 */
package pl.velvolin.features.safedeal.data.uapay.payment.confirm

import kotlinx.serialization.Serializable

@Serializable
class ConfirmParams(
    val sessionId: String = "",
    val id: String = "",
    val code: String = "",
    val key: String = ""
)
