package com.syletia.olx.posting.domain

import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * A [File] based [RequestBody] that sends data with a defined length.
 */
open class FileRequestBody(mimeType: String, private val file: File, length: Long) : StreamRequestBody(mimeType, length) {
    /**
     * Every call opens a fresh stream from the start of the file, so the body can be written more
     * than once.
     */
    @Throws(IOException::class)
    override fun openStream(): InputStream {
        return file.inputStream()
    }
}
