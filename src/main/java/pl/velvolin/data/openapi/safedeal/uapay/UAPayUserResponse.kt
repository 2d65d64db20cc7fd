/*
 * Describes a user record decoded with kotlinx.serialization, nesting cards, a city with its post
 * offices, and a chosen post office.
 */
package pl.velvolin.data.openapi.safedeal.uapay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so keys absent from the input decode to null; only two
 * properties here are renamed with SerialName.
 */
@Serializable
class UAPayUserResponse(
    val weight: Int? = null,
    val phone: String? = null,
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val patronymic: String? = null,
    val cardIdentity: String? = null,
    val userId: String? = null,
    val cards: List<Card>? = null,
    val fixedContact: Boolean? = null,
    @SerialName("safedeal_blocked") val isSafedealBlocked: Boolean? = null,
    val city: City? = null,
    @SerialName("postoffice") val postOffice: PostOffice? = null,
) {
    @Serializable
    class Card(
        val id: String? = null,
        val panMasked: String? = null,
    )

    /**
     * Reuses PostOffice for its nested list.
     */
    @Serializable
    class City(val id: String? = null, val label: String? = null, @SerialName("post_offices") val postOfficesList: List<PostOffice>? = null)

    @Serializable
    class PostOffice(val id: String? = null, val label: String? = null)
}
