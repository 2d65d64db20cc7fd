/*
 * Converts an extended profile response into the ExtendedProfile model, keeping only the discount
 * banner.
 */
package pl.velvolin.settings.models

import pl.velvolin.settings.responses.ExtendedProfileResponse

fun ExtendedProfileResponse.mapToModel(): ExtendedProfile {
    val data = data
    val banner = data?.discountBanner
    val discountBanner = when (banner) {
        // A missing data block and a missing banner both give a null discountBanner.
        null -> null
        else -> ExtendedProfile.DiscountBanner(
                banner.value,
                banner.message,
                banner.expireTime)
    }

    return ExtendedProfile(discountBanner = discountBanner)
}
