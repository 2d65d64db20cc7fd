/*
 * Maps feature key strings from data onto enum constants, with UNKNOWN as the fallback.
 */
package com.syletia.olx.monetization.data.model

enum class FeatureType(private val key: String) {
    CUSTOMIZED_AD_PAGE("bundles.packet.advantage.customized_ad_page"),
    PROFESSIONAL_BUSINESS_PAGE("bundles.packet.advantage.business_page"),
    REFRESH_AD("bundles.packet.advantage.refresh"),
    BONUS_POINTS("bundles.packet.feature.bonus_points"),
    BUSINESS_PAGE("bundles.packet.feature.business_page"),
    UNKNOWN("");

    companion object {
        /**
         * Does a linear scan over values() and returns the first constant whose key equals
         * featureKey exactly. For example, "bundles.packet.feature.bonus_points" gives
         * BONUS_POINTS, and any unmatched key gives UNKNOWN.
         */
        fun fromKey(featureKey: String): FeatureType {
            for (f in values()) {
                if (f.key == featureKey) {
                    return f
                }
            }
            return UNKNOWN
        }
    }
}
