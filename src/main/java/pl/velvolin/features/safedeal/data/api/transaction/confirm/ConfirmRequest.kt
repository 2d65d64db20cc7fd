/*
 * Confirmation request body pairing a card identifier with the sender's identity.
 */
package pl.velvolin.features.safedeal.data.api.transaction.confirm

import kotlinx.serialization.Serializable

@Serializable
class ConfirmRequest(private var cardId: String, private var sender: Sender) {
    /**
     * Sender name parts; all three are required, non-null strings.
     */
    @Serializable
    class Sender(
        private val firstName: String,
        private val lastName: String,
        private val patronymic: String
    )
}
