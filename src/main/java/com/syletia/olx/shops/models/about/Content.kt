/*
 * Models about-section content: each variant passes its ContentType to the parent, so callers can
 * look it up by type.
 */
package com.syletia.olx.shops.models.about

sealed class Content(val type: ContentType) {
    data class AboutUsContent(
        val header: String,
        val typeString: String,
        val description: String
    ) : Content(ContentType.ABOUT_US) {
        /**
         * Prints as AboutUs(...) rather than the data class default AboutUsContent(...).
         */
        override fun toString(): String {
            return "AboutUs(header=$header, typeString=$typeString, description=$description)"
        }
    }

    enum class ContentType(val typeName: String) {
        ABOUT_US("about_us")
    }
}
