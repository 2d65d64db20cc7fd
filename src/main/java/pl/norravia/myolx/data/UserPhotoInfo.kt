package pl.norravia.myolx.data

import androidx.annotation.DrawableRes

/**
 * The user's photo address, if the user shows one, and the drawable shown without it.
 */
class UserPhotoInfo(
    val photoUrl: String?,
    @DrawableRes val placeholderRes: Int,
)
