package pl.velvolin.settings.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The extended profile of the user: for now only the discount banner offered to them, if any.
 */
data class ExtendedProfile(val discountBanner: DiscountBanner? = null) {

    /**
     * A discount offer: the percentage off, its text and when it ends (the server's expire_time).
     * Equal banners give equal hash codes, which is how a banner closed once is told apart from a
     * new one.
     */
    @Parcelize
    data class DiscountBanner(
        val percentage: Int,
        val description: String?,
        val expiryTime: Long
    ) : Parcelable
}
