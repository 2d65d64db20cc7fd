package pl.velvolin.settings.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The i2 personal data form: the flags arrive as numbers (1 meaning yes), the form's boxes as the
 * value they were saved with ("on") or null.
 */
@Serializable
class PersonalProfileDefinitionResponse(
    val enabled: Int = 0,
    val name: String? = null,
    val title: String? = null,
    val verified: Int = 0,
    val phone: String? = null,
    val email: String? = null,
    val address: String? = null,
    @SerialName("city_id") val cityId: String? = null,
    @SerialName("district_id") val districtId: String? = null,
    @SerialName("autocomplete_disabled") val autocompleteDisabled: String? = null,
    @SerialName("hide_user_ads") val hideUserAds: String? = null
)
