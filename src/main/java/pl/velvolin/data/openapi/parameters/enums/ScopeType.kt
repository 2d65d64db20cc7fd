package pl.velvolin.data.openapi.parameters.enums

/**
 * Whether a parameter or ad belongs to offers or to "seek" (wanted) ads.
 */
enum class ScopeType(val value: String) {
    OFFER("offer"),
    SEEK("seek");

    companion object {
        /**
         * Matching ignores case; null or an unknown value gives null.
         */
        @JvmStatic
        fun withValue(value: String?): ScopeType? = values().firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
