package pl.velvolin.data.openapi

/**
 * An ad's status as the API names it.
 */
enum class AdStatus(val value: String) {
    NEW("new"),
    ACTIVE("active"),
    OUTDATED("outdated"),
    DISABLED("disabled"),
    REMOVED_BY_USER("removed_by_user"),
    REMOVED_BY_MODERATOR("removed_by_moderator");

    companion object {
        /**
         * Null or an unknown value gives null.
         */
        @JvmStatic
        fun withValue(value: String?): AdStatus? = values().firstOrNull { it.value == value }
    }
}
