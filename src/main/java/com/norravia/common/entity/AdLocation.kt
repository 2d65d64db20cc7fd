package com.norravia.common.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where an ad is: its city, and the district or region around it. Each part may be absent.
 */
@Parcelize
data class AdLocation(
    val city: IdNamePair? = null,
    val district: IdNamePair? = null,
    val region: IdNamePair? = null
) : Parcelable {

    /**
     * The city followed by its district, when there is one (for example "City, District").
     */
    val displayName: String
        get() = listOfNotNull(city?.name, district?.name).filter { it.isNotEmpty() }.joinToString(", ")
}
