package com.syletia.chat.utils

import android.net.Uri

/**
 * Small helpers for the links that chat messages and attachments carry.
 */
object UriHelpers {

    /** The comma separated parts of the [name] query parameter, e.g. "52.2,21.0" of a map link. */
    fun splitParameterValue(uri: Uri, name: String): List<String> =
        uri.getQueryParameter(name)?.split(",")?.map { it.trim() } ?: emptyList()

    /** A builder over the attachment's address, for the download request. */
    fun buildVersionedUri(url: String): Uri.Builder = Uri.parse(url).buildUpon()
}
