/*
 * Manages the inputs shown for a category's dependent parameters inside one container view.
 * setFields replaces the field map with the non-global fields and shows or hides the container. It
 * then calls the subclass's setupLayout, reveals empty inputs whose parent fields are present, and
 * re-adds every input to the container in map order. Fields and inputs sit in two maps linked by
 * key, and the other methods read or fill them for errors, values and validation and report fields
 * to an optional listener.
 */
package pl.velvolin.logic.parameters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.syletia.posting.ParameterField
import com.sirmamobile.prodavalnik.R
import pl.velvolin.data.fields.ValueParameterField
import pl.velvolin.interfaces.ParameterFieldListener
import pl.velvolin.widgets.inputs.InputBase
import pl.velvolin.widgets.inputs.api.callbacks.ParameterChangeListener

abstract class BaseParametersController(
    layout: View,
    protected val fragment: Fragment,
    protected val context: Context
) {
    private val container: ViewGroup = layout.findViewById(R.id.dependant_parameters_container)
    /**
     * Keyed by getKey(isPostAd); insertion order is the order in which inputs are added to the
     * container.
     */
    protected val inputs: LinkedHashMap<String, InputBase> = linkedMapOf()
    /**
     * Keyed by getKeyOrPostKey(isPostAd); fields whose key is null are not stored.
     */
    protected val parameterFields: HashMap<String, ParameterField> = hashMapOf()
    private var listener: ParameterFieldListener? = null
    var selectedCategory: String? = null
    var valueHandler: ParameterChangeListener? = null

    protected abstract val isPostAd: Boolean

    protected abstract fun setupLayout()

    protected fun focusContainer() {
        container.requestFocus()
    }

    /**
     * Adds an entry for each input that has an error, replacing any existing entry under the same
     * key.
     */
    fun collectErrors(errors: MutableMap<String, String>) {
        for ((key, value) in inputs) {
            if (value.hasError()) {
                errors.put(key, value.getError())
            }
        }
    }

    fun applyFieldValues(fields: Map<String, ParameterField>) {
        for (field in fields.values) {
            inputs[field.getKey(isPostAd)]?.let { input ->
                field.setValue(input.getValue())
            }
        }
    }

    fun getInput(key: String): InputBase? = inputs[key]
    

    /**
     * -1 means no offset yet. With initial -1 and error inputs at tops 40 and 10 in a container at
     * top 100, the result is 110. Every input loses focus, errored or not.
     */
    fun findTopOffset(initial: Int): Int {
        var minTop = initial
        val containerTop = container.top
        for (input in inputs.values) {
            if (input.hasError() && (minTop == -1 || minTop > input.top + containerTop)) {
                minTop = input.top + containerTop
            }
            input.clearFocus()
        }
        return minTop
    }

    fun showErrors(errors: Map<String, String>) {
        for ((key, value) in errors) {
            var targetKey = key
            // Keys with an index, such as "price[from]", are matched to the input "price"; errors
            // with no matching input are dropped.
            if (targetKey.contains("[")) {
                targetKey = targetKey.substring(0, targetKey.indexOf("[", 0))
            }
            inputs[targetKey]?.setError(value)
        }
    }

    fun addField(field: ParameterField) {
        field.getKeyOrPostKey(isPostAd)?.let { key ->
            parameterFields[key] = field
        }
        inputs[field.getKey(isPostAd)]?.let { input ->
            input.parameterField = field
        }
    }

    private fun addInputsToContainer() {
        container.removeAllViews()
        for (input in inputs.values) {
            container.addView(input)
        }
    }

    fun setListener(listener: ParameterFieldListener?) {
        this.listener = listener
    }

    /**
     * Tells the listener that the user is done with the field, e.g. cleared it.
     */
    protected fun notifyFieldDone(field: ParameterField) {
        listener?.onParameterField(field)
    }

    /**
     * Hands every current field to the listener, so it sees the values entered so far.
     */
    protected fun notifyFieldsChanged() {
        parameterFields.values.forEach { listener?.onParameterField(it) }
    }

    fun setFields(fields: List<ParameterField>) {
        container.removeAllViews()
        parameterFields.clear()
        val filteredFields = fields.filter { !it.isGlobal() }
        filteredFields.forEach { field ->
            field.getKeyOrPostKey(isPostAd)?.let { key ->
                parameterFields[key] = field
            }
        }
        container.visibility = if (parameterFields.size > 0) View.VISIBLE else View.GONE
        setupLayout()
        resetDependentFields()
        addInputsToContainer()
    }

    private fun resetDependentFields() {
        for (field in parameterFields.values) {
            if (field !is ValueParameterField) continue
            // Runs once per parent id found among the current fields; resetEmptyInput only makes
            // an input visible, so repeats do no more.
            for (depKey in field.getValues().forParents.keys) {
                if (findFieldById(depKey) != null) {
                    resetEmptyInput(field)
                }
            }
        }
    }

    private fun findFieldById(id: String): ParameterField? =
        parameterFields.values.firstOrNull { it.getId() == id }

    private fun resetEmptyInput(field: ParameterField) {
        if (field.getValue().isNullOrEmpty()) {
            inputs[field.getKey(isPostAd)]?.makeVisible()
        }
    }

    fun validate(): Boolean {
        var isValid = true
        for (input in inputs.values) {
            // Non-short-circuit and, so every input is validated even after one fails.
            isValid = isValid and input.validate(false)
        }
        return isValid
    }
}
