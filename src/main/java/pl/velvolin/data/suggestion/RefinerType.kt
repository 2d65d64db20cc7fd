package pl.velvolin.data.suggestion

import java.util.Locale

/**
 * Refiners the search API may apply to a query; the wire value is the lowercase name.
 */
enum class RefinerType {
    SPELL_CHECKER,
    CATEGORY_DETECTOR,
    LOCATION_DETECTOR;

    companion object {
        /**
         * Unknown or null values give null.
         */
        fun withValue(value: String?): RefinerType? =
            values().firstOrNull { it.name.lowercase(Locale.ROOT) == value }
    }
}
