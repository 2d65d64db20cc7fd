/*
 * Chip input built on a chip group. setParameterField rebuilds the group with one checkable chip
 * per allowed value, tagged with its code. A toggle of any chip runs onChipToggled, which joins
 * the checked codes and writes them to the field. It then clears the error and notifies both the
 * base listeners and the optional value listener. Setting value checks chips from a coded string
 * with binding set, so that restore is not written back.
 */
package pl.velvolin.widgets.inputs.api

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.sirmamobile.prodavalnik.R
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.data.fields.openapi.ValueApiParameterField

/**
 * One chip per allowed value. The value is the checked codes joined with ';'; each toggle writes it
 * to the field and tells the change listeners.
 */
class InputChip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : InputBase(context, attrs, defStyle) {

    private val chipGroup: ChipGroup
    private var valueChangeListener: ((String) -> Unit)? = null
    private var binding = false

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.widget_input_chip, getContentsContainer(), false)
        chipGroup = contentView.findViewById(R.id.chipGroup)
        setContents(contentView)
        clipChildren = false
        hideClearButton()
    }

    var singleSelection: Boolean
        get() = chipGroup.isSingleSelection
        set(value) {
            chipGroup.isSingleSelection = value
        }

    fun setValueChangeListener(listener: ((String) -> Unit)?) {
        valueChangeListener = listener
    }

    private fun checkedChips(): List<Chip> =
        (0 until chipGroup.childCount).mapNotNull { chipGroup.getChildAt(it) as? Chip }.filter { it.isChecked }

    /**
     * Codes join in chip order, which follows the allowed values: with chips a, b and c, and c
     * then a checked, the value is "a;c".
     */
    override var value: String?
        get() = checkedChips().joinToString(";") { it.tag as String }
        set(value) {
            // Empty pieces are dropped, so "a;;b" checks a and b, and null or empty text unchecks
            // every chip.
            val codes = value?.split(";")?.filter { it.isNotEmpty() }.orEmpty()
            binding = true
            for (i in 0 until chipGroup.childCount) {
                (chipGroup.getChildAt(i) as? Chip)?.let { it.isChecked = codes.contains(it.tag) }
            }
            binding = false
        }

    override fun setParameterField(field: ApiParameterField) {
        // Old chips go first; a field that is not a ValueApiParameterField leaves the group empty.
        chipGroup.removeAllViews()
        (field as? ValueApiParameterField)?.allowedValues?.forEach { option ->
            val chip = Chip(context)
            // ChipGroup tracks checked chips by view id, so each chip needs its own.
            chip.id = generateViewId()
            chip.text = option.label
            chip.tag = option.getValue()
            chip.isCheckable = true
            chip.setOnCheckedChangeListener { _, _ -> onChipToggled() }
            chipGroup.addView(chip, ChipGroup.LayoutParams(ChipGroup.LayoutParams.WRAP_CONTENT, ChipGroup.LayoutParams.WRAP_CONTENT))
        }
        super.setParameterField(field)
        setTitleText(fieldTitle)
    }

    private fun onChipToggled() {
        if (binding) return
        // With no chip checked, the field and the listener both receive an empty string.
        val current = value ?: ""
        paramField?.value = current
        clearError()
        notifyOnChange()
        valueChangeListener?.invoke(current)
    }

    override var isReadOnly: Boolean
        get() = super.isReadOnly
        set(value) {
            super.isReadOnly = value
            for (i in 0 until chipGroup.childCount) {
                chipGroup.getChildAt(i).isEnabled = !value
            }
        }
}
