package pl.velvolin.data.observed

/**
 * Search criteria that come from outside the search form (an observed search, a deep link or a
 * friendly link), applied to the form's fields.
 */
interface ExternalParameterProvider {
    /** The form's values by field key. */
    val observedSearchParameters: Map<String, String>?
    val category: String?
    val region: String?
    val city: String?
    val district: String?

    /** The location as shown to the user, e.g. "City, District". */
    val locationLabel: String?
}
