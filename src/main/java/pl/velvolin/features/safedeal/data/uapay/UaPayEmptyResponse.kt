/*
 * Serializable envelope with a status, a UaPayEmpty payload and an error, each null when absent.
 */
package pl.velvolin.features.safedeal.data.uapay

import kotlinx.serialization.Serializable

@Serializable
class UaPayEmptyResponse (
    val status: Int? = null,
    val data: UaPayEmpty? = null,
    val error: UaPayErrorResponse? = null
)
