/*
 * Edits a salary field through two digit-only amount boxes, a currency spinner beside them, a type
 * spinner and an arranged switch. Every text change, spinner selection and switch toggle runs
 * writeToField. That method builds a map from the widgets in valuesMap. Only when the map differs
 * from the field's own map does it store the map with its decoded display value, clear the error
 * and notify validators. setParameterField goes the other way: it fills both spinners from the
 * field's types and the injected currency map, then restores each widget from the field's map,
 * with binding set so that restore is not written back.
 */
package pl.velvolin.widgets.inputs

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.widget.SwitchCompat
import com.syletia.posting.ParameterField
import com.sirmamobile.prodavalnik.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import pl.velvolin.data.fields.AddingSalaryParameterField
import pl.velvolin.data.fields.RangeParameterField
import pl.velvolin.data.fields.SalaryParameterField
import pl.velvolin.data.parameters.DisplayValues

/**
 * Salary input: "from" and "to" amounts, the salary type offered by the field, the currency when
 * more than one is known, and an "arranged" switch. Every change writes the map of the
 * [SalaryParameterField] and its display value.
 */
class InputSalary @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : InputBase(context, attrs, 0), KoinComponent {

    /**
     * Currency codes as keys and shown names as values, resolved lazily from Koin under the
     * CURRENCY_MAP qualifier.
     */
    private val currencies: Map<String, String> by inject(named("CURRENCY_MAP"))

    private val fromInput = EditText(context)
    private val toInput = EditText(context)
    private val typeSpinner = Spinner(context)
    private val currencySpinner = Spinner(context)
    private val arrangedSwitch = SwitchCompat(context)
    /**
     * Type codes in spinner order, so a spinner position maps back to the code stored in the
     * field.
     */
    private var typeKeys: List<String> = emptyList()
    private var binding = false

    init {
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        val amounts = LinearLayout(context)
        fromInput.hint = context.getString(R.string.from)
        toInput.hint = context.getString(R.string.to)
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = writeToField()
        }
        listOf(fromInput, toInput).forEach {
            it.setInputMethod(InputMethod.DIGIT)
            it.addTextChangedListener(watcher)
            amounts.addView(it, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        amounts.addView(currencySpinner)
        column.addView(amounts)
        column.addView(typeSpinner)
        arrangedSwitch.text = context.getString(R.string.arranged)
        column.addView(arrangedSwitch)
        val selection = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = writeToField()
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        typeSpinner.onItemSelectedListener = selection
        currencySpinner.onItemSelectedListener = selection
        arrangedSwitch.setOnCheckedChangeListener { _, _ -> writeToField() }
        setContents(column)
        hideClearButton()
    }

    private fun valuesMap(): Map<String, String> {
        val map = HashMap<String, String>()
        map[RangeParameterField.KEY_FROM] = fromInput.text.toString()
        map[RangeParameterField.KEY_TO] = toInput.text.toString()
        // An empty adapter leaves no valid position, so getOrNull yields null and the type is
        // written as an empty string.
        map[AddingSalaryParameterField.KEY_TYPE] = typeKeys.getOrNull(typeSpinner.selectedItemPosition) ?: ""
        map[AddingSalaryParameterField.KEY_ARRANGED] = if (arrangedSwitch.isChecked) "arranged" else ""
        // The currency spinner lists currencies.values in the map's order, so its position indexes
        // the keys alike; with one currency or none the key is left out.
        if (currencies.size > 1) {
            currencies.keys.elementAtOrNull(currencySpinner.selectedItemPosition)?.let {
                map[SalaryParameterField.KEY_CURRENCY] = it
            }
        }
        return map
    }

    private fun writeToField() {
        // Changes made while binding come from the field itself, so they are not written back.
        if (binding) return
        val field = parameterField as? SalaryParameterField ?: return
        val map = valuesMap()
        // Avoids a write, error clearing and validator notification when the widgets already match
        // the field's map.
        if (map != field.hashMapValue) {
            field.setValue(map)
            // The display text is decoded from the field's map as read after setValue.
            field.displayValue = DisplayValues.decodeSalary(context, field.hashMapValue)
            clearError()
            notifyValidators()
        }
    }

    override fun getValue(): String? = parameterField?.value

    override fun setParameterField(parameterField: ParameterField) {
        binding = true
        (parameterField as? SalaryParameterField)?.let { field ->
            typeKeys = field.values.keys
            // Each type shows its label from field.values.vals, or the code itself when it has no
            // label.
            typeSpinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item,
                typeKeys.map { field.values.vals[it] ?: it }).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
            typeSpinner.visibility = if (typeKeys.isEmpty()) View.GONE else View.VISIBLE
            currencySpinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item,
                currencies.values.toList()).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
            // With a single currency there is nothing to choose, so the spinner is hidden.
            currencySpinner.visibility = if (currencies.size > 1) View.VISIBLE else View.GONE
            val map = field.hashMapValue
            fromInput.setText(map[RangeParameterField.KEY_FROM] ?: "")
            toInput.setText(map[RangeParameterField.KEY_TO] ?: "")
            // A stored code not in the list gives index -1, and the selection is then left as it
            // is.
            typeKeys.indexOf(map[AddingSalaryParameterField.KEY_TYPE]).takeIf { it >= 0 }?.let { typeSpinner.setSelection(it) }
            currencies.keys.indexOf(map[SalaryParameterField.KEY_CURRENCY]).takeIf { it >= 0 }?.let { currencySpinner.setSelection(it) }
            // Any non-empty stored arranged value turns the switch on.
            arrangedSwitch.isChecked = !map[AddingSalaryParameterField.KEY_ARRANGED].isNullOrEmpty()
        }
        super.setParameterField(parameterField)
        updateTitle(fieldTitle)
        binding = false
    }

    override fun setValue(str: String?) {
        // The field decodes its own coded value; the widget is rebound from it.
        parameterField?.let {
            // setValue rebinds through setParameterField, which sets binding, so a call arriving
            // during binding is ignored instead of recursing.
            if (!binding) {
                it.value = str
                setParameterField(it)
            }
        }
    }

    override fun setReadOnly(readOnly: Boolean) {
        super.setReadOnly(readOnly)
        // Every inner control follows the read-only state, not only the wrapper.
        listOf(fromInput, toInput, typeSpinner, currencySpinner, arrangedSwitch).forEach { it.isEnabled = !readOnly }
    }
}
