/*
 * Wraps one EditText, made by the overridable createEditText and placed in the contents container.
 * Each text change clears the error, shows or hides the clear button and notifies change
 * listeners. Focus changes go to the FocusListener and the base focus notifications; losing focus
 * also runs validate(true) and reports the result to the ValidationListener. Validation always
 * uses fieldValidator, which the validator property and setValidator both set. The apply-named
 * helpers give Java callers setters without clashing with the property setters.
 */
package pl.velvolin.widgets.inputs.api

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import builder.StringCompositeValidator
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.data.openapi.parameters.Constraints
import pl.velvolin.widgets.inputs.InputMethod
import pl.velvolin.widgets.inputs.setInputMethod
import pl.velvolin.widgets.inputs.validation.ValidatedInput
import pl.velvolin.widgets.inputs.validation.validateApiView

/**
 * Labelled text field. The EditText sits in the contents container; typing clears a shown error
 * and notifies change listeners, and losing focus validates the value and tells the
 * [ValidationListener] the result.
 */
open class InputTextEdit @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : InputBase(context, attrs, defStyle), ValidatedInput {

    /** 1 gives the white field background, anything else the default one. */
    var fieldStyle = 0

    /**
     * createEditText runs during this class's init, so an override runs before its own class's
     * properties are initialized and must assign this field.
     */
    lateinit var editText: EditText
        protected set

    private var focusListener: FocusListener? = null
    private var validationListener: ValidationListener? = null
    private var watcher: TextWatcher? = null

    fun interface FocusListener {
        fun onFocusChanged(hasFocus: Boolean)
    }

    interface ValidationListener {
        fun onValidityChanged(valid: Boolean)
    }

    init {
        // Must come first, because the listeners below attach to editText.
        createEditText()
        editText.setOnFocusChangeListener { _, hasFocus ->
            focusListener?.onFocusChanged(hasFocus)
            if (hasFocus) {
                notifyFocusGained()
            } else {
                notifyFocusLost()
                // Validating with showError true also puts any error message on screen.
                validationListener?.onValidityChanged(validate(true))
            }
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                clearError()
                hideClearButton()
                // The clear button appears only while there is text, subject to
                // updateClearVisibility's own rules.
                if (!s.isNullOrEmpty()) updateClearVisibility()
                notifyOnChange()
            }
        })
        hideClearButton()
    }

    protected open fun createEditText() {
        editText = EditText(context)
        // The field takes the row's free width, so an empty one is not a sliver beside the clear button.
        editText.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        setContents(editText)
    }

    override var value: String?
        get() = editText.text.toString()
        set(value) {
            editText.setText(value ?: "")
            // Puts the caret after the text; "abc" leaves it at 3.
            editText.setSelection(editText.text.length)
        }

    override var validator: StringCompositeValidator?
        get() = fieldValidator
        set(value) {
            fieldValidator = value
        }

    /**
     * Named apart because the validator property's setter already has the JVM signature
     * setValidator.
     */
    @JvmName("applyValidator")
    fun setValidator(validator: StringCompositeValidator?) {
        fieldValidator = validator
    }

    override fun validate(showError: Boolean): Boolean = validateApiView(this, fieldValidator, showError)

    var inputType: InputMethod = InputMethod.NORMAL
        set(value) {
            field = value
            // Changing the property reconfigures the EditText straight away.
            editText.setInputMethod(value)
        }

    @JvmName("applyInputType")
    fun setInputType(inputMethod: InputMethod) {
        inputType = inputMethod
    }

    var textGravity: Int
        get() = editText.gravity
        set(value) {
            editText.gravity = value
        }

    /** Replaces the previously set watcher; null only removes it. */
    var textChangedListener: TextWatcher?
        get() = watcher
        set(value) {
            // Only the watcher set here is swapped; the built-in watcher from init stays attached.
            watcher?.let { editText.removeTextChangedListener(it) }
            watcher = value
            value?.let { editText.addTextChangedListener(it) }
        }

    @JvmName("applyTextChangedListener")
    fun setTextChangedListener(listener: TextWatcher?) {
        textChangedListener = listener
    }

    /**
     * Holds the ValidationListener told the result when focus is lost; the FocusListener is set
     * only through the overload below.
     */
    var onFocusListener: ValidationListener?
        get() = validationListener
        set(value) {
            validationListener = value
        }

    @JvmName("applyOnFocusListener")
    fun setOnFocusListener(listener: ValidationListener?) {
        validationListener = listener
    }

    /**
     * Sets a separate listener; it and the validation listener can both be set.
     */
    fun setOnFocusListener(listener: FocusListener?) {
        focusListener = listener
    }

    var title: String?
        get() = fieldTitle
        set(value) {
            fieldTitle = value
            setTitleText(value)
        }

    @JvmName("applyTitle")
    fun setTitle(title: String?) {
        this.title = title
    }

    override var isReadOnly: Boolean
        get() = super.isReadOnly
        set(value) {
            super.isReadOnly = value
            editText.isEnabled = !value
        }

    override fun setParameterField(field: ApiParameterField) {
        super.setParameterField(field)
        // Shows the title that the base set from the field.
        setTitleText(fieldTitle)
    }

    override fun applyConstraints(validator: Constraints) {
        // Only "integer" and "float" change the keyboard; any other type keeps the current one.
        when (validator.type) {
            "integer" -> inputType = InputMethod.DIGIT
            "float" -> inputType = InputMethod.FLOAT
        }
    }

    override fun onClearClicked() {
        // Emptying the text fires the watcher, so the error is cleared and listeners are told
        // before the base clear handling runs.
        editText.setText("")
        super.onClearClicked()
    }

    fun showError(error: String?) = setError(error)

    fun displayError(error: String?) = setError(error)

    fun showErrorMessage(error: String?) = setError(error)

    /** Empties the field and drops its error. */
    fun reset() {
        // The watcher already clears the error on this change; the explicit call keeps reset
        // clearing it on its own.
        value = ""
        clearError()
    }

    fun hasInputFocus(): Boolean = editText.hasFocus()

    fun focusInput() {
        editText.requestFocus()
    }

}
