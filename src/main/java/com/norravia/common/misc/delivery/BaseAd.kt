package com.norravia.common.misc.delivery

import android.os.Parcelable
import com.norravia.common.entity.AdLocation
import kotlinx.parcelize.Parcelize

/**
 * An ad that can be bought with delivery, as the delivery screens show and track it. [offerId] is
 * the ad's delivery offer.
 */
@Parcelize
data class BaseAd(
    val adId: String,
    val sellerId: String?,
    val offerId: String,
    val title: String?,
    val photoUrl: String?,
    val sellerName: String?,
    val priceInCents: Int,
    val currency: String?,
    val campaignSource: String?,
    val searchId: String?,
    val partnerCode: String?,
    val condition: String?,
    val isBusiness: Boolean,
    val features: List<String>?,
    val categoryId: String?,
    val imagesCount: Int,
    val priceForTracking: String?,
    val location: AdLocation?
) : Parcelable
