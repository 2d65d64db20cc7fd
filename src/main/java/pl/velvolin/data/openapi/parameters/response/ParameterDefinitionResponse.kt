/*
 * Models a JSON response of parameter definitions grouped under string keys, plus metadata listing
 * currencies and distances, decoded with kotlinx.serialization. Every field is nullable and
 * defaults to null, so keys absent from the JSON still decode. Once decoded, consumeHeaders copies
 * the Etag header, stripped of quotes, into metadata.version, which only works when metadata was
 * present in the body.
 */
package pl.velvolin.data.openapi.parameters.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Headers
import pl.norravia.base.data.HeaderConsumer

@Serializable
class ParameterDefinitionResponse(
    @SerialName("data") val data: Map<String, List<Datum>>? = null,
    @SerialName("metadata") val metadata: Metadata? = null
) : HeaderConsumer {

    @Serializable
    class Datum(
        @SerialName("type") val type: String? = null,
        @SerialName("label") val label: String? = null,
        @SerialName("unit") val unit: String? = null,
        @SerialName("scope") val scope: String? = null,
        @SerialName("values") val values: List<Value>? = null,
        @SerialName("options") val options: List<Option>? = null
    )

    @Serializable
    class Value(
        @SerialName("label") val label: String? = null,
        @SerialName("value") val value: String? = null
    )

    @Serializable
    class Option(
        @SerialName("categories") val categories: List<String>? = null,
        @SerialName("order") val order: Int? = null,
        @SerialName("ranges") val ranges: List<String>? = null,
        @SerialName("constraints") val constraints: Constraints? = null
    )

    @Serializable
    class Constraints(
        @SerialName("type") val type: String? = null
    )

    @Serializable
    class Metadata(
        @SerialName("version") var version: String? = null,
        @SerialName("currencies") val currencies: List<Currency>? = null,
        @SerialName("distances") val distances: List<Distance>? = null
    )

    @Serializable
    class Currency(
        @SerialName("code") val code: String? = null,
        @SerialName("symbol") val symbol: String? = null,
        @SerialName("is_default") val isDefault: Boolean? = null,
    )

    @Serializable
    class Distance(
        @SerialName("value") val value: Int? = null,
        @SerialName("is_default") val isDefault: Boolean? = null,
    )

    override fun consumeHeaders(headers: Headers) {
        // Removes every double quote, so an Etag of "v7" with quotes yields v7. A missing header
        // overwrites version with null, and a null metadata means nothing is stored.
        metadata?.version = headers[VERSION_TAG]?.replace("\"","")
    }

    companion object {
        private const val VERSION_TAG = "Etag"
    }
}
