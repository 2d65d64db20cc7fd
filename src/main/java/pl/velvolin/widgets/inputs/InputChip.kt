/*
 * Choice input that builds one Material Chip per key of a ValueParameterField's value map and
 * shows it inside the base input's contents container. Each chip's ChipCheckedListener adds or
 * removes its key in selectedValues. getValue joins those keys with semicolons. Selection changes
 * at group level are passed to valueChangeListener, and setReadOnly toggles whether the chips can
 * be checked.
 */
package pl.velvolin.widgets.inputs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.syletia.posting.ParameterField
import com.sirmamobile.prodavalnik.R
import pl.velvolin.data.fields.ValueParameterField

class InputChip(context: Context, attrs: AttributeSet? = null) : InputBase(context, attrs) {

    /**
     * Runs during construction, so contentsContainer from InputBase must already exist; the
     * inflated root is attached to it by hand.
     */
    private val chipGroup: ChipGroup = LayoutInflater.from(context)
            .inflate(R.layout.widget_input_chip, contentsContainer, false)
            .let { rootView ->
                val group = rootView.findViewById<ChipGroup>(R.id.chipGroup)
                contentsContainer.addView(rootView)
                group
            }

    init {
        clipChildren = false
    }

    override fun showIcon() {
        super.showIcon()
        updateTitle(if (parameterField == null) null else this.label)
    }

    var valueChangeListener: ((String) -> Unit)? = null

    /**
     * HashSet order is unspecified, so keys a and b may join as "b;a"; an empty selection gives
     * "".
     */
    override fun getValue() = selectedValues.joinToString(";")

    internal val selectedValues = HashSet<String>()

    var singleSelection: Boolean
        get() = chipGroup.isSingleSelection
        set(value) { chipGroup.isSingleSelection = value }

    override fun setParameterField(field: ParameterField) {
        val valueParamField = (field as? ValueParameterField)
        chipGroup.removeAllViews()
        selectedValues.clear()
        // When the field is not a ValueParameterField, no chips are built and the selection stays
        // empty, but the field still goes to super.
        valueParamField?.values?.keys?.forEach { k ->
            Chip(context).apply {
                id = generateViewId()
                layoutParams =  ChipGroup.LayoutParams(
                        ChipGroup.LayoutParams.WRAP_CONTENT,
                        ChipGroup.LayoutParams.WRAP_CONTENT
                )
                text = valueParamField.values.vals[k]
                // The listener is attached before check, so keys already in listValue reach
                // selectedValues.
                setOnCheckedChangeListener(ChipCheckedListener(k, this@InputChip, valueParamField))
                chipGroup.addView(this)
                if (valueParamField.listValue.contains(k)) {
                    chipGroup.check(id)
                }
            }
        }
        // This is installed after the loop, so the initial checks do not invoke
        // valueChangeListener.
        chipGroup.setOnCheckedChangeListener { _, _ ->
            valueChangeListener?.invoke(value)
        }
        super.setParameterField(field)
    }

    override fun setReadOnly(ro: Boolean) {
        super.setReadOnly(ro)
        chipGroup.isEnabled = !ro
        // This loop covers only chips that exist now; chips rebuilt by a later setParameterField
        // keep their default checkability.
        for (i in 0 until chipGroup.childCount) {
            (chipGroup.getChildAt(i) as? Chip)?.isCheckable = !ro
        }
    }
}
