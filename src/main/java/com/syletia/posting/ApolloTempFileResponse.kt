package com.syletia.posting

import kotlinx.serialization.Serializable

/**
 * Answer of the upload host for one uploaded image: its id and the address it is served at.
 */
@Serializable
class ApolloTempFileResponse(
    val data: Data,
    val links: Links
) {
    @Serializable
    class Data(
        val id: String? = null,
        val type: String? = null,
        val attributes: Attributes
    )

    @Serializable
    class Attributes(
        val id: String,
        val filename: String? = null,
        val width: Int? = null,
        val height: Int? = null,
        val size: Long? = null
    )

    @Serializable
    class Links(val url: String? = null)
}
