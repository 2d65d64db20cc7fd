/*
 * Serializable session parameters; a missing clientId takes its default value.
 */
package pl.velvolin.features.safedeal.data.uapay.session

import kotlinx.serialization.Serializable

@Serializable
class SessionParams(
    val clientId: String = "",
)
