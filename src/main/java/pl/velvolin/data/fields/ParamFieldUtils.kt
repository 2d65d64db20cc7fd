package pl.velvolin.data.fields

import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.data.fields.openapi.ValueApiParameterField

/**
 * Helpers for search parameter fields.
 */
object ParamFieldUtils {

    private const val USER_ID_KEY = "user_id"
    private val LOCATION_KEYS = setOf("region_id", "city_id", "district_id", "distance", "latitude", "longitude")

    /**
     * A search that lists the ads of one user: the single "user_id" field holding the id.
     */
    @JvmStatic
    fun generateUserIdParametersMap(userId: String): Map<String, ApiParameterField> {
        val field = ValueApiParameterField(USER_ID_KEY, USER_ID_KEY)
        field.value = userId
        return linkedMapOf(USER_ID_KEY to field)
    }

    /**
     * Whether the field holds a part of the search location (region, city, district, distance or coordinates).
     */
    @JvmStatic
    fun isLocationParameter(field: ApiParameterField): Boolean = field.key in LOCATION_KEYS
}
