package pl.norravia.data.myads.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of the deactivate call: whether the user agreed to leave feedback on the sale.
 */
@Serializable
internal class DeactivateMyAdRequest(
    @SerialName("send_feedback")
    val sendFeedback: Boolean,
)
