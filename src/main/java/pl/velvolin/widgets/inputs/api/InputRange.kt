/*
 * Binds two numeric text fields and a range slider to a RangeApiParameterField. Every accepted
 * edit in either field writes both bounds back to the field, clears the error, shows or hides the
 * clear button and notifies listeners. The binding flag suppresses that write-back while the
 * widget fills the fields itself. The slider works on indices into the field's range steps, and a
 * user drag puts the step texts into the fields, so it reaches the field through the same watcher
 * path. The slider reads paramField, so it can only appear after setParameterField or after
 * sliderEnabled is set with a field already bound.
 */
package pl.velvolin.widgets.inputs.api

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.google.android.material.slider.RangeSlider
import com.sirmamobile.prodavalnik.R
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.data.fields.openapi.RangeApiParameterField
import pl.velvolin.widgets.inputs.InputMethod
import pl.velvolin.widgets.inputs.setInputMethod

/**
 * "From" and "to" fields of a [RangeApiParameterField]. With [sliderEnabled] and a field that
 * lists its ranges, a slider over those steps fills both bounds.
 */
class InputRange @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : InputBase(context, attrs, defStyle) {

    private val fromInput = EditText(context)
    private val toInput = EditText(context)
    private val slider = RangeSlider(context)
    /**
     * True while the widget writes into the fields itself; onBoundChanged then returns at once, so
     * those writes neither reach the field nor fire listeners.
     */
    private var binding = false

    /**
     * Called after each accepted bound change with the fields' live texts (from, to).
     */
    var onValuesChanged: ((CharSequence, CharSequence) -> Unit)? = null

    var sliderEnabled = false
        set(value) {
            field = value
            // Visibility and thumb positions are worked out again at once, so turning the slider
            // on after binding still shows it.
            updateSlider()
        }

    init {
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        val row = LinearLayout(context)
        fromInput.hint = context.getString(R.string.from)
        toInput.hint = context.getString(R.string.to)
        listOf(fromInput, toInput).forEach {
            it.setInputMethod(InputMethod.FLOAT)
            // The getter builds a new watcher on each read, so each field gets its own instance.
            it.addTextChangedListener(boundWatcher)
            // Zero width with weight 1 makes the two fields share the row equally.
            row.addView(it, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        column.addView(row)
        column.addView(slider)
        slider.isVisible = false
        slider.addOnChangeListener { s, _, fromUser ->
            val steps = paramField?.ranges
            // Only drags write to the fields: updateSlider sets the values in code, which reports
            // fromUser false and so leaves typed bounds alone. For example, with steps
            // ["0","100","500"] and thumbs at 1 and 2, the fields get "100" and "500".
            if (fromUser && steps != null) {
                // A thumb index with no step gives "" rather than failing.
                fromInput.setText(steps.getOrNull(s.values[0].toInt()) ?: "")
                toInput.setText(steps.getOrNull(s.values[1].toInt()) ?: "")
            }
        }
        setContents(column)
        hideClearButton()
    }

    /**
     * This has a getter and no backing field, so init can read it even though it is declared
     * later.
     */
    private val boundWatcher: TextWatcher
        get() = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = onBoundChanged()
        }

    private fun onBoundChanged() {
        if (binding) return
        (paramField as? RangeApiParameterField)?.let {
            // Each bound is stored under the field key, a ':' and the bound's key constant, and
            // both are rewritten on every change.
            it.setValue("${it.key}:${RangeApiParameterField.KEY_FROM}", fromInput.text.toString())
            it.setValue("${it.key}:${RangeApiParameterField.KEY_TO}", toInput.text.toString())
        }
        clearError()
        hideClearButton()
        // The clear button stays hidden while both bounds are empty; otherwise
        // updateClearVisibility decides.
        if (fromInput.text.isNotEmpty() || toInput.text.isNotEmpty()) updateClearVisibility()
        notifyOnChange()
        onValuesChanged?.invoke(fromInput.text, toInput.text)
    }

    private fun updateSlider() {
        // A missing ranges list counts as empty, which keeps the slider hidden.
        val steps = paramField?.ranges.orEmpty()
        // A range needs at least two steps to pick between.
        slider.isVisible = sliderEnabled && steps.size > 1
        if (slider.isVisible) {
            slider.valueFrom = 0f
            slider.valueTo = (steps.size - 1).toFloat()
            slider.stepSize = 1f
            // Each thumb starts on the step whose text matches the typed bound; an unmatched
            // "from" starts at step 0.
            val from = steps.indexOf(fromInput.text.toString()).takeIf { it >= 0 } ?: 0
            // "To" must not be before "from", or it moves to the last step. With steps
            // ["10","20","30"], from "20" and to "10", from is 1 and the index 0 is rejected, so
            // to is 2.
            val to = steps.indexOf(toInput.text.toString()).takeIf { it >= from } ?: (steps.size - 1)
            slider.values = listOf(from.toFloat(), to.toFloat())
        }
    }

    /** The bounds as the field codes them ("from;to"); "" empties both. */
    override var value: String?
        get() = (paramField as? RangeApiParameterField)?.value
            ?: listOf(fromInput.text, toInput.text).joinToString(";")
        set(value) {
            // "5;9" fills from "5" and to "9"; "5" fills only "from"; null empties both.
            val parts = value?.split(";").orEmpty()
            // The outer flag is restored rather than cleared, so a set made while binding is
            // already on keeps suppressing the write-back.
            val wasBinding = binding
            binding = true
            fromInput.setText(parts.getOrNull(0) ?: "")
            toInput.setText(parts.getOrNull(1) ?: "")
            binding = wasBinding
            // Runs once after both fields are set, so the field gets the new pair together and
            // never a half-updated one.
            onBoundChanged()
        }

    override fun setParameterField(field: ApiParameterField) {
        // Loading the field's stored bounds must not write them back or notify listeners.
        binding = true
        super.setParameterField(field)
        setTitleText(fieldTitle)
        (field as? RangeApiParameterField)?.hashMapValue?.let {
            fromInput.setText(it[RangeApiParameterField.KEY_FROM] ?: "")
            toInput.setText(it[RangeApiParameterField.KEY_TO] ?: "")
        }
        binding = false
        // Runs after the texts are loaded, so the thumbs match the stored bounds.
        updateSlider()
    }

    /**
     * The JVM names keep these accessors from clashing with setReadOnly, which isReadOnly's setter
     * already uses.
     */
    var readOnly: Boolean
        @JvmName("readOnlyRange") get() = isReadOnly
        @JvmName("assignReadOnlyRange") set(value) {
            isReadOnly = value
        }

    override var isReadOnly: Boolean
        get() = super.isReadOnly
        set(value) {
            super.isReadOnly = value
            fromInput.isEnabled = !value
            toInput.isEnabled = !value
            slider.isEnabled = !value
        }

    override fun onClearClicked() {
        // Empties both bounds and pushes the empty pair to the field through onBoundChanged before
        // the base clear handling runs.
        value = ""
        super.onClearClicked()
    }
}
