package pl.velvolin.settings.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The personal data of the account (i2 myaccount/settings/personal/). [name] is the contact person and
 * [address] the location shown for the chosen city; the two flags are the form's "do not use this data
 * when adding ads" and "hide the link to all my ads" boxes.
 */
@Parcelize
data class PersonalProfileDefinition(
        val enabled: Boolean = false,
        val name: String? = null,
        val title: String? = null,
        val verified: Boolean = false,
        val phone: String? = null,
        val email: String? = null,
        val address: String? = null,
        val cityId: String? = null,
        val districtId: String? = null,
        val dontUseDataForAd: Boolean = false,
        val hideLinkToAds: Boolean = false
) : Parcelable {
    val location: String
        get() = address.orEmpty()

    val contactPerson: String?
        get() = name
}
