/*
 * Copies a stream into a file in 1024-byte chunks, counting the bytes written; the file stream
 * opens at construction and the caller closes it through output.
 */
package com.syletia.chat.attachments

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

internal class StreamCopier private constructor(val output: OutputStream) {

    var bytesWritten: Int = 0
        private set

    constructor(destinationFile: File) : this(FileOutputStream(destinationFile))

    fun copyFrom(input: InputStream): OutputStream {
        val buffer = ByteArray(1024)
        var n: Int

        // read returns -1 at end of stream.
        while (input.read(buffer).also { n = it } >= 0) {
            bytesWritten += n
            output.write(buffer, 0, n)
        }

        return output
    }
}
