/*
 * Builds a StreamRequestBody from a file, its MIME type and its length.
 */
package com.syletia.olx.posting.domain.i2

import com.syletia.olx.posting.domain.StreamRequestBody
import java.io.File

interface RequestBodyFactory {
    fun create(mimeType: String, file: File, fileLength: Long): StreamRequestBody
}
