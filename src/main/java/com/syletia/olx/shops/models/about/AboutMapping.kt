/*
 * Maps a shop profile to about-screen sections; each mapper leaves a section out, by an empty list
 * or by null, when the profile has no data for it.
 */
package com.syletia.olx.shops.models.about

import com.syletia.olx.shops.models.ShopProfileModel

fun ShopProfileModel.mapToAboutSections(): List<AboutSection> {
    val aboutSections = mutableListOf<AboutSection>()
    if (contentList.isNotEmpty()) {
        aboutSections.add(AboutSection.DetailsSection(contentList))
    }
    return aboutSections
}

fun ShopProfileModel.mapToAddress(): AboutSection.LocationSection? {
    val locationSection =
        AboutSection.LocationSection(
            address.street,
            address.number,
            address.postalCode,
            address.city)
    // Empty address parts give toString "   ", which is blank, so null is returned; any one filled
    // part keeps the section.
    return if (locationSection.toString().isNotBlank()) {
        locationSection
    } else {
        null
    }
}

fun ShopProfileModel.mapToContact(): AboutSection.ContactSection? {
    return if (phones.isNotEmpty() || url.isNotEmpty()) {
        AboutSection.ContactSection(phones, url)
    } else {
        null
    }
}
