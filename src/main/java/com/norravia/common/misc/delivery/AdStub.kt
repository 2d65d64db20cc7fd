package com.norravia.common.misc.delivery

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The least an ask-for-delivery screen needs to know about an ad.
 */
@Parcelize
data class AdStub(
    val adId: String,
    val sellerId: String?,
    val categoryId: String
) : Parcelable
