/*
 * Stores and loads serialized objects in app storage under paths prefixed with the selected
 * country, the language path and the site domain. Each typed read or write creates a new
 * TypedFileCache subclass for that call, and that class resolves the full path through
 * buildCachePath. So the same short path key always maps to the same file for the current country,
 * language and site. Categories with colors skip that class and use StorageUtils directly, with no
 * age check. Both settings are injected lazily from Koin, so Koin must be started before any path
 * is built.
 */
package pl.velvolin.helpers.cache

import android.content.Context
import format.LocaleFormatter
import com.syletia.posting.ParameterField
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norravia.android.util.StorageUtils
import pl.velvolin.config.AppConfig
import pl.velvolin.data.NewAdvertPhoto
import pl.velvolin.data.openapi.parameters.ParametersDefinitionsModel
import pl.velvolin.helpers.SourceLogger
import pl.velvolin.logic.CategoriesWithColors
import java.io.IOException
import java.io.Serializable

object FileCache : KoinComponent {
    private val appConfig: AppConfig by inject()
    private val pathProvider: LocaleFormatter by inject()

    @JvmStatic
    fun readParameterFields(context: Context, path: String, maxAge: Int): Map<String, ParameterField>? {
        return ParameterFieldMapCache().read(context, path, maxAge)
    }

    @JvmStatic
    fun readAdvertPhotos(context: Context, path: String, maxAge: Int): List<NewAdvertPhoto>? {
        return AdvertPhotoListCache().read(context, path, maxAge)
    }

    @JvmStatic
    fun deleteCache(context: Context, path: String) {
        StorageUtils.deleteInternalFile(context, buildCachePath(path))
    }

    @JvmStatic
    fun writeParameterFields(context: Context, path: String, fields: Map<String, ParameterField>?) {
        // A map that is already Serializable is passed through as is. Any other map is copied into
        // a LinkedHashMap, which is Serializable and keeps the entry order. A null map stays null.
        ParameterFieldMapCache().write(context, path, fields as? Serializable ?: fields?.let { LinkedHashMap(fields) })
    }

    @JvmStatic
    fun writeAdvertPhotos(context: Context, path: String, photos: List<NewAdvertPhoto>?) {
        // A list that is not Serializable is copied into an ArrayList so it can be serialized.
        AdvertPhotoListCache().write(context, path, photos as? Serializable ?: photos?.let { ArrayList(photos) })
    }

    /**
     * The parts are joined with no separators. For example, a domain "a.b.c" becomes "a_b_c", and
     * the result is country + language path + "a_b_c" + path. Changing the country or language
     * therefore points every read at a different file.
     */
    fun buildCachePath(path: String): String {
        val countryLocation = appConfig.selectedCountry
        val locale = pathProvider.getLangPath()
        val configName = appConfig.countryConfig.site.domain.replace("\\.".toRegex(), "_")
        return countryLocation + locale + configName + path
    }

    @Throws(IOException::class)
    fun readCategoriesWithColors(context: Context, path: String): CategoriesWithColors {
        val fullPath = buildCachePath(path)
        SourceLogger.log("CACHE", "readCategoriesWithColors $fullPath")
        // An unreadable or undeserializable file gives an empty CategoriesWithColors rather than
        // null.
        return StorageUtils.deserializeOrDefault(StorageUtils.readFile(context, fullPath), CategoriesWithColors())
    }

    fun readParametersDefinitions(context: Context, path: String, maxAge: Int): ParametersDefinitionsModel? {
        return ParametersDefinitionsCache().read(context, path, maxAge)
    }

    @Throws(IOException::class)
    fun writeCategoriesWithColors(context: Context, path: String, categoriesWithColors: CategoriesWithColors) {
        val fullPath = buildCachePath(path)
        SourceLogger.log("CACHE", "writeCategoriesWithColors $fullPath")
        val string = StorageUtils.serialize(categoriesWithColors)
        // An empty serialization writes nothing, so any earlier file stays in place.
        if (!string.isNullOrEmpty()) {
            StorageUtils.writeFile(context, fullPath, string)
        }
    }

    fun writeParametersDefinitions(context: Context, path: String, parametersDefinitionsModel: ParametersDefinitionsModel?) {
        ParametersDefinitionsCache().write(context, path, parametersDefinitionsModel)
    }
}
