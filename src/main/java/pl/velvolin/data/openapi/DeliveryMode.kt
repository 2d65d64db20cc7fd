package pl.velvolin.data.openapi

/**
 * How an ad can be bought with delivery; [mode] is the API's value.
 */
enum class DeliveryMode(val mode: String) {
    BUY_WITH_DELIVERY("buy_with_delivery"),
    ASK_FOR_DELIVERY("ask_for_delivery"),
    NOT_ELIGIBLE("not_eligible"),
    NOT_APPLICABLE_OR_UNDEFINED_VALUE("");

    companion object {
        /**
         * Null or an unknown value gives NOT_APPLICABLE_OR_UNDEFINED_VALUE.
         */
        @JvmStatic
        fun withValue(value: String?): DeliveryMode =
            values().firstOrNull { it.mode == value } ?: NOT_APPLICABLE_OR_UNDEFINED_VALUE
    }
}
