/*
 * Streams an InputStream into an OkHttp request with a fixed declared length and optional progress
 * reporting. Subclasses only supply openStream; writeTo opens a fresh stream on each call and
 * closes it through use.
 */
package com.syletia.olx.posting.domain

import com.syletia.posting.domain.ProgressListener
import java.io.IOException
import java.io.InputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * An [okhttp3.RequestBody] that streams data from an [InputStream].
 */
abstract class StreamRequestBody(private val mimeType: String, private val length: Long) : RequestBody() {
    /** Opens a new stream for the data. Must be closed by the caller after use. */
    @Throws(IOException::class)
    protected abstract fun openStream(): InputStream
    /**
     * Receives the declared length and the running byte count after each read, before that chunk
     * is written to the sink.
     */
    var progressListener: ProgressListener? = null

    /**
     * Returns null when mimeType does not parse as a media type.
     */
    override fun contentType(): MediaType? = mimeType.toMediaTypeOrNull()
    override fun contentLength() = length

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val buffer = ByteArray(4096)
        openStream().use { stream ->
            var totalBytes = 0L

            while (true) {
                val bytesRead = stream.read(buffer)
                if (bytesRead < 0) break
                totalBytes += bytesRead
                progressListener?.onProgress(length, totalBytes)
                sink.write(buffer, 0, bytesRead)
            }
        }
    }

    companion object
}
