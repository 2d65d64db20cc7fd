package pl.velvolin.data.net.responses.openapi

import pl.norravia.android.util.DateUtils2
import pl.velvolin.data.MapPositionResponse
import pl.velvolin.data.account.SocialAccountType
import pl.velvolin.data.net.responses.MessageResponseTimeModel
import pl.velvolin.data.openapi.BusinessData
import pl.velvolin.data.openapi.UserProfile

/**
 * Absent strings become empty and absent flags false, so callers never see null for those.
 * Position, dates, response time and business data stay null when missing.
 */
fun UserProfileResponse.Data.mapToModel() = UserProfile(
    id.orEmpty(),
    name.orEmpty(),
    showPhoto ?: false,
    type.orEmpty(),
    email.orEmpty(),
    phone.orEmpty(),
    userPhoto,
    SocialAccountType.withValue(socialNetworkAccountType),
    isBusiness ?: false,
    businessType.orEmpty(),
    position?.mapToModel(),
    isOnline ?: false,
    created?.let { DateUtils2.parseIso8601(it) },
    lastSeen?.let { DateUtils2.parseIso8601(it) },
    profileUrl.orEmpty(),
    messageResponseTime?.let { MessageResponseTimeModel(it.text) },
    businessData?.mapToModel(),
    language
)

/**
 * A missing or unparsable coordinate becomes 0.0, e.g. " 52.1 " gives 52.1 and "abc" gives 0.0,
 * indistinguishable from a real zero.
 */
fun UserProfileResponse.MapPosition.mapToModel() = MapPositionResponse(
    latitude?.trim()?.toDoubleOrNull() ?: 0.toDouble(),
    longitude?.trim()?.toDoubleOrNull() ?: 0.toDouble(),
)

fun UserProfileResponse.BusinessData.mapToModel() = BusinessData(
    companyName.orEmpty(),
    description.orEmpty(),
    addressStreet.orEmpty(),
    addressNumber.orEmpty(),
    addressPostcode.orEmpty(),
    addressCity.orEmpty(),
    phone1.orEmpty(),
    phone2.orEmpty(),
    phone3.orEmpty(),
    externalWWW.orEmpty(),
    logo.orEmpty(),
    bannerMobile.orEmpty(),
    businessPage ?: false
)
