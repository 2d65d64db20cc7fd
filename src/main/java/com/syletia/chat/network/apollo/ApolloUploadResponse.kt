package com.syletia.chat.network.apollo

import kotlinx.serialization.Serializable

/**
 * The file host's answer to an upload: the stored file's id and its address.
 */
@Serializable
data class ApolloUploadResponse(
    val data: Data,
    val links: Links? = null,
) {
    @Serializable
    data class Data(val id: String)

    @Serializable
    data class Links(val url: String? = null)
}
