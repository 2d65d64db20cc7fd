/*
 * Reads a content URI's display name through the content resolver, and picks an unused timestamped
 * JPEG name in the public DCIM directory.
 */
package pl.velvolin.helpers

import android.content.ContentResolver
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

object FileUtils {

    private fun timestamp(): String {
        val date = Date()
        val sdf = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss")
        return sdf.format(date)
    }

    /**
     * Example: baseName "acme_image" with suffix 2 gives acme_image_<timestamp>_2, while suffix 0
     * adds no number.
     */
    private fun buildFileName(baseName: String, suffix: Int) = buildString {
        append(baseName)
        append("_")
        append(timestamp())
        if (suffix > 0) {
            append("_")
            append(suffix.toString())
        }
    }

    @JvmStatic
    fun queryDisplayName(resolver: ContentResolver, uri: Uri): String? {
        try {
            // use closes the cursor; a null cursor from query makes the method return null.
            return resolver.query(uri, null, null, null, null)?.use { cursor ->
                val displayNameColumn =
                    cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)

                cursor.moveToFirst()

                cursor.getString(displayNameColumn)
            }
        } catch (e: IndexOutOfBoundsException) {
            // An IndexOutOfBoundsException from the cursor is logged at debug level, and null is
            // returned.
            Log.debugWithThrowable("FileUtils", e.localizedMessage, e)
        }

        return null
    }

    fun createImageFile(): File {
        val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)

        var result: File? = null
        var suffix = 0
        // Increase the suffix until the name is not taken
        while (result?.exists() != false ) {
            val imageFileName = "${buildFileName("acme_image", suffix)}.jpg"
            result = File(storageDir, imageFileName)
            suffix++
        }

        return result
    }
}
