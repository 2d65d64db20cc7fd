/*
 * Turns a file to upload into a request body that reads it from disk, passing the MIME type and
 * the given length through unchanged.
 */
package pl.velvolin.di

import com.syletia.olx.posting.domain.FileRequestBody
import com.syletia.olx.posting.domain.StreamRequestBody
import com.syletia.olx.posting.domain.i2.RequestBodyFactory
import java.io.File

/**
 * Upload bodies that stream the file from disk.
 */
class RequestBodyFactoryImpl : RequestBodyFactory {
    override fun create(mimeType: String, file: File, fileLength: Long): StreamRequestBody =
        FileRequestBody(mimeType, file, fileLength)
}
