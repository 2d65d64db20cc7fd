/*
 * Looks up a MediaStore image's id from its file path and returns 0 when nothing is found.
 */
package pl.norravia.android.util

import android.content.ContentResolver
import android.database.Cursor
import android.provider.MediaStore

internal fun getImageIdByPath(filePath: String, contentResolver: ContentResolver): Long {
    val mediaStoreImagesMediaExternalId = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    val imageIdSelection = arrayOf(MediaStore.Images.Media._ID)
    // The path is passed as the bound argument of a LIKE test on the DATA column.
    val imageIdSelectionWhere = MediaStore.Images.Media.DATA + " LIKE ?"
    val imageIdSelectionArgs = arrayOf(filePath)
    var id = 0L
    val imageIdCursor: Cursor?
    try {
        imageIdCursor = contentResolver.query(mediaStoreImagesMediaExternalId, imageIdSelection,
                imageIdSelectionWhere, imageIdSelectionArgs, null)
        // use closes the cursor; a null cursor, no matching row or a SecurityException all leave
        // id at 0.
        imageIdCursor?.use { cursor ->
            if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID)
                id = cursor.getLong(columnIndex)
            }
        }
    } catch (e: SecurityException) {
        e.localizedMessage
    }
    return id
}
