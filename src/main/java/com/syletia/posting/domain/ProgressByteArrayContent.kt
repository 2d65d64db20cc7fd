/*
 * Streams an in-memory byte array to a Ktor write channel in 4096-byte chunks and tells a
 * ProgressListener the running byte total before each chunk is written.
 */
package com.syletia.posting.domain

import io.ktor.http.ContentType
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteWriteChannel
import java.io.ByteArrayInputStream

internal class ProgressByteArrayContent(
    private val bytes: ByteArray,
    override val contentType: ContentType,
    private val listener: ProgressListener
) : OutgoingContent.WriteChannelContent() {

    override suspend fun writeTo(channel: ByteWriteChannel) {
        val buffer = ByteArray(4096)
        var sentBytes = 0L
        val input = ByteArrayInputStream(bytes)
        val totalSize = bytes.size.toLong()
        var read: Int
        // read returns -1 at the end, so 10000 bytes reports 4096, 8192, 10000, and an empty array
        // reports nothing.
        while (input.read(buffer).also { read = it } >= 0) {
            sentBytes += read
            listener.onProgress(totalSize, sentBytes)
            channel.writeFully(buffer, 0, read)
        }
    }

    companion object
}
