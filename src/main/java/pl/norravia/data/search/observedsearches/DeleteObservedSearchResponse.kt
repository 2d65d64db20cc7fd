/*
 * Reads the JSON reply to a delete call; only a status of exactly "ok" counts as success.
 */
package pl.norravia.data.search.observedsearches

import kotlinx.serialization.Serializable

@Serializable
class DeleteObservedSearchResponse(private val data: Data? = null) {
    fun isOk(): Boolean {
        return this.data?.status == "ok"
    }

    @Serializable
    class Data(val status: String? = null)
}
