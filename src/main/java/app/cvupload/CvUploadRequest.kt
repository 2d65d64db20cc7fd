/*
 * Reads a chosen file through the ContentResolver, looks up its display name, and uploads the
 * bytes, the name and the MIME type as the user's CV, returning the resulting CvInfo.
 */
package app.cvupload

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import app.loader.api.ApiLoader
import pl.norravia.base.data.BaseError
import pl.velvolin.app.cvupload.data.CvInfo
import pl.velvolin.helpers.FileUtils
import pl.velvolin.logic.auth.ServiceLocator

class CvUploadRequest(
    context: Context,
    private val contentResolver: ContentResolver,
    private val filePath: Uri,
    private val mime: String,
) : ApiLoader<CvInfo>(context) {

    override fun loadData(): CvInfo {
        // openInputStream can yield null, in which case the empty array below is uploaded; use
        // closes the stream after the whole file is read into memory.
        val fileBytes: ByteArray? = contentResolver
            .openInputStream(filePath)
            ?.use { it.readBytes() }
        val fileDisplayName = FileUtils.queryDisplayName(contentResolver, filePath)
        return ServiceLocator.getRestApiClient().uploadCv(fileBytes ?: ByteArray(0), fileDisplayName, mime)
    }

    override fun createErrorResult(baseError: BaseError): CvInfo {
        return CvInfo(error = baseError)
    }
}
