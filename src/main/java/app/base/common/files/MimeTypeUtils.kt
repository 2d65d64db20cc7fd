package app.base.common.files

import android.webkit.MimeTypeMap

/**
 * Looks up file name extensions for MIME types, through the platform's MIME type map.
 */
object MimeTypeUtils {

    /** The extension without its dot, e.g. "pdf" for "application/pdf"; null when unknown. */
    @JvmStatic
    fun getExtension(mimeType: String?): String? =
        mimeType?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
}
