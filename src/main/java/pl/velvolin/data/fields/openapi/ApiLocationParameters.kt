package pl.velvolin.data.fields.openapi

import java.io.Serializable

/**
 * The location part of a search (region, city, district and distance fields by key), saved by
 * ApiLocationCache between launches.
 */
class ApiLocationParameters(
    var fields: Map<String, ApiParameterField> = LinkedHashMap()
) : Serializable
