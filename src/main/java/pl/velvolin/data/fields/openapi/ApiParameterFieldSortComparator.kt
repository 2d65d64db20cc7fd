package pl.velvolin.data.fields.openapi

/**
 * Orders fields by their option order, lowest first.
 */
class ApiParameterFieldSortComparator : Comparator<ApiParameterField> {
    override fun compare(first: ApiParameterField, second: ApiParameterField): Int =
        first.order.compareTo(second.order)
}
