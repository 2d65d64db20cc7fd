/*
 * Defines the about-screen section variants, each tagged with a fixed AboutTypes value passed to
 * the sealed parent.
 */
package com.syletia.olx.shops.models.about

import com.syletia.olx.shops.about.AboutTypes

sealed class AboutSection(val types: AboutTypes) {

    data class DetailsSection(val detailsList: List<Content>) :
        AboutSection(
            AboutTypes.DETAILS
        ) {
        /**
         * Returns the first entry of that type, or null if none matches.
         */
        fun findContentByType(type: Content.ContentType): Content? {
            return detailsList.firstOrNull { it.type == type }
        }
    }

    data class ContactSection(var phonesList: List<String>, val url: String) :
        AboutSection(
            AboutTypes.CONTACT
        )

    data class LocationSection(
        val street: String,
        val number: String,
        val postalCode: String,
        val city: String
    ) :
        AboutSection(
            AboutTypes.LOCATION
        ) {
        /**
         * Joins the four parts with single spaces even when some are empty; mapToAddress relies on
         * this to spot an all-empty address.
         */
        override fun toString(): String {
            return "$street $number $postalCode $city"
        }
    }
}
