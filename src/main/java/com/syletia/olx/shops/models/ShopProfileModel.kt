/*
 * Holds a shop's decoded profile: its identity, contact data, address, activity details and
 * content entries, grouped into nested Address and Details types. Instances are built by
 * ShopProfileSerializer from the raw profile response.
 */
package com.syletia.olx.shops.models

import com.syletia.olx.shops.models.about.Content
import java.util.Date
import kotlinx.serialization.Serializable

/**
 * Domain model representing the Shop.
 */
@Serializable(with = ShopProfileSerializer::class)
data class ShopProfileModel(
    val name: String,
    val ownerId: Int,
    val domain: String?,
    val logo: String,
    val banner: String,
    val url: String,
    val phones: List<String>,
    val address: Address,
    val details: Details,
    val contentList: List<Content>,
) {
    data class Address(
        val street: String,
        val number: String,
        val postalCode: String,
        val city: String,
    )

    /**
     * The dates here are already parsed from ISO 8601 strings by the serializer.
     */
    data class Details(
        val isOnline: Boolean,
        val created: Date,
        val lastSeen: Date,
        val userAdsUrl: String,
        val businessType: BusinessType,
    )
}
