package pl.velvolin.data.openapi.safedeal.uapay

import pl.velvolin.data.openapi.parameters.safedeal.IdNamePair
import pl.velvolin.features.safedeal.data.api.Card

/**
 * The delivery order already attached to an edited ad: buyer contact, chosen card, city and post
 * office.
 */
class ExistingAd(
    var phone: String = "",
    var email: String = "",
    var firstName: String = "",
    var lastName: String = "",
    var patronymic: String = "",
    var cardIdentity: String = "",
    var cardId: String = "",
    var userId: String = "",
    var cards: List<Card>? = null,
    var isFixedContact: Boolean = false,
    var orderId: String = "",
    var city: IdNamePair? = null,
    var postoffice: IdNamePair? = null,
    var status: String = "",
    var weight: Int = 0
) {
    /**
     * The card whose id is [cardId]; null when no card has it.
     */
    val selectedCardByCardId: Card?
        get() = cards?.firstOrNull { it.id == cardId }
}
