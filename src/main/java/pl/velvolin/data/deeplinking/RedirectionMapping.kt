/*
 * Decodes deep-link payload strings into typed objects with one shared, permissive Json instance.
 */
package pl.velvolin.data.deeplinking

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

object RedirectionMapping {

    private val json = Json {
        isLenient = true
        ignoreUnknownKeys = true
    }

    @Throws(DeepLinkingDeserializeException::class)
    fun <T> getDeepLinkingData(response: String, serializer: KSerializer<T>): T {
        try {
            return json.decodeFromString(serializer, response)
        } catch (e: SerializationException) {
            // Rewraps serialization failures so callers handle a single exception type.
            throw DeepLinkingDeserializeException(e)
        }
    }
}
