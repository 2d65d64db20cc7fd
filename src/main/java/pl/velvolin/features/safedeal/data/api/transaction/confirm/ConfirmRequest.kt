package pl.velvolin.features.safedeal.data.api.transaction.confirm

import kotlinx.serialization.Serializable

/**
 * Private fields are still serialized; all sender name parts are required.
 */
@Serializable
internal class ConfirmRequest(private var cardId: String, private var sender: Sender) {
    @Serializable
    internal class Sender(
        private val firstName: String,
        private val lastName: String,
        private val patronymic: String
    )
}
