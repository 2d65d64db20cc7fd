package pl.velvolin.settings.models

import pl.velvolin.settings.responses.PersonalProfileDefinitionResponse

fun PersonalProfileDefinitionResponse.mapToModel(): PersonalProfileDefinition {
    // enabled and verified are true only when exactly 1; other fields pass through unchanged.
    return PersonalProfileDefinition(
            enabled = enabled == 1,
            name = name,
            title = title,
            verified = verified == 1,
            phone = phone,
            email = email,
            address = address
    )
}
