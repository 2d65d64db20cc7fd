/*
 * Serializable request body pairing the push token with its platform name.
 */
package pl.norravia.push.bindtoken

import kotlinx.serialization.Serializable

@Serializable
class BindTokenRequest(
    val token: String,
    val platform: String
)
