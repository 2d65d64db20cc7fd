package com.norravia.common.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A location picked in the location chooser and handed back to the screen that asked for it.
 */
@Parcelize
data class Location(
    val name: String,
    val cityId: String?,
    val districtId: String?,
    val regionId: String?,
    val details: String?,
    val latitude: String?,
    val longitude: String?,
    val zoom: Int,
    val radius: Long?
) : Parcelable {

    /**
     * The name followed by its details (for example the region), when there are any.
     */
    val displayName: String
        get() = if (details.isNullOrEmpty()) name else "$name, $details"
}
