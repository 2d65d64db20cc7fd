package pl.velvolin.data.observed

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Renames three deep-link keys to their search-parameter names. Any other key passes through
 * unchanged.
 */
private fun mapFieldKey(key: String): String = when (key) {
    "private_business" -> "owner_type"
    "q" -> "query"
    "order" -> "sort_by"
    else -> key
}

private fun mapFromObjectOrArray(element: JsonElement): Map<String, String> = when (element) {
    is JsonObject -> element.entries.associate { prop -> mapFieldKey(prop.key) to prop.value.toPrimitiveString() }
    is JsonArray -> element.mapIndexed { index, element -> index.toString() to element.toPrimitiveString() }.toMap()
    else -> emptyMap()
}

fun DeepLinkSearchParametersResponse.mapToDomain() = DeepLinkingSearchParameters(
        region = region,
        category = category,
        city = city,
        district = district,
        searchParameters = params?.mapToSearchParameters()
)

/**
 * Entries under "search" are flattened into the same map as top-level keys, so one key can
 * overwrite another.
 */
private fun Map<String, JsonElement>.mapToSearchParameters(): Map<String, String> {
    val parameters = hashMapOf<String, String>()
    for (propEntry in this) {
        when (propEntry.key) {
            "search" -> parameters.putAll(mapFromObjectOrArray(propEntry.value))
            else -> parameters[mapFieldKey(propEntry.key)] = propEntry.value.toPrimitiveString()
        }
    }
    return parameters
}

/**
 * JSON null, objects and arrays all become "".
 */
private fun JsonElement.toPrimitiveString() = (this as? JsonPrimitive)?.contentOrNull ?: ""
