package pl.velvolin.settings.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The extended profile of a user (users/{id}/profile/extended): the discount banner, when one is offered.
 */
data class ExtendedProfile(val discountBanner: DiscountBanner? = null) {

    /** [value] is the discount, [expireTime] the end of the offer in epoch seconds. */
    @Parcelize
    data class DiscountBanner(
            val value: Int,
            val message: String?,
            val expireTime: Long
    ) : Parcelable
}
