package com.norravia.common.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A named place of an ad's location, such as its city, district or region.
 */
@Parcelize
data class IdNamePair(
    val id: Int = 0,
    val name: String? = null
) : Parcelable
