/*
 * Models a user lookup response for kotlinx.serialization: the user, their cards, an add-card
 * iframe link and experiment variations, with every field defaulted so missing keys still decode.
 */
package pl.velvolin.features.safedeal.data.api.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys "_links" and "_experiments" map to links and experiments through SerialName.
 */
@Serializable
data class UserResultResponse(
    val user: User? = null,
    val cards: List<UserCard>? = null,
    @SerialName("_links")
    val links: Links? = null,
    @SerialName("_experiments")
    val experiments: List<Experiment>? = null
) {
    /**
     * Only id is non-null, and a missing id key decodes as an empty string.
     */
    @Serializable
    data class User(
        val id: String = "",
        val firstName: String? = null,
        val lastName: String? = null,
        val email: String? = null,
        val patronymic: String? = null,
        val phone: String? = null,
        val cityId: String? = null,
        val officeId: String? = null
    )

    /**
     * A missing id key gives an empty string, while an explicit JSON null gives null.
     */
    @Serializable
    data class UserCard(
        val id: String? = "",
        val panMasked: String? = null,
        @SerialName("status")
        val status: String? = null,
        val securityCode: String? = null,
        val canChange: Boolean? = null
    )

    @Serializable
    data class Links(
        val addCard: AddCardLink? = null
    )

    @Serializable
    data class AddCardLink(
        val iframe: String? = null
    )

    @Serializable
    data class Experiment(
        val name: String? = null,
        val variation: String? = null
    )
}
