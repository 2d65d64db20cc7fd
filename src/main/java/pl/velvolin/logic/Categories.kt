package pl.velvolin.logic

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.startup.prefs.AppPreferences
import com.norravia.common.entity.Entity
import com.norravia.common.provider.EntityProvider
import com.sirmamobile.prodavalnik.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import pl.velvolin.data.ParametersController
import pl.velvolin.data.category.cmt.domain.GetCategoriesColorsUseCase
import pl.velvolin.data.category.cmt.domain.GetCategoriesUseCase
import pl.velvolin.data.category.cmt.model.Category
import pl.velvolin.data.category.cmt.model.PromoCategory
import pl.velvolin.helpers.Log
import pl.velvolin.helpers.cache.FileCache

/**
 * The category tree of the site: loaded from the file cache, else from the category service, and
 * kept in memory. The root category "0" (all ads) holds the top categories.
 */
object Categories : EntityProvider(), KoinComponent {

    private const val LOG_TAG = "Categories"
    private const val CACHE_PATH = "categories_with_colors"
    private const val ROOT_ID = GetCategoriesUseCase.ROOT_ID

    private val brandName: String by inject(named("brand_name"))
    private val parametersController: ParametersController by inject()
    private val appPreferences: AppPreferences by inject()

    private val strongColorResIds = intArrayOf(
        R.color.olx_blue_primary, R.color.olx_teal_primary, R.color.olx_yellow_primary, R.color.olx_red_primary
    )
    private val lightColorResIds = intArrayOf(
        R.color.olx_blue_light, R.color.olx_teal_light, R.color.olx_yellow_tint_light, R.color.olx_red_tint_light
    )

    /**
     * The loaded tree with the top categories' colours; null until loaded.
     */
    @Volatile
    var categoriesWithColors: CategoriesWithColors? = null
        private set

    /**
     * The loaded root categories; null until loaded.
     */
    val categories: List<Category>?
        get() = categoriesWithColors?.categories

    @JvmStatic
    val instance: Categories
        get() = this

    override fun getParentId(id: Int): Int =
        findCategory(get(), id.toString())?.parentId?.toIntOrNull() ?: 0

    override fun getCategoryId(id: Int): Int = id

    override fun fetchEntity(context: Context, id: String): Entity? = findCategory(context, id)

    /**
     * Loads the tree once: from the cache, else from the service.
     */
    @JvmStatic
    @Synchronized
    fun load(context: Context) {
        if (!categoriesWithColors?.categories.isNullOrEmpty()) {
            return
        }
        val cached = try {
            FileCache.readCategoriesWithColors(context, CACHE_PATH)
        } catch (e: Exception) {
            Log.debugWithThrowable(LOG_TAG, "no cached categories", e)
            null
        }
        if (cached != null && cached.categories.isNotEmpty()) {
            categoriesWithColors = cached
        } else {
            syncCategories(context)
        }
    }

    /**
     * Fetches the tree from the service, keeps it and writes it to the cache.
     */
    @JvmStatic
    @Synchronized
    fun syncCategories(context: Context) {
        val language = context.getString(R.string.cmt_language)
        val colors = try {
            get<GetCategoriesColorsUseCase>().invoke(brandName, language)
        } catch (e: Exception) {
            Log.debugWithThrowable(LOG_TAG, "no category colours", e)
            emptyMap()
        }
        val loaded = get<GetCategoriesUseCase>().invoke(brandName, language, colors)
        categoriesWithColors = loaded
        FileCache.writeCategoriesWithColors(context, CACHE_PATH, loaded)
    }

    /**
     * The "all ads" category followed by the top categories; empty when none can be loaded.
     */
    @JvmStatic
    fun getCategories(context: Context): List<Category> {
        loadQuietly(context)
        val root = categories?.firstOrNull() ?: return emptyList()
        return listOf(root.copy(children = emptyList())) + root.children
    }

    @JvmStatic
    fun findCategory(context: Context, id: String?): Category? {
        if (id.isNullOrEmpty()) {
            return null
        }
        loadQuietly(context)
        return findIn(categories, id)
    }

    override fun getCategory(context: Context, id: String): Category? = findCategory(context, id)

    @JvmStatic
    fun getCategoryById(context: Context, id: String?): Category? = findCategory(context, id)

    /**
     * Ads of job categories are shown without photos.
     */
    fun hidesPhotos(context: Context, categoryId: String?): Boolean = findCategory(context, categoryId)?.isJob == true

    /**
     * The parents of the category, top first, without the root and without the category itself.
     * Among categories with the same id, the one with the given name is taken.
     */
    @JvmStatic
    fun getParentsList(id: String?, name: String?): List<Pair<String, String>> {
        val path = findPath(categories, id, name) ?: findPath(categories, id, null) ?: return emptyList()
        return path.dropLast(1).filter { it.id != ROOT_ID }.map { it.id to it.name }
    }

    /**
     * The category whose parameter definitions apply: the category itself or its nearest parent
     * that a parameter lists; the category itself (or the root) when none does.
     */
    @JvmStatic
    fun resolveParametersCategory(category: String?): String {
        if (category.isNullOrEmpty()) {
            return ROOT_ID
        }
        val path = findPath(categories, category, null) ?: return category
        val definedIds = parametersController.params.values.asSequence()
            .flatMap { it.asSequence() }
            .flatMap { it.options.asSequence() }
            .flatMap { it.categories.asSequence() }
            .toHashSet()
        return path.asReversed().firstOrNull { definedIds.contains(it.id) }?.id ?: category
    }

    @JvmStatic
    fun resolveId(category: String?): String = resolveParametersCategory(category)

    @JvmStatic
    fun getCategoryParams(categoryId: String?): String = resolveParametersCategory(categoryId)

    /**
     * The first cached promoted category, or null when none are cached.
     */
    @JvmStatic
    fun promoCategory(context: Context): PromoCategory? = appPreferences.getPromoCategories()?.firstOrNull()

    /**
     * The strong colour of the given colour slot, to be dimmed for the category icon's background.
     */
    @JvmStatic
    @ColorInt
    fun dimmedColorRes(index: Int): Int = color(strongColorResIds, index)

    /**
     * The light colour of the given colour slot, for the category tile's ripple.
     */
    @JvmStatic
    @ColorInt
    fun nightAwareColorRes(index: Int): Int = color(lightColorResIds, index)

    private fun color(resIds: IntArray, index: Int): Int =
        ContextCompat.getColor(get<Context>(), resIds[Math.floorMod(index, resIds.size)])

    private fun loadQuietly(context: Context) {
        try {
            load(context)
        } catch (e: Exception) {
            Log.debugWithThrowable(LOG_TAG, "categories not loaded", e)
        }
    }

    private fun findIn(list: List<Category>?, id: String): Category? {
        list ?: return null
        for (category in list) {
            if (category.id == id) {
                return category
            }
            findIn(category.children, id)?.let { return it }
        }
        return null
    }

    private fun findPath(list: List<Category>?, id: String?, name: String?): List<Category>? {
        list ?: return null
        for (category in list) {
            if (category.id == id && (name == null || category.name == name)) {
                return listOf(category)
            }
            findPath(category.children, id, name)?.let { return listOf(category) + it }
        }
        return null
    }
}
