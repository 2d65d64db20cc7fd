/*
 * Places filter inputs into three containers (header, sticky and dependant) and keeps a see-more
 * button that toggles the dependant one. setFields stores the non-global fields and then calls the
 * subclass hooks onFieldsBound and onDependentsUpdated. The base versions of both hooks throw, so
 * subclasses must override them. updateContainers then redistributes every input by key and sets
 * each container's visibility and the button. registerField binds a field to its input and clears
 * and hides each input that depends on it.
 */
package pl.velvolin.logic.parameters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.ViewUtils
import pl.norravia.android.util.ViewUtils2
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.widgets.inputs.api.InputBase

open class ParameterInputsManager(
    layout: View,
    protected val fragment: Fragment,
    protected val context: Context
) {

    companion object {
        /**
         * Only "sort_by" goes in the header container.
         */
        private val headerParamKeys = arrayOf("sort_by")
        /**
         * These keys go to the sticky container, but only when hasCarFilters holds.
         */
        private val carParamKeys = arrayOf(
            "filter_enum_model",
            "filter_enum_car_body",
            "filter_float_year",
            "filter_float_motor_year",
            "filter_enum_petrol",
            "filter_float_price",
            "filter_enum_price",
            "currency"
        )
        /**
         * If any input key is in this set, the keys in carParamKeys become sticky. For example,
         * inputs "filter_enum_model" and "filter_float_price" both go sticky, while
         * "filter_float_price" alone goes to the dependant container.
         */
        private val carFilterKeys = setOf(*
            arrayOf(
                "filter_enum_model",
                "filter_float_year",
                "filter_float_motor_year",
                "filter_float_milage",
                "filter_float_mileage",
                "filter_enum_car_body",
                "filter_enum_petrol",
                "filter_enum_fuel_type",
                "filter_float_engine_volume"
            )
        )
    }

    private val headerContainer: ViewGroup = layout.findViewById(R.id.header_parameters_container)
    private val stickyContainer: ViewGroup = layout.findViewById(R.id.sticky_parameters_container)
    private val dependantContainer: ViewGroup = layout.findViewById(R.id.dependant_parameters_container)
    private val seeMoreButton: Button = layout.findViewById(R.id.see_more_params_button)
    protected val formFields: LinkedHashMap<String, InputBase> = linkedMapOf()
    protected val parameterFields: HashMap<String, ApiParameterField> = hashMapOf()

    init {
        // Toggling flips between VISIBLE and GONE, then updateSeeMoreState relabels the button to
        // match.
        seeMoreButton.setOnClickListener {
            dependantContainer.toggleVisibility()
            updateSeeMoreState()
        }
    }

    protected fun addField(field: ApiParameterField, input: InputBase) {
        // The input's visibility follows field.visible; a later input under the same key replaces
        // the earlier one in formFields.
        ViewUtils.setVisibilityAll(field.visible, input)
        input.parameterField = field
        formFields[field.key] = input
    }

    fun fillFieldValues(fields: Map<String, ApiParameterField>) {
        for (field in fields.values) {
            formFields[field.key]?.let { input ->
                field.value = input.value
            }
        }
    }

    fun getInput(key: String): InputBase? = formFields[key]

    open fun registerField(field: ApiParameterField) {
        parameterFields[field.key] = field
        formFields[field.key]?.let { input ->
            input.parameterField = field
            // Each dependent input is cleared and hidden through notifyDependent, which subclasses
            // may override.
            for (depKey in input.dependentFields) {
                notifyDependent(field, depKey)
            }
        }
    }

    fun setFields(fields: List<ApiParameterField>) {
        // Only the container and field map are reset here; formFields keeps its inputs, and
        // distributeFormFields re-adds them all.
        dependantContainer.removeAllViews()
        parameterFields.clear()
        for (field in fields) {
            if (!field.global) {
                parameterFields[field.key] = field
            }
        }
        onFieldsBound()
        onDependentsUpdated()
        updateContainers()
    }

    open fun notifyDependent(parent: ApiParameterField, dependentField: String) {
        formFields[dependentField]?.apply {
            onClearClicked()
            hide()
        }
    }

    protected open fun onDependentsUpdated() {
        throw NullPointerException()
    }

    protected open fun onFieldsBound() {
        throw NullPointerException()
    }

    private fun updateContainers() {
        distributeFormFields()
        val headerHasChildren = headerContainer.childCount > 0
        val stickyHasChildren = stickyContainer.childCount > 0
        val dependantHasChildren = dependantContainer.childCount > 0
        ViewUtils2.setVisible(headerContainer, headerHasChildren)
        ViewUtils2.setVisible(stickyContainer, stickyHasChildren)
        // Once visible, the dependant container stays visible; otherwise it is shown only when
        // there are dependant inputs and no sticky ones. For example, 2 sticky and 3 dependant
        // inputs with the container hidden leave it hidden and show the button reading see more.
        ViewUtils2.setVisible(
            dependantContainer,
            ViewUtils2.isVisible(dependantContainer) || !stickyHasChildren && dependantHasChildren
        )
        if (stickyHasChildren && dependantHasChildren) {
            ViewUtils2.showView(seeMoreButton)
            updateSeeMoreState()
        } else {
            ViewUtils2.hideView(seeMoreButton)
        }
    }

    private fun distributeFormFields() {
        headerContainer.removeAllViews()
        stickyContainer.removeAllViews()
        dependantContainer.removeAllViews()
        // Checked once before the loop, so the decision applies to all car keys alike.
        val hasCarFilters = formFields.keys.any { carFilterKeys.contains(it) }
        for ((key, field) in formFields) {
            when {
                headerParamKeys.contains(key) -> headerContainer.addView(field)
                carParamKeys.contains(key) && hasCarFilters -> stickyContainer.addView(field)
                else -> dependantContainer.addView(field)
            }
        }
    }

    private fun updateSeeMoreState() {
        if (ViewUtils2.isVisible(dependantContainer)) {
            seeMoreButton.setText(R.string.filters_hide)
            dependantContainer.visibility = View.VISIBLE
        } else {
            seeMoreButton.setText(R.string.filters_see_more)
            dependantContainer.visibility = View.GONE
        }
    }
}
