/*
 * Provides the shared base for the input widgets: a LinearLayout that inflates one common layout
 * and binds its optional title, counter, message, error, clear-button and suggestion views.
 * Subclasses put their own control into the contents container with setContents and override
 * value, refreshField and applyConstraints. A bound ApiParameterField is passed to change and
 * clear listeners. Validity, focus and clear events are forwarded to whichever single listener is
 * assigned.
 */
package pl.velvolin.widgets.inputs.api

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import builder.StringCompositeValidator
import com.gemius.sdk.R
import androidx.core.view.isVisible
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.data.openapi.parameters.Constraints
import pl.velvolin.widgets.inputs.api.callbacks.ParameterChangeListener
import pl.velvolin.widgets.inputs.api.callbacks.ParameterSelectListener

abstract class GenericInputBase : LinearLayout {
    protected var clearButtonView: View? = null
    protected var titleView: TextView? = null

    var suggestionsContainer: LinearLayout? = null
        protected set
    protected var fieldCounter: TextView? = null
    protected var messageView: TextView? = null
    protected var errorMessageView: TextView? = null

    protected var fieldValidator: StringCompositeValidator? = null
    protected var paramField: ApiParameterField? = null
    protected var validationResultInterface: ValidationResultListener? = null
    protected var statusChangeInterface: StatusChangeListener? = null
    protected var clearListener: ParameterSelectListener? = null
    open var fieldTitle: String? = null
    var fieldVisible = true
        protected set
    protected val onChangeListeners = hashSetOf<ParameterChangeListener>()
    open var isReadOnly = false

    val dependentFields = arrayListOf<String>()

    /**
     * Holds 1 after markValid and 0 after markInvalid; it starts at 1.
     */
    protected var mMarkState = 1

    /**
     * The getter returns the displayed text, or the string "null" when the layout has no error
     * view.
     */
    var error: String
        get() = errorMessageView?.text.toString()
        /**
         * Writing goes through setError, so null or an empty string clears the error.
         */
        @JvmName("assignError") set(value) = setError(value)

    protected var isClearable = true

    /**
     * Register a [ParameterChangeListener] notified when the parameter changes
     */
    fun addOnChangeListener(onChangeListener: ParameterChangeListener) {
        onChangeListeners.add(onChangeListener)
    }

    /**
     * Property initializers run before this body, so isClearable is already true when the
     * attributes are read and stays true if the attribute is absent.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        readStyledAttributes(context, attrs)
        inflateLayout()
    }

    private fun readStyledAttributes(context: Context, attrs: AttributeSet?) {
        val attributeArray = context.obtainStyledAttributes(
            attrs, pl.norravia.resources.R.styleable.CommonPostParams, 0, 0
        )
        // index 0 holds the clearable flag
        if (attributeArray.hasValue(0)) {
            isClearable = attributeArray.getBoolean(
                0,
                isClearable
            )
        }
        // The TypedArray must be recycled once read.
        attributeArray.recycle()
    }

    protected val baseLayout
        get() = com.sirmamobile.prodavalnik.R.layout.widget_input_base


    private fun inflateLayout() {
        // Attaching to this view makes the layout's children its own, which bindViews then looks
        // up.
        LayoutInflater.from(context).inflate(baseLayout, this, true)

        bindViews()
    }

    /**
     * Notify [ParameterChangeListener] that some parameter has been changed
     */
    protected fun notifyOnChange() {
        // Listeners sit in a hash set, so one registered twice is notified once, in no set order;
        // paramField is passed as is, even when still null.
        onChangeListeners.forEach {
            it.onParameterChanged(paramField)
        }
    }

    private fun bindViews() {
        // An id absent from the layout leaves its field null, and the safe calls elsewhere then
        // skip that view.
        titleView = findViewById(R.id.title) as TextView?
        errorMessageView = findViewById(com.sirmamobile.prodavalnik.R.id.errorMsg) as TextView?
        fieldCounter = findViewById(com.sirmamobile.prodavalnik.R.id.counter) as TextView?
        messageView = findViewById(com.facebook.login.R.id.message) as TextView?
        clearButtonView = findViewById(com.sirmamobile.prodavalnik.R.id.iconClear)
        // Dispatches to onClearClicked, so subclass overrides take effect.
        clearButtonView?.setOnClickListener { onClearClicked() }
        suggestionsContainer = findViewById(com.sirmamobile.prodavalnik.R.id.suggestionContainer) as LinearLayout?
        suggestionsContainer?.isVisible = false
    }

    protected fun getContentsContainer(): ViewGroup {
        // The cast is non-null, so a layout without a contents view makes this throw.
        return findViewById(com.sirmamobile.prodavalnik.R.id.contents) as ViewGroup;
    }

    /**
     * Remove all listeners subscribed to parameter changed
     */
    fun clearOnChangeListeners() {
        onChangeListeners.clear()
    }

    protected open fun getLabel(): String {
        return ""
    }

    interface ValidationResultListener {
        fun onValid()

        fun onInvalid()
    }

    interface StatusChangeListener {
        fun onFocusGained()

        fun onFocusLost()
    }

    /**
     * The base holds no value: it reads null and ignores writes until a subclass overrides it.
     */
    open var value: String?
        get() = null
        set(value) {}

    @JvmName("readValue")
    fun getValue(): String? = value

    protected open fun applyConstraints(validator: Constraints) {}

    protected open fun refreshField() {}

    /**
     * GONE also frees the widget's layout space; fieldVisible records the state separately.
     */
    open fun hide() {
        fieldVisible = false
        visibility = View.GONE
    }

    open fun hideClearButton() {
        clearButtonView?.isVisible = false
    }

    open fun clearError() {
        errorMessageView?.text = ""
        errorMessageView?.visibility = View.GONE
    }

    fun showCounter() {
        titleView?.isVisible = false
        fieldCounter?.isVisible = true
    }

    open fun onClearClicked() {
        clearListener?.onParameterSelected(paramField)
    }

    open fun show() {
        fieldVisible = true
        visibility = View.VISIBLE
    }

    open fun showClearButton() {
        clearButtonView?.isVisible = true
    }

    /**
     * Only ever shows the button, which is why setIsClearable hides it first.
     */
    fun updateClearVisibility() {
        if (isClearable && !isReadOnly) {
            showClearButton()
        }
    }

    /**
     * Non-empty text is parsed as HTML, so "<b>Required</b>" shows in bold.
     */
    open fun setError(error: String?) {
        if (error == null || error.isEmpty()) {
            clearError()
        } else {
            errorMessageView?.text = HtmlCompat.fromHtml(error, HtmlCompat.FROM_HTML_MODE_LEGACY)
            errorMessageView?.isVisible = true
        }
    }

    open fun setTitleText(title: String?) {
        titleView?.visibility = View.VISIBLE
        titleView?.text = title
    }

    fun notifyFocusGained() {
        statusChangeInterface?.onFocusGained()
    }

    fun notifyFocusLost() {
        statusChangeInterface?.onFocusLost()
    }

    fun notifyValid() {
        validationResultInterface?.onValid()
    }

    fun notifyInvalid() {
        validationResultInterface?.onInvalid()
    }

    fun setContents(view: View) {
        // Index 0 puts the added view before anything the contents container already holds.
        getContentsContainer().addView(view, 0)
    }

    fun setIsClearable(isClearable: Boolean) {
        this.isClearable = isClearable
        hideClearButton()
        updateClearVisibility()
    }

    fun setOnClearListener(listener: ParameterSelectListener) {
        clearListener = listener
    }

    /**
     * The callback gets this widget's paramField at click time, not the argument passed to the
     * listener.
     */
    fun setOnClearListener(callback: (ApiParameterField?) -> Unit) {
        clearListener = object : ParameterSelectListener {
            override fun onParameterSelected(parameter: ApiParameterField?) {
                callback.invoke(paramField)
            }
        }
    }

    @JvmName("assignValue")
    fun setValue(value: String?) {
        this.value = value
    }

    /**
     * Reads and writes the same clearListener that both setOnClearListener overloads assign.
     */
    var onClearListener: ParameterSelectListener?
        get() = clearListener
        @JvmName("assignOnClearListener") set(listener) {
            clearListener = listener
        }

    fun markValid() {
        mMarkState = 1
        notifyValid()
    }

    fun markInvalid() {
        mMarkState = 0
        notifyInvalid()
    }

    companion object
}
