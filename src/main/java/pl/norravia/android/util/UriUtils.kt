/*
 * Looks up the size and MIME type of content behind a Uri.
 */
package pl.norravia.android.util

import android.content.Context
import android.net.Uri
import java.io.IOException
import java.net.URLConnection

/**
 * Null when the descriptor cannot be opened; the length may be AssetFileDescriptor.UNKNOWN_LENGTH.
 */
fun getFileSize(context: Context, uri: Uri): Long? {
    var size: Long? = null
    try {
        context.contentResolver.openAssetFileDescriptor(uri, "r")
            .use { size = it?.length }
    } catch (e: IOException) {
    } catch (e: SecurityException) {
    }
    return size
}

fun getMimeType(context: Context, uri: Uri): String? {
    // file URIs are guessed from the name's extension.
    return if ("file" == uri.scheme) {
        URLConnection.guessContentTypeFromName(uri.toString())
    } else {
        context.contentResolver.getType(uri)
    }
}
