/*
 * Edits the search filters held in a map from field key to ApiParameterField. The map starts from
 * copies of the caller's fields and is returned through the params callback when the user saves.
 * Category and distance have their own choosers. The remaining fields are built by a
 * SearchDependantParametersController, which reads the same map through a ParameterSource. Every
 * change starts a background GetTotalAdsTask on a copy of the map, and a newer count cancels an
 * older one. Category changes, whether from the chooser, from the category screen or from a
 * suggestion, all go through categoryListener, so fields are rebuilt before the count.
 */
package pl.velvolin.filtering

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.startup.prefs.AppPreferences
import com.sirmamobile.prodavalnik.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import pl.norravia.android.util.AsyncTaskUtils
import pl.norravia.android.util.ViewUtils2
import pl.velvolin.data.AdsTotal
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.data.fields.openapi.CategoryApiParameterField
import pl.velvolin.helpers.DeliveryCategoriesHelper
import pl.velvolin.logic.tasks.GetTotalAdsTask
import pl.velvolin.widgets.inputs.api.CategoryInputChooser
import pl.velvolin.widgets.inputs.api.GenericInputBase
import pl.velvolin.widgets.inputs.api.InputChooser
import pl.velvolin.logic.search.SearchDependantParametersController
import pl.velvolin.logic.Categories
import pl.velvolin.data.category.SimpleCategory
import pl.velvolin.routing.Routing
import pl.velvolin.logic.SearchFieldsHelper
import pl.velvolin.widgets.inputs.api.callbacks.ParameterChangeListener
import pl.velvolin.widgets.inputs.api.callbacks.ParameterSelectListener
import pl.velvolin.widgets.inputs.api.callbacks.ParameterSource
import java.io.Serializable

/**
 * The search filters: category, distance and the other parameters of the search. Every change
 * counts the matching ads again; the save button hands the filters back to the activity.
 */
@AndroidEntryPoint
class AdsFilteringFragment : Hilt_AdsFilteringFragment() {

    /** Set by Hilt through AdsFilteringFragmentFieldInjector. */
    lateinit var configurationPreference: AppPreferences

    /**
     * A new helper is built from the preferences on each access.
     */
    internal val deliveryCategoriesHelper: DeliveryCategoriesHelper
        get() = DeliveryCategoriesHelper(configurationPreference)

    /**
     * Safe deal counts as enabled only for the Polish version of the configuration.
     */
    internal val isSafedealEnabled: Boolean
        get() = configurationPreference.isPolishVersion()

    /** Categories whose ads may be sent by delivery; fetched once when safe deal is on. */
    internal var eligibleCategoryIds: List<Int>? = null

    val lifecycleActivity: FragmentActivity?
        get() = activity

    /**
     * This one map is what the controller reads, what gets counted, saved and handed back. Changes
     * to it are therefore seen everywhere without a copy.
     */
    private var params = HashMap<String, ApiParameterField>()
    private var paramsCallback: ((HashMap<String, ApiParameterField>) -> Unit)? = null

    private lateinit var categoryView: CategoryInputChooser
    private lateinit var distanceView: InputChooser
    private var paramsContainer: LinearLayout? = null
    private var saveButton: Button? = null
    private var totalView: TextView? = null

    /**
     * At most one count is kept. Starting a new one cancels the previous one first.
     */
    private var totalTask: GetTotalAdsTask? = null

    /** Builds the inputs of the category's parameters into the parameter containers. */
    private var parametersController: SearchDependantParametersController? = null
    private var lastSelectedPosition = 0
    private var searchId: String? = null
    private var isSearchObserved = false

    /**
     * The fields are rebuilt for the new category before the count, so the count includes that
     * category's parameters.
     */
    private val categoryListener = object : ParameterChangeListener {
        override fun onParameterChanged(parameter: ApiParameterField?) {
            applyCategoryChange()
            fetchTotalAds()
        }
    }

    fun setParamsCallback(callback: (HashMap<String, ApiParameterField>) -> Unit) {
        paramsCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        val saved = (savedInstanceState ?: arguments)?.getSerializable(KEY_PARAMS) as? HashMap<String, ApiParameterField>
        // The screen edits copies, so backing out leaves the caller's filters as they were.
        saved?.forEach { (key, field) -> params[key] = field.getCopy() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_ads_filtering, container, false)
        categoryView = view.findViewById(R.id.categoryChooser)
        distanceView = view.findViewById(R.id.distanceChooser)
        paramsContainer = view.findViewById(R.id.filterParams)
        totalView = view.findViewById(R.id.adsCount)
        saveButton = view.findViewById<Button>(R.id.saveButton).apply {
            // The caller receives the live map, not a copy.
            setOnClickListener { paramsCallback?.invoke(params) }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The controller needs the view, so it can only be built here. It is dropped again in
        // onDestroyView.
        parametersController = SearchDependantParametersController(
            view,
            this,
            requireContext(),
            object : ParameterSelectListener {
                override fun onParameterSelected(parameter: ApiParameterField?) {
                    // A parameter picked in one of the controller's inputs triggers a new count.
                    fetchTotalAds()
                }
            },
            listOf(AdsFilteringParameterChangeListener(this)),
            object : ParameterSource {
                override val parameters: Map<String, ApiParameterField>
                    get() = params
            }
        )
        // Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { onParametersReady() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // HashMap is Serializable, so the whole map, with the user's current edits, is stored.
        outState.putSerializable(KEY_PARAMS, params as Serializable)
    }

    override fun onDestroyView() {
        // Stops a count still running for this view before the view references are cleared.
        cancelPostController()
        parametersController = null
        paramsContainer = null
        saveButton = null
        totalView = null
        super.onDestroyView()
    }

    /** Stops a count still running for earlier filters. */
    internal fun cancelPostController() {
        // cancel(true) also interrupts the task's thread if it is already running.
        totalTask?.cancel(true)
        totalTask = null
    }

    /** Puts the filters' values into their views. */
    internal fun restoreChooserValues() {
        // A chooser whose key is missing from the map keeps its current value.
        params[KEY_CATEGORY]?.let { categoryView.setParameterField(it) }
        params[KEY_DISTANCE]?.let { distanceView.setParameterField(it) }
    }

    internal fun setupCommonChoosers() {
        categoryView.addOnChangeListener(categoryListener)
        categoryView.setClickListener {
            // With no category chosen, "0" is passed as the current category, together with the
            // search query if there is one.
            Routing.openCategoryFilteringForResult(this, getString(R.string.category), params[KEY_CATEGORY]?.value ?: "0", params["query"]?.value)
        }
        distanceView.addOnChangeListener(AdsFilteringParameterChangeListener(this))
    }

    /** Shows the parameters of the chosen category; the delivery filter only for eligible ones. */
    internal fun applyCategoryChange() {
        // Does nothing before onViewCreated or after onDestroyView, when there is no controller.
        val controller = parametersController ?: return
        // A shallow snapshot of the map taken before the new category's fields replace entries
        // with the same keys, so their old values can be carried over.
        val previous = HashMap(params)
        // The new category's fields replace any entry under the same key and are made visible.
        SearchFieldsHelper.getFieldsForCategory(Categories.getCategoryParams(params[KEY_CATEGORY]?.value)).forEach {
            it.visible = true
            params[it.key] = it
        }
        transferValues(params, previous)
        val categoryId = params[KEY_CATEGORY]?.value?.toIntOrNull()
        // Category and distance are left out because they have their own choosers. Delivery is
        // shown only when safe deal is on and the numeric category is listed. For example, with
        // eligible ids [5, 7], category "7" shows it, category "3" hides it, and a missing list or
        // a non-numeric id hides it.
        controller.setFields(
            params.values
                .filter { it.key != KEY_CATEGORY && it.key != KEY_DISTANCE && it.isVisible }
                .filter { it.key != KEY_DELIVERY || (isSafedealEnabled && eligibleCategoryIds?.contains(categoryId) == true) }
        )
        // Runs after the fields are rebuilt, so the currency field it looks up belongs to the new
        // set.
        updateCurrencyVisibility()
    }

    /**
     * A choice made on the multiple-choice screen replaces its field and counts the ads again; a
     * category picked on the category screen brings in its parameters the same way.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_MULTI_CHOICE && resultCode == Activity.RESULT_OK) {
            // Without a field in the result, the method returns early and skips the category
            // branch too.
            val field = data?.getSerializableExtra("field") as? ApiParameterField ?: return
            params[field.key] = field
            parametersController?.registerField(field)
            fetchTotalAds()
        }
        // This branch is checked on its own, so it runs for any request code. It acts only when
        // the request code matches and both the category and the field are present.
        val category = data?.getParcelableExtra<SimpleCategory>(CategoryFilteringActivity.RESULT_CATEGORY)
        val field = params[KEY_CATEGORY] as? CategoryApiParameterField
        // If the map has no category field, or the field is not a CategoryApiParameterField, the
        // chosen category is ignored.
        if (requestCode == CategoryFilteringActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK && category != null && field != null) {
            SearchFieldsHelper.applyCategory(field, category, data?.getParcelableArrayListExtra<SimpleCategory>(CategoryFilteringActivity.RESULT_CATEGORY_PARENTS))
            categoryView.setParameterField(field)
            // Goes through categoryListener so the fields are rebuilt and the ads counted, just as
            // for a choice made in the chooser.
            categoryListener.onParameterChanged(field)
        }
    }

    internal fun showSearchForm() {
        view?.let { ViewUtils2.showView(it) }
        fetchTotalAds()
    }

    private fun fetchTotalAds() {
        // A running or finished task that reports no change in the filters means this exact set
        // has already been counted. If there is no task, a count always starts.
        if (totalTask?.isParamsChanged(params) == false) {
            return
        }
        cancelPostController()
        // The task gets its own copy of the map, so edits made during the count do not change the
        // request.
        totalTask = GetTotalAdsTask(AdsFilteringTotalListener(this), HashMap(params)).also {
            AsyncTaskUtils.executeParallel(it)
        }
    }

    /** The currency choice only matters while a price is set. */
    private fun updateCurrencyVisibility() {
        // Any field whose key contains "price" and whose value is non-empty shows the currency.
        // For example, price_from set to "100" shows it, while all price fields empty hide it.
        val hasPrice = params.filterKeys { it.contains("price") }.values.any { !it.value.isNullOrEmpty() }
        parametersController?.getInput(KEY_CURRENCY)?.let { ViewUtils2.setVisible(it, hasPrice) }
    }

    private fun onCategorySuggestionSelected(suggestion: AdsTotal.CategorySuggestion, index: Int) {
        // If the map has no category field yet, one is created and added before the suggestion is
        // applied.
        val field = params[KEY_CATEGORY] ?: CategoryApiParameterField(KEY_CATEGORY, getString(R.string.category)).also {
            params[KEY_CATEGORY] = it
        }
        field.value = suggestion.categoryId
        field.displayValue = suggestion.name
        categoryView.setParameterField(field)
        categoryListener.onParameterChanged(field)
    }

    /** Clears the category, so the search widens and its chooser can be used again. */
    private fun launchCategoryPickerFromSuggestion() {
        // If there is no category field, nothing is cleared.
        params[KEY_CATEGORY]?.let { field ->
            field.value = null
            field.displayValue = null
            categoryView.setParameterField(field)
            categoryListener.onParameterChanged(field)
        }
    }

    private fun showTotal(count: Int) {
        // The plural form is chosen by count, and the same number fills the text.
        totalView?.text = resources.getQuantityString(R.plurals.ads_filtering_total, count, count)
    }

    companion object {
        private const val KEY_PARAMS = "PARAMS"
        private const val KEY_CATEGORY = "category_id"
        private const val KEY_DISTANCE = "distance"
        private const val KEY_CURRENCY = "currency"
        private const val KEY_DELIVERY = "delivery"
        private const val REQUEST_MULTI_CHOICE = 1204

        /**
         * The caller's map goes into the arguments unchanged, and onCreate works on copies of its
         * fields.
         */
        fun newInstance(params: HashMap<String, ApiParameterField>) = AdsFilteringFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_PARAMS, params) }
        }

        /**
         * These companion functions let classes outside the fragment reach its private members and
         * state.
         */
        fun fetchTotalAdsOf(fragment: AdsFilteringFragment) = fragment.fetchTotalAds()

        fun updateCurrencyVisibilityOf(fragment: AdsFilteringFragment) = fragment.updateCurrencyVisibility()

        fun setLastSelectedPosition(fragment: AdsFilteringFragment, position: Int) {
            // The position is also shown as the total through the plural string.
            fragment.lastSelectedPosition = position
            fragment.showTotal(position)
        }

        fun setSearchId(fragment: AdsFilteringFragment, searchId: String?) {
            fragment.searchId = searchId
        }

        fun setSearchObserved(fragment: AdsFilteringFragment, observed: Boolean) {
            fragment.isSearchObserved = observed
        }

        fun getSearchIdOf(fragment: AdsFilteringFragment): String? = fragment.searchId

        fun getCategoryViewOf(fragment: AdsFilteringFragment): GenericInputBase = fragment.categoryView

        fun getDistanceViewOf(fragment: AdsFilteringFragment): InputChooser = fragment.distanceView

        fun getParamsOf(fragment: AdsFilteringFragment): HashMap<String, ApiParameterField> = fragment.params

        fun getCategoryListenerOf(fragment: AdsFilteringFragment): ParameterChangeListener = fragment.categoryListener

        fun onCategorySuggestionSelectedOf(
            fragment: AdsFilteringFragment,
            suggestion: AdsTotal.CategorySuggestion,
            index: Int
        ) = fragment.onCategorySuggestionSelected(suggestion, index)

        fun launchCategoryPickerFromSuggestionOf(fragment: AdsFilteringFragment) =
            fragment.launchCategoryPickerFromSuggestion()

        /**
         * Carries the values of the earlier fields over to the fields now under the same keys, so
         * a category change keeps what the user already chose.
         */
        @JvmStatic
        fun transferValues(fields: Map<String, ApiParameterField>, previous: Map<String, ApiParameterField>) {
            // Only keys present in both maps are considered. A field is left alone when it is the
            // same object as before, or when the old value was empty. For example, an old brand
            // value "x" is copied onto a new brand field, along with its display value.
            for ((key, old) in previous) {
                val field = fields[key] ?: continue
                if (field !== old && !old.value.isNullOrEmpty()) {
                    field.value = old.value
                    field.displayValue = old.displayValue
                }
            }
        }

        /** Fills the suggestion row with one button per suggested category. */
        @JvmStatic
        fun setCategorySuggestions(
            container: LinearLayout,
            categories: List<AdsTotal.CategorySuggestion>?,
            onCategoryClick: ((AdsTotal.CategorySuggestion, Int) -> Unit)?
        ) {
            // Old buttons are removed first. A null list therefore leaves the row empty.
            container.removeAllViews()
            val inflater = LayoutInflater.from(container.context)
            categories?.forEachIndexed { index, suggestion ->
                val button = inflater.inflate(R.layout.filter_category_suggestion_item, container, false) as TextView
                button.text = suggestion.name
                button.setOnClickListener {
                    // Each button passes its own suggestion and index, together with the row and
                    // the inflater.
                    CategorySuggestionClickLambda(suggestion, index, container, inflater, onCategoryClick).invoke()
                }
                container.addView(button)
            }
        }
    }
}
