/*
 * Persists one ApiLocationParameters object as a serialized file at a fixed cache path and reads
 * it back. saveParameters and loadParameters build the same path. hasSavedData reports whether
 * data exists, preferring an in-memory flag over checking the file.
 */
package pl.velvolin.helpers

import android.content.Context
import pl.norravia.android.util.StorageUtils
import pl.velvolin.data.fields.openapi.ApiLocationParameters
import pl.velvolin.helpers.cache.FileCache
import java.io.File

object ApiLocationCache {

    /**
     * Null means unknown, so hasSavedData falls back to whether the file exists. True or false set
     * through setSavedDataFlag overrides that file check.
     */
    private var savedDataFlag: Boolean? = null

    private fun hasSavedFile(): Boolean {
        return File(FileCache.buildCachePath("apiLocationSavedData")).exists()
    }

    @JvmStatic
    fun hasSavedData(): Boolean = savedDataFlag ?: hasSavedFile()
    fun setSavedDataFlag(flag: Boolean?) { savedDataFlag = flag }

    @JvmStatic
    fun saveParameters(context: Context, parameters: ApiLocationParameters?) {
        val path = FileCache.buildCachePath("apiLocationSavedData")
        SourceLogger.log("CACHE", "writeParameters $path")
        // An empty file is written when nothing could be serialized
        val data = StorageUtils.serialize(parameters).orEmpty()
        StorageUtils.writeInternalFile(context, data, path)
    }

    fun loadParameters(context: Context): ApiLocationParameters? {
        val path = FileCache.buildCachePath("apiLocationSavedData")
        SourceLogger.log("CACHE", "readApiLocations $path")
        val data = StorageUtils.readInternalFile(context, path)
        // An empty read, including the empty file that saveParameters writes when serialization
        // yields nothing, returns null without attempting to deserialize.
        return if(data.isNotEmpty()){
            StorageUtils.deserialize<ApiLocationParameters>(data)
        } else null
    }

}
