/*
 * Serializable request body carrying an optional recipient, which defaults to null when omitted.
 */
package pl.velvolin.features.safedeal.data.api.transaction

import kotlinx.serialization.Serializable
import pl.velvolin.features.safedeal.data.api.Recipient

@Serializable
class TransactionPost(private val recipient: Recipient? = null)
