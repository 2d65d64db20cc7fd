package pl.velvolin.data.openapi.parameters.enums

/**
 * Parameter types sent by the parameters definitions API; each one says which kind of search
 * field is built for it.
 */
enum class ParameterType(val value: String, val viewType: ViewType) {
    SELECT("select", ViewType.VIEW_TYPE_VALUE),
    CHECKBOX("checkboxes", ViewType.VIEW_TYPE_VALUE),
    INPUT("input", ViewType.VIEW_TYPE_RANGE),
    PRICE("price", ViewType.VIEW_TYPE_PRICE),
    SALARY("salary", ViewType.VIEW_TYPE_RANGE),
    UNKNOWN("", ViewType.VIEW_TYPE_NONE);

    enum class ViewType {
        VIEW_TYPE_VALUE,
        VIEW_TYPE_RANGE,
        VIEW_TYPE_PRICE,
        VIEW_TYPE_NONE
    }

    companion object {
        /**
         * "checkbox" is read as CHECKBOX too; anything else unknown gives UNKNOWN.
         */
        @JvmStatic
        fun withValue(value: String?): ParameterType = when (value) {
            "checkbox" -> CHECKBOX
            else -> values().firstOrNull { it != UNKNOWN && it.value == value } ?: UNKNOWN
        }
    }
}
