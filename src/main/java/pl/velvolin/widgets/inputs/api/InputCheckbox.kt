/*
 * Provides a checkbox input whose value is "1" or "" and whose text comes from the field label,
 * read as HTML with clickable links. The base constructor inflates the shared layout first; this
 * constructor then adds the checkbox layout to the contents container and binds the CheckBox.
 * Saved state pairs the base state with the checkbox's own state, and restore unpacks them in the
 * same order.
 */
package pl.velvolin.widgets.inputs.api

import android.content.Context
import android.os.Parcelable
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.R
import androidx.core.text.HtmlCompat
import builder.StringCompositeValidator
import pl.velvolin.data.fields.openapi.ApiParameterField

class InputCheckbox : InputBase {
    lateinit var checkBox: CheckBox
        private set

    var booleanValue: Boolean
        get() = checkBox.isChecked
        set(value) {
            checkBox.isChecked = value
        }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) : super(context, attrs, defStyle) {
        // Runs after the base constructor, so the contents container already exists to receive the
        // checkbox.
        inflateLayout()
    }

    private fun bindViews() {
        checkBox = findViewById(R.id.checkbox) as CheckBox
        // Each toggle notifies the change listeners and clears the shown error; only checking also
        // calls notifyInvalid.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                notifyInvalid()
            }
            notifyOnChange()
            clearError()
        }
        refreshField()
    }

    private fun inflateLayout() {
        inflateCheckboxLayout()
        bindViews()
    }

    private fun setTextToCheckbox(title: String?) {
        // A null title becomes empty text.
        checkBox.text = if (title != null) HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY) else SpannedString(title.orEmpty())
        // Lets links in the HTML text respond to taps.
        checkBox.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun inflateCheckboxLayout() {
        val layoutInflater = LayoutInflater.from(context)
        val checkboxLayout = layoutInflater.inflate(com.sirmamobile.prodavalnik.R.layout.widget_input_checkbox, null)
        setContents(checkboxLayout)
    }

    // A checked box maps to "1" and an unchecked one to an empty string, and the setter reads
    // both back the same way. Null, empty and "0" mean unchecked; any other string, such as "1",
    // checks the box.
    override var value: String?
        get() = if (checkBox.isChecked) "1" else ""
        set(value) {
            checkBox.isChecked = value != null && value != "" && value != "0"
        }

    override fun refreshField() {
        super.refreshField()
        // Uses fieldTitle, so a bound field with label "Terms" and unit "x" first shows "Terms
        // (x)".
        checkBox.text = fieldTitle?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
        checkBox.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus)
                notifyFocusGained()
            else
                notifyFocusLost()
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Expects the ViewState built by onSaveInstanceState; any other Parcelable makes the cast
        // fail.
        val (superState, checkboxState) = state as ViewState

        super.onRestoreInstanceState(superState)
        checkBox.onRestoreInstanceState(checkboxState)
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val checkboxState = checkBox.onSaveInstanceState()

        return ViewState(superState, checkboxState)
    }

    override fun setParameterField(field: ApiParameterField) {
        super.setParameterField(field)
        // Unlike the base binding, a null value is applied here too, which unchecks the box.
        setValue(field.value)
        // Replaces the text that refreshField set, so "Terms (x)" becomes "Terms", without the
        // unit.
        setTextToCheckbox(field.label)
    }

    fun setTitle(title: String?) {
        setTextToCheckbox(title)
    }

    fun setValidator(validator: StringCompositeValidator) {
        fieldValidator = validator
    }
}
