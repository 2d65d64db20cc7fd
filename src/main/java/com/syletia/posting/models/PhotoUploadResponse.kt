/*
 * Models the JSON reply to a photo upload, decoded with kotlinx.serialization; the raw status text
 * is turned into a ResponseStatus once, which isSuccessful then checks.
 */
package com.syletia.posting.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PhotoUploadResponse(
    @SerialName("riak_key") var riakKey: String? = null,
    @SerialName("slot") var slot: String? = null,
    @SerialName("url") var url: String? = null,
    @SerialName("url_thumb") var thumbnailUrl: String? = null,
    @SerialName("url_biggest") var biggestUrl: String? = null,
    @SerialName("apollo_id") var apolloId: String? = null,
    @SerialName("apollo_filename") var apolloName: String? = null,
    @SerialName("status") var status: String? = null,
    @SerialName("errorType") var errorType: String? = null,
    @SerialName("message") var message: String? = null,
) {
    /**
     * Both dimensions start at 1 until decoding or a caller sets them.
     */
    var width: Int = 1
    var height: Int = 1

    /**
     * Parsed on first access and cached, so changing status afterwards leaves statusType and
     * isSuccessful unchanged.
     */
    val statusType: ResponseStatus? by lazy {
        ResponseStatus.fromString(status)
    }

    /**
     * False for an error status and also for a missing or unrecognised one.
     */
    val isSuccessful: Boolean
        get() = statusType == ResponseStatus.Success

    private val errorTypeEnum: ErrorType? by lazy {
        ErrorType.fromString(errorType)
    }
}
