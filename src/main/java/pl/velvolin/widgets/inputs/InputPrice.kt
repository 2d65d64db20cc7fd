/*
 * A compound form input for a price. Radio buttons pick the kind (price, exchange, free, budget),
 * a decimal box holds the amount, a switch marks it arranged, and a spinner picks a currency when
 * several are configured. setParameterField reads the bound field's map to choose which controls
 * are visible and to restore their state. Every user change funnels into setResultValueToField,
 * which rebuilds the map and writes it back only when it differs. Typing is debounced one second
 * before writing, but validation runs at once. The injected currency map decides between spinner
 * and end-icon label, and whether custom validators apply.
 */
package pl.velvolin.widgets.inputs

import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout
import com.syletia.posting.ParameterField
import com.norravia.ui.view.setEndIconText
import com.norravia.ui.view.updateEndIconState
import com.sirmamobile.prodavalnik.R

import builder.ValidatorBuilder
import builder.fromMap

import kotlin.LazyThreadSafetyMode

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

import pl.norravia.android.util.CollectionUtils
import pl.norravia.android.util.applyVisibility
import pl.norravia.android.util.hide
import pl.norravia.android.util.hideView
import pl.norravia.android.util.showView
import pl.velvolin.data.fields.AddingPriceParameterField
import pl.velvolin.data.fields.PriceParameterField
import pl.velvolin.data.fields.RangeParameterField
import pl.velvolin.data.parameters.DisplayValues
import pl.velvolin.widgets.inputs.listeners.DecimalKeyListener
import pl.velvolin.widgets.inputs.validation.setConstraintsFromValidator
import pl.velvolin.widgets.inputs.validation.validateTextInput
import pl.velvolin.widgets.inputs.validation.validateView

class InputPrice constructor(
  context: Context,
  attrs: AttributeSet? = null
) : InputBase(context, attrs), KoinComponent {

  /**
   * This is the fallback validator for the amount, requiring digits and a value; it is used
   * whenever applyValidators has not set validator.
   */
  private val priceValidator by lazy {
    ValidatorBuilder().apply {
      withDigits()
      setRequired(true)
    }.build()
  }

  /**
   * Used through validateView for the non-price kinds, where only a selection is required.
   */
  private val priceEnumValidator by lazy {
    ValidatorBuilder().apply {
      setRequired(true)
    }.build()
  }

  /**
   * Invoked only after setResultValueToField writes a changed map to the field, not on every
   * keystroke or click.
   */
  var onChangeListener: (() -> Unit)? = null

  /**
   * Display names keyed by the value stored in the field, injected lazily from Koin under the
   * CURRENCY_MAP qualifier. Its size picks between the spinner and a single end-icon label, and it
   * gates custom validators.
   */
  private val currencies: Map<String, String> by inject(named("CURRENCY_MAP"), LazyThreadSafetyMode.SYNCHRONIZED)

  private val priceTypeGroup: RadioGroup
  private val priceTypePrice: RadioButton
  private val priceTypeExchange: RadioButton
  private val priceTypeFree: RadioButton
  private val priceTypeBudget: RadioButton
  private val priceTypePriceGroup: View
  private val priceInputLayout: TextInputLayout
  private val priceInput: EditText
  private val currencySpinner: Spinner
  private val arrangedSwitch: Switch
  private val titleView2 : TextView

  private val debounceChangeListener = object : TextWatcher {

    // The Handler is bound to the looper of the thread that constructs this view, so the delayed
    // write runs there.
    private val handler: Handler = Handler()
    private val runnable = Runnable { setResultValueToField() }

    // Each edit cancels the pending write and schedules a new one a second later, so the field is
    // updated only once typing pauses for a second. Validation still runs on every edit.
    override fun afterTextChanged(s: Editable?) {
      handler.removeCallbacks(runnable)
      handler.postDelayed(runnable, 1000)
      validatePriceFromInput(true)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
  }

  init {
    val rootView = LayoutInflater.from(context).inflate(R.layout.widget_input_price, contentsContainer, false)
    priceTypeGroup = rootView.findViewById(R.id.priceTypeGroup)
    priceTypePrice = rootView.findViewById(R.id.priceTypePrice)
    priceTypeExchange = rootView.findViewById(R.id.priceTypeExchange)
    priceTypeFree = rootView.findViewById(R.id.priceTypeFree)
    priceTypeBudget = rootView.findViewById(R.id.priceTypeBudget)
    priceTypePriceGroup = rootView.findViewById(R.id.priceTypePriceGroup)
    priceInputLayout = rootView.findViewById(R.id.priceInputLayout)
    priceInput = rootView.findViewById(R.id.priceInput)

    currencySpinner = rootView.findViewById(R.id.priceCurrency)
    // Any selection, including the one made by populateCurrencySpinner, writes the map with the
    // chosen currency and clears the amount's error.
    currencySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        setResultValueToField()
        clearError()
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {
      }
    }

    arrangedSwitch = rootView.findViewById(R.id.priceArranged)
    titleView2 = rootView.findViewById(R.id.title)

    priceInput.addTextChangedListener(debounceChangeListener)
    // The amount box uses the same DecimalKeyListener arguments as InputMethod.FLOAT.
    priceInput.setKeyListener(DecimalKeyListener(false, true))
    // Losing focus validates with hasFocus false, which validatePriceFromInput passes on as true
    // to validateTextInput's second argument.
    priceInput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
      if (!hasFocus) {
        validatePriceFromInput(hasFocus)
      }
    }

    bindClickListeners()
    // The inflated layout is attached only after every listener is wired.
    contentsContainer.addView(rootView)
  }

  private fun bindClickListeners() {
    priceTypeExchange.setOnClickListener(::handleClick)
    priceTypeFree.setOnClickListener(::handleClick)
    priceTypeBudget.setOnClickListener(::handleClick)
    priceTypePrice.setOnClickListener(::handleClick)
    arrangedSwitch.setOnClickListener(::handleClick)
  }

  /**
   * Yields an empty string when DisplayValues returns null, so setDisplayValue gets a string from
   * this path.
   */
  private fun decodePrice(values: Map<String, String>): String {
    return DisplayValues.decodePrice(context, values).orEmpty()
  }

  /**
   * Shared by the radio buttons and the switch.
   */
  private fun handleClick(v: View) {
    when (v.id) {
      R.id.priceTypePrice -> {
        showView(priceTypePriceGroup)
        setResultValueToField()
        // Revalidate only when there is already an amount, so merely choosing price on an empty
        // box does not run validation.
        if (priceInput.text.isNullOrEmpty().not()) {
          validatePriceFromInput(false)
        }
      }
      R.id.priceArranged -> setResultValueToField()
      R.id.priceTypeExchange, R.id.priceTypeFree, R.id.priceTypeBudget -> {
        // The other kinds hide the amount and drop its error, since validate then switches to
        // priceEnumValidator.
        hideView(priceTypePriceGroup)
        priceInputLayout.error = null
        setResultValueToField()
      }
    }
  }

  private fun updateCurrencySpinner(rangeParameterField: PriceParameterField) {
    // With several currencies, the end icon is removed and the spinner is filled. With exactly
    // one, its display name becomes the end-icon text. With none, the spinner is simply hidden.
    if (currencies.size > 1) {
      priceInputLayout.endIconMode = TextInputLayout.END_ICON_NONE
      showView(currencySpinner)
      populateCurrencySpinner(context, currencySpinner, rangeParameterField, currencies)
    } else {
      if (currencies.isNotEmpty()) {
        priceInputLayout.setEndIconText(currencies.entries.first().value)
      }
      hideView(currencySpinner)
    }
  }

  private fun updateTypeVisibility(rangeParameterField: PriceParameterField) {
    // Each option is shown only if its key exists in the field's vals; the amount group and price
    // button both follow "price".
    val vals = rangeParameterField.values.vals
    val hasPrice = vals.containsKey("price")
    val hasArranged = vals.containsKey("arranged")
    val hasExchange = vals.containsKey("exchange")
    val hasFree = vals.containsKey("free")
    val hasBudget = vals.containsKey("budget")
    priceTypePriceGroup.applyVisibility(hasPrice)
    arrangedSwitch.applyVisibility(hasArranged)
    priceTypePrice.applyVisibility(hasPrice)
    priceTypeExchange.applyVisibility(hasExchange)
    priceTypeFree.applyVisibility(hasFree)
    priceTypeBudget.applyVisibility(hasBudget)
    // Hide the type group if there is no option but price
    if (!hasFree && !hasExchange && !hasBudget) {
      priceTypeGroup.hide()
    }
  }

  private fun buildValuesMap(): Map<String, String?> {
    // For example, with price checked, "120" typed, the switch on and a single currency, this
    // gives {"0":"price","1":"120","2":"arranged"}.
    val adResult = mutableMapOf<String, String?>()
    adResult["0"] = priceTypeValue
    // The amount is stored only while price is checked; otherwise the entry is an empty string.
    adResult["1"] = if (priceTypePrice.isChecked) priceInput.text.toString() else ""
    adResult["2"] = arrangedValue
    // The currency key appears only with several currencies; with one currency it is omitted.
    if (currencies.size > 1) {
      adResult["currency"] = getSelectedCurrencyCode(currencySpinner, currencies)
    }
    return adResult
  }

  private fun updateArrangedSwitch(valuesMap: Map<String, String?>) {
    // A missing key leaves the switch untouched. An empty string or "0" turns it off, while, for
    // example, "arranged" turns it on.
    valuesMap["2"]?.let { value ->
      arrangedSwitch.isChecked = (value.isNotEmpty() && ("0" != value))
    }
  }

  private fun selectPriceType(valuesMap: Map<String, String?>) {
    // performClick runs handleClick, so selecting also sets the amount group's visibility and
    // writes the map. A missing or unknown kind falls back to price only if its button is visible.
    when (valuesMap["0"]) {
      "price" -> priceTypePrice.performClick()
      "exchange" -> priceTypeExchange.performClick()
      "free" -> priceTypeFree.performClick()
      "budget" -> priceTypeBudget.performClick()
      else -> {
        if (priceTypePrice.visibility == View.VISIBLE) {
          priceTypePrice.performClick()
        }
      }
    }
  }

  private fun fillPriceInput(valuesMap: Map<String, String?>) {
    valuesMap["1"]?.let {
      // setText fires the debounce watcher, so the restored amount is validated at once and
      // written again a second later.
      priceInput.setText(it)
      if (it.isNotEmpty()) {
        priceInputLayout.updateEndIconState(true)
      }
    }
  }

  private fun setResultValueToField() {
    // Only PriceParameterField instances are written; with any other field, or none, changes stay
    // in the views.
    parameterField?.let {
      if (it is PriceParameterField) {
        val map = buildValuesMap()
        // Skipping an identical map avoids redundant writes and listener calls. For example,
        // toggling the switch while exchange is checked leaves "2" empty, so nothing changes.
        if (map != it.hashMapValue) {
          it.setValue(map)
          it.setDisplayValue(decodePrice(it.hashMapValue))
          onChangeListener?.invoke()
        }
      }
    }
  }

  /**
   * Yields "arranged" only when both price and the switch are on, so the switch state is dropped
   * for every other kind.
   */
  private val arrangedValue: String
    get() = when {
      priceTypePrice.isChecked && arrangedSwitch.isChecked -> "arranged"
      else -> ""
    }

  /**
   * Non-price kinds are checked first. "price" depends on the amount having text rather than on
   * the price button, so price checked with an empty box gives "".
   */
  private val priceTypeValue: String
    get() = when {
      priceTypeExchange.isChecked -> "exchange"
      priceTypeFree.isChecked -> "free"
      priceTypeBudget.isChecked -> "budget"
      priceInput.length() > 0 -> "price"
      else -> ""
    }

  override fun setParameterField(field: ParameterField) {
    (field as? AddingPriceParameterField)?.let {
      titleView2.text = "${it.label}${requiredSymbol(it)}"
      // A null label counts as length -1 and hides the title, just as an empty label does.
      titleView2.visibility = if( (it.label?.length ?: -1) > 0) View.VISIBLE else View.GONE

      priceInput.setText(it.value)
      val map = it.hashMapValue
      updateTypeVisibility(it)
      selectPriceType(map)
      fillPriceInput(map)
      updateArrangedSwitch(map)
      updateCurrencySpinner(it)
    }
    super.setParameterField(field)
  }

  override fun setReadOnly(isReadOnly: Boolean) {
    // Besides the base state, every radio button, the switch, the spinner and the amount box
    // follow the read-only flag.
    super.setReadOnly(isReadOnly)
    arrangedSwitch.isEnabled = !isReadOnly
    priceTypeGroup.isEnabled = !isReadOnly
    priceTypePrice.isEnabled = !isReadOnly
    priceTypeExchange.isEnabled = !isReadOnly
    priceTypeFree.isEnabled = !isReadOnly
    priceTypeBudget.isEnabled = !isReadOnly
    currencySpinner.isEnabled = !isReadOnly
    priceInput.isEnabled = !isReadOnly
  }

  override fun setError(error: String?) {
    priceInputLayout.error = error
  }

  override fun getError(): String? = priceInputLayout.error?.toString()

  override fun getValue(): String? = parameterField?.value

  override fun validate(showError: Boolean): Boolean {
    // Price validates the amount text with the custom validator or priceValidator; every other
    // kind only checks that a selection exists.
    return if (priceTypePrice.isChecked) {
      priceInputLayout.validateTextInput(validator ?: priceValidator, true)
    } else {
      validateView(this, priceEnumValidator, showError)
    }
  }

  /**
   * Reads error through getError, so it reflects the message on the amount layout.
   */
  override fun hasError() = (error != null)

  override fun clearError() {
    priceInputLayout.error = null
  }

  override fun showIcon() {
    super.showIcon()
    updateTitle(null)
  }

  override fun applyValidators(validators: Map<String, String>) {
    // Use custom validators only when there is a single currency
    if (currencies.size == 1) {
      this.validator = ValidatorBuilder().apply {
        fromMap(validators)
      }.build()
      priceInput.setConstraintsFromValidator(validators)
    }
  }

  private fun validatePriceFromInput(hasFocus: Boolean) {
    // With several currencies, the result drives the end icon state; with one or none, it sets the
    // edit text's activated flag. A valid result clears the error, and an invalid one leaves error
    // display to validateTextInput.
    val isValid = priceInputLayout.validateTextInput(validator ?: priceValidator, !hasFocus)
    if (currencies.size > 1) {
      priceInputLayout.updateEndIconState(isValid)
    } else {
      priceInputLayout.editText?.isActivated = isValid
    }
    if (isValid) {
      clearError()
    }
  }

  companion object {
    fun getSelectedCurrencyCode(currencySpinner: Spinner, currenciesMap: Map<String, String>): String? {
      // Returns null when nothing is selected. Otherwise it passes the selected display text and
      // the map to CollectionUtils.findKeyByValue to get back the stored key.
      return currencySpinner.selectedItem?.let { CollectionUtils.findKeyByValue(currenciesMap, it.toString()) }
    }

    /**
     * Populates currencies list based on ParameterField.
     */
    fun populateCurrencySpinner(context: Context, priceSpinner: Spinner, field: RangeParameterField, currencies: Map<String, String>) {
      // The spinner entries are the map's display values in iteration order, so spinner positions
      // match indexes in spinnerValues.
      val spinnerValues = currencies.values.toList()

      val currenciesAdapter = ArrayAdapter(
          context,
          android.R.layout.simple_spinner_item,
          spinnerValues
      )

      currenciesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
      priceSpinner.adapter = currenciesAdapter

      // A stored, non-empty currency key is mapped to its display value and then to its position
      // to preselect it. A missing or empty key keeps the adapter's default selection.
      field.hashMapValue["currency"]?.takeIf { it.isNotEmpty() }?.let {
        priceSpinner.setSelection(
            spinnerValues.indexOf(
                currencies[it]
            )
        )
      }
    }
  }
}
