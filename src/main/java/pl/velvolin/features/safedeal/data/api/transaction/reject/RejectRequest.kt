/*
 * Serializable request body pairing a rejection reason with its subject.
 */
package pl.velvolin.features.safedeal.data.api.transaction.reject

import kotlinx.serialization.Serializable

@Serializable
data class RejectRequest(
    val reason: String,
    val subject: String
)
