package pl.norravia.data.ads.responses.fields

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * One parameter of an ad, e.g. {"key":"price","name":"Price","type":"price","value":{...}}. The
 * value's shape depends on the type, so it stays raw JSON.
 */
@Serializable
data class AdParamResponse(
    val key: String,
    val name: String? = null,
    val type: String = "",
    val value: JsonObject = JsonObject(emptyMap())
)
