package pl.velvolin.logic

import android.content.Context
import com.sirmamobile.prodavalnik.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import pl.velvolin.data.ParamFieldsController
import pl.velvolin.data.ParametersController
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.data.fields.openapi.CategoryApiParameterField
import pl.velvolin.data.fields.openapi.ValueApiParameterField
import pl.velvolin.data.openapi.parameters.ValueModel
import pl.velvolin.helpers.cache.FileCache
import pl.velvolin.helpers.l.ParametersControllerProvider
import pl.velvolin.logic.auth.ServiceLocator

/**
 * The search parameter definitions (kept in ParametersController and in the file cache) and the
 * search fields built from them.
 */
object ParameterHelper : KoinComponent {

    private const val CACHE_PATH = "parameters_definitions"
    private const val KEY_CURRENCY = "currency"

    private val parametersController: ParametersController get() = get()
    private val controllerProvider: ParametersControllerProvider get() = get()

    @JvmStatic
    val instance: ParameterHelper
        get() = this

    /**
     * Restores the cached definitions, without going to the network.
     */
    @JvmStatic
    fun initialize(context: Context) {
        if (!parametersController.hasParameters()) {
            FileCache.readParametersDefinitions(context, CACHE_PATH, 0)?.let { parametersController.definitions = it }
        }
    }

    /**
     * Makes sure definitions are loaded: from the cache, else from the API. Throws when they can't
     * be fetched.
     */
    @JvmStatic
    fun load(context: Context) {
        initialize(context)
        if (!parametersController.hasParameters()) {
            updateParameters(context)
        }
    }

    /**
     * Fetches the definitions from the API, and keeps and caches them when their version differs
     * from the loaded one.
     */
    @JvmStatic
    fun updateParameters(context: Context) {
        val definitions = ServiceLocator.getRestApiClient().getParametersDefinitions()
        val version = definitions.version.orEmpty()
        if (!parametersController.hasParameters() || version.isEmpty() || version != UserManager.apiParametersVersion) {
            parametersController.definitions = definitions
            FileCache.writeParametersDefinitions(context, CACHE_PATH, definitions)
            UserManager.apiParametersVersion = version
        }
    }

    /**
     * New global search fields with default values (category "0").
     */
    @JvmStatic
    fun getDefaultSearchFields(context: Context): LinkedHashMap<String, ApiParameterField> =
        LinkedHashMap(ParamFieldsController(context).fields)

    @JvmStatic
    fun getSearchFields(context: Context): LinkedHashMap<String, ApiParameterField> = getDefaultSearchFields(context)

    @JvmStatic
    fun buildSearchFields(context: Context): LinkedHashMap<String, ApiParameterField> = getDefaultSearchFields(context)

    /**
     * A copy of the current search's query field.
     */
    @JvmStatic
    fun getQueryField(context: Context): ApiParameterField = controllerProvider.getCurrentController().query.copy

    /**
     * A copy of the current search's category field.
     */
    @JvmStatic
    fun getCategoryField(context: Context): CategoryApiParameterField =
        controllerProvider.getCurrentController().category.copy as CategoryApiParameterField

    /**
     * A new category field set to the root category "0".
     */
    @JvmStatic
    fun createCategoryField(context: Context): CategoryApiParameterField =
        CategoryApiParameterField(ParamFieldsController.KEY_CATEGORY, context.getString(R.string.category)).apply {
            value = "0"
        }

    /**
     * A new currency field offering the loaded currencies, set to the default one.
     */
    fun createCurrencyField(context: Context): ValueApiParameterField =
        ValueApiParameterField(KEY_CURRENCY, context.getString(R.string.currency)).apply {
            allowedValues = parametersController.currencies.map { ValueModel(it.symbol, it.code) }
            value = parametersController.defaultCurrency?.code.orEmpty()
        }

    /**
     * The search distances of the loaded definitions, as the distance field offers them ("+ 10 km").
     */
    @JvmStatic
    fun distanceValues(context: Context): List<ValueModel> = parametersController.distances
        .map { ValueModel("+ ${it.value} ${context.getString(R.string.km)}", it.value.toString()) }

    /**
     * The number of category filters with a value; query, category, location, distance and sort
     * are global and not counted.
     */
    @JvmStatic
    fun countFilters(params: Map<String, ApiParameterField>): Int =
        params.values.count { !it.global && it.visible && !it.isEmpty }
}
