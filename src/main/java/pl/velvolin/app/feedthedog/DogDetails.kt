package pl.velvolin.app.feedthedog

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The state of a feed-the-dog ad for the current user: the animal, how far its bowl is filled
 * (progress in percent), the votes so far and whether the user has voted and accepted the rules.
 */
@Serializable
data class DogDetails(
    @SerialName("animal_type") val animalType: String? = null,
    @SerialName("progress") val progress: Int = 0,
    @SerialName("vote_count") val voteCount: Int = 0,
    @SerialName("voted") val voted: Boolean = false,
    @SerialName("rules_accepted") val rulesAccepted: Boolean = false
)
