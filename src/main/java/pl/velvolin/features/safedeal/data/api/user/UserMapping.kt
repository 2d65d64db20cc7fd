/*
 * Converts a UserResultResponse into one of two shapes: the domain UserModel, or the parcelable
 * UserResult that keeps the response's nulls. Both experiment mappings turn a missing name or
 * variation into an empty string.
 */
package pl.velvolin.features.safedeal.data.api.user

import pl.velvolin.features.safedeal.data.api.hal.AddCardLink
import pl.velvolin.features.safedeal.data.api.hal.Links
import pl.velvolin.features.safedeal.domain.model.CardModel
import pl.velvolin.features.safedeal.domain.model.UserModel

/**
 * Builds the domain model straight from the response. Names are trimmed, and any missing text
 * field becomes an empty string. A missing card list becomes an empty mutable list, and a missing
 * card flag becomes false. Experiments stay null when the response has none.
 */
fun UserResultResponse.toUserModel(): UserModel {
    return UserModel(
        firstName = user?.firstName?.trim() ?: "",
        lastName = user?.lastName?.trim() ?: "",
        patronymic = user?.patronymic?.trim() ?: "",
        phone = user?.phone ?: "",
        cards = cards?.map { card ->
            CardModel(
                id = card.id ?: "",
                masked = card.panMasked ?: "",
                canChange = card.canChange ?: false
            )
        }?.toMutableList() ?: mutableListOf(),
        iframe = links?.addCard?.iframe ?: "",
        cityId = user?.cityId ?: "",
        officeId = user?.officeId ?: "",
        experiments = experiments?.map {
            UserResult.Experiment(it.name ?: "", it.variation ?: "")
        }
    )
}


/**
 * Copies the response field by field and keeps nulls for the user, the cards and their fields. The
 * card's securityCode becomes cvv. Only the add-card iframe and the experiment fields fall back to
 * empty strings.
 */
fun UserResultResponse.toUserResult(): UserResult {
    return UserResult(
        user = user?.let { user ->
            User(
                id = user.id,
                firstName = user.firstName,
                lastName = user.lastName,
                email = user.email,
                patronymic = user.patronymic,
                phone = user.phone,
                cityId = user.cityId,
                officeId = user.officeId
            )
        },
        cards = cards?.map { card ->
            UserCard(
                id = card.id,
                masked = card.panMasked,
                status = card.status,
                cvv = card.securityCode,
                canChange = card.canChange
            )
        },
        links = links?.let { links ->
            Links(addCard = links.addCard?.let { addCard ->
                AddCardLink(iframe = addCard.iframe ?: "")
            })
        },
        experiments = experiments?.map {
            UserResult.Experiment(it.name ?: "", it.variation ?: "")
        }
    )
}
