/*
 * Generic cache that stores one serialized value per path in app internal storage and reads it
 * back only while the file is younger than a given age. The subclasses only fix the type
 * parameter. Paths go through FileCache.buildCachePath, so values are kept apart per country,
 * language and site.
 */
package pl.velvolin.helpers.cache

import android.content.Context
import pl.norravia.android.util.StorageUtils
import pl.velvolin.helpers.SourceLogger
import java.io.File
import java.io.Serializable
import java.util.Date

open class TypedFileCache<T> {

    /**
     * Helper method which tries to identify if cache is fresh
     *
     * @param context application context
     * @param path    path to the file
     * @return true if file exists and is newer than [maxAgeMillis] (or [maxAgeMillis] is 0), otherwise false
     */
    private fun isCacheFresh(context: Context, path: String, maxAgeMillis: Long): Boolean {
        val filePath = context.filesDir.absolutePath + File.separator + path
        val file = File(filePath)
        if (file.exists()) {
            if (maxAgeMillis == 0L) {
                return true // infinite cache
            }
            val date = Date(file.lastModified())
            val now = Date()
            // For example, with maxAge 60 the limit is 60000 ms, so a file written 30 s ago is
            // fresh and one written 61 s ago is not.
            return now.time - date.time < maxAgeMillis
        }
        return false
    }

    private fun cachePath(path: String): String = FileCache.buildCachePath(path)

    fun read(context: Context, path: String, maxAge: Int): T? {
        val fullPath = cachePath(path)
        SourceLogger.log("CACHE", "read cache $fullPath $maxAge")
        // maxAge is in seconds. A value of 0 means the file never expires while it exists.
        if (!isCacheFresh(context, fullPath, maxAge * 1000L)) {
            return null
        }
        val serializedObject = StorageUtils.readInternalFile(context, fullPath)
        // An empty file counts as a miss. This is what write leaves when serialization produced
        // nothing.
        return if (serializedObject.isNotEmpty()) {
            return StorageUtils.deserialize<T>(serializedObject)
        } else {
            null
        }
    }

    fun delete(path: String) {
        val file = File(path)
        if (file.exists()) {
            file.delete()
        }
    }

    fun write(context: Context, path: String, value: Serializable?) {
        val fullPath = cachePath(path)
        val string = StorageUtils.serialize(value)
        // An empty file is still written here, which replaces any older cached value.
        if (string.isNullOrEmpty()) {
            StorageUtils.writeInternalFile(context, "", fullPath);
        } else {
            StorageUtils.writeInternalFile(context, string, fullPath)
        }
    }
}
