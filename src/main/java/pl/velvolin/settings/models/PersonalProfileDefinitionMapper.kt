package pl.velvolin.settings.models

import pl.velvolin.settings.responses.PersonalProfileDefinitionResponse

fun PersonalProfileDefinitionResponse.mapToModel(): PersonalProfileDefinition {
    // enabled and verified are true only when exactly 1; other fields pass through unchanged, and the
    // two form boxes are checked when saved with a value.
    return PersonalProfileDefinition(
            enabled = enabled == 1,
            name = name,
            title = title,
            verified = verified == 1,
            phone = phone,
            email = email,
            address = address,
            cityId = cityId,
            districtId = districtId,
            dontUseDataForAd = autocompleteDisabled.isCheckedBox(),
            hideLinkToAds = hideUserAds.isCheckedBox()
    )
}

/** A form box counts as checked when it was saved with a value ("on", "1" or "true"). */
private fun String?.isCheckedBox(): Boolean = this == "on" || this == "1" || this == "true"
