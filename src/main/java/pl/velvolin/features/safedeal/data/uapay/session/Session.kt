/*
 * Holds a serializable session; defaults let decoding succeed when keys are absent.
 */
package pl.velvolin.features.safedeal.data.uapay.session

import kotlinx.serialization.Serializable

@Serializable
class Session(
    val iat: Long = 0L,
    val params: SessionParams? = null,
)
