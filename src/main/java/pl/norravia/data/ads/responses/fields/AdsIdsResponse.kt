/*
 * Deserializable response carrying a nullable list of ad ids; every field defaults to null, so
 * absent keys still parse.
 */
package pl.norravia.data.ads.responses.fields

import kotlinx.serialization.Serializable

@Serializable
class AdsIdsResponse(
    val data: List<Int>? = null,
    private val metadata: Metadata? = null
) {
    @Serializable
    class Metadata(
        private val container: String? = null,
    )
}
