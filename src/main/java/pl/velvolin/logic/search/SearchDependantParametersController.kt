/*
 * Turns the bound parameter fields into search filter widgets and keeps the currency spinner
 * matched to the price or salary fields and to how many currencies exist. onFieldsBound clears
 * formFields, gives the currency field the price field's order, sorts the fields with
 * ApiParameterFieldSortComparator and picks one widget type per field. registerField and
 * onDependentsUpdated then link the enum price radio to the price range and currency inputs. The
 * PostAdCallback methods onMessage, onCancel and onConfirm act on the currency spinner found in
 * formFields, so they only have an effect once the widgets have been built.
 */
package pl.velvolin.logic.search

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import app.experiment.fields.FieldOrderExperiment
import com.norravia.common.util.Tracker
import com.sirmamobile.prodavalnik.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.velvolin.data.ParametersController
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.data.fields.openapi.ApiParameterFieldSortComparator
import pl.velvolin.data.fields.openapi.CurrencyApiParameterField
import pl.velvolin.data.fields.openapi.RangeApiParameterField
import pl.velvolin.data.fields.openapi.ValueApiParameterField
import pl.velvolin.data.openapi.parameters.ValueModel
import pl.velvolin.data.openapi.parameters.enums.ParameterType
import pl.velvolin.filtering.MultiParamChooserActivity
import pl.velvolin.filtering.FilterTrackers
import pl.velvolin.logic.ParameterHelper
import pl.velvolin.logic.parameters.ParameterInputsManager
import pl.velvolin.logic.post.PostAdCallback
import pl.velvolin.tracker2.filter.ProductionYearChangeValid
import pl.velvolin.tracker2.filter.SortChangeValid
import pl.velvolin.widgets.inputs.api.InputChip
import pl.velvolin.widgets.inputs.api.InputChooser
import pl.velvolin.widgets.inputs.api.InputRadio
import pl.velvolin.widgets.inputs.api.InputRange
import pl.velvolin.widgets.inputs.api.InputSpinner
import pl.velvolin.widgets.inputs.api.InputTextEdit
import pl.velvolin.widgets.inputs.api.InputCheckbox
import pl.velvolin.widgets.inputs.api.callbacks.ParameterChangeListener
import pl.velvolin.widgets.inputs.api.callbacks.ParameterSelectListener
import pl.velvolin.widgets.inputs.api.callbacks.ParameterSource

/**
 * Builds the search filter inputs from parameterFields and keeps the currency spinner in step with the
 * price field and the available currencies.
 */
class SearchDependantParametersController(
    layout: View,
    fragment: Fragment,
    context: Context,
    private val onClearListener: ParameterSelectListener,
    private val onChangeListeners: List<ParameterChangeListener>,
    private val searchParamsProvider: ParameterSource
) : ParameterInputsManager(layout, fragment, context), PostAdCallback, KoinComponent {

    /**
     * Koin injection is lazy, so the ParametersController and Tracker are resolved on first use
     * through the accessors at the bottom of the class.
     */
    private val parametersLazy = inject<ParametersController>()
    private val trackerLazy = inject<Tracker>()

    /**
     * Returns on the first PRICE or SALARY field; an empty map gives false.
     */
    private val priceOrSalaryField: Boolean
        get() {
            parameterFields.values.forEach {
                if (it.type == ParameterType.PRICE || it.type == ParameterType.SALARY) {
                    return true
                }
            }
            return false
        }

    /**
     * Linear scan for a spinner bound to the "currency" key; gives null before onFieldsBound has
     * built the widgets or when no such spinner exists.
     */
    private fun findCurrencySpinner(): InputSpinner? {
        formFields.values.forEach {
            if (it is InputSpinner && it.parameterField?.key == "currency") {
                return it
            }
        }
        return null
    }

    /**
     * The spinner shows only when there is more than one currency and a price or salary field
     * exists; otherwise the spinner and field are hidden. For example, two currencies and a PRICE
     * field show it, and one currency hides it. Listeners are removed first, and the spinner is
     * made non-clearable whichever branch ran.
     */
    override fun onMessage(body: String) {
        val currencySpinner = findCurrencySpinner()
        if (currencySpinner != null) {
            currencySpinner.clearOnChangeListeners()
            val currencyParameter = parameterFields["currency"]
            currencyParameter?.let {
                if (parametersController
                        .currencies.size > 1 && priceOrSalaryField
                ) {
                    currencySpinner.visibility = View.VISIBLE
                    it.visible = true
                    // An empty allowed-values list is replaced by a newly built currency field,
                    // which is stored under "currency" and bound to the spinner.
                    if ((it as ValueApiParameterField).allowedValues.isEmpty()) {
                        val newCurrencyField =
                            ParameterHelper.instance.createCurrencyField(context)
                        parameterFields["currency"] = newCurrencyField
                        newCurrencyField.visible = true
                        currencySpinner.parameterField = newCurrencyField
                    }
                    // After the replacement above the spinner already has a field, so the old
                    // field is bound only when the spinner had none.
                    if (!currencySpinner.hasParameterField()) {
                        currencySpinner.parameterField = it
                    }
                    // A non-empty body resets the currency to the default through onCancel, unless
                    // the user picked one.
                    if (!body.isNullOrEmpty()) {
                        if (isCurrencyNotSetByUser) {
                            onCancel()
                        }
                    }
                } else {
                    currencySpinner.visibility = View.GONE
                    it.visible = false
                }
            }
            currencySpinner.setIsClearable(false)
        }
    }

    /**
     * The order of the first PRICE or SALARY field, or 100 when there is neither, so the currency
     * field sorts next to the price.
     */
    private fun getPriceOrder(): Int {
        parameterFields.values.forEach {
            if (it.type == ParameterType.PRICE || it.type == ParameterType.SALARY) {
                return it.order
            }
        }
        return 100
    }

    /**
     * The currency order assignment is passed as a lambda to FieldOrderExperiment.reorderFields,
     * which decides how it is applied.
     */
    private fun reorderCurrencyView() {
        FieldOrderExperiment.reorderFields(parameterFields) {
            parameterFields["currency"]?.order = getPriceOrder()
        }
    }

    /**
     * A missing field also counts as not set by the user, because null is not a
     * CurrencyApiParameterField.
     */
    private val isCurrencyNotSetByUser: Boolean
        get() {
            val currencyField = parameterFields["currency"]
            return currencyField !is CurrencyApiParameterField || !currencyField.isSetByUser
        }

    /**
     * Only runs with more than one currency. An existing field the user did not set takes the code
     * of the first currency flagged as default and stays unchanged if none is flagged. The spinner
     * is then bound to that field.
     */
    override fun onCancel() {
        val currencies = parametersController.currencies
        if (currencies.size > 1) {
            var currencyField = parameterFields["currency"]
            if (currencyField != null) {
                if (currencyField !is CurrencyApiParameterField || !currencyField.isSetByUser) {
                    val defaultCurrency = currencies.firstOrNull { it.isDefault }
                    if (defaultCurrency != null) {
                        currencyField.value = defaultCurrency.code
                    }
                }
            } else {
                // The new field goes only to the spinner, not into parameterFields.
                currencyField =
                    ParameterHelper.instance.createCurrencyField(context)
            }
            findCurrencySpinner()?.parameterField = currencyField
        }
    }

    /**
     * Confirming only detaches the spinner's change listeners.
     */
    override fun onConfirm() {
        findCurrencySpinner()?.clearOnChangeListeners()
    }

    /**
     * When both price inputs exist, the radio is relabelled with the price string and given 0 as
     * its last argument.
     */
    override fun onDependentsUpdated() {
        val price = getInput("filter_float_price") as? InputRange
        val priceEnum = getInput("filter_enum_price") as? InputRadio
        val currencyInput = getInput("currency")
        val currencyField = currencyInput?.parameterField as? ValueApiParameterField
        if (priceEnum != null) {
            if (formFields.containsKey("filter_float_price")) {
                priceEnum.configure("", priceEnum.context.getString(R.string.price), 0)
            }

            // An empty radio value means a range price, so the range stays editable and the
            // currency shows only if its field has more than one allowed value. Any chosen value
            // makes the range read-only, hides the currency and clears the range. For example, ""
            // with three currencies shows the currency input.
            priceEnum.onValueChanged = { value ->
                val isRangePrice = value.isNullOrEmpty()
                price?.readOnly = !isRangePrice
                if (isRangePrice) {
                    val allowedValuesCount = currencyField?.allowedValues?.size ?: 0
                    if (allowedValuesCount > 1) {
                        currencyInput?.show()
                    }
                } else {
                    currencyInput?.hide()
                    price?.value = ""
                }
            }
            // Runs the handler once with the current value so the initial state matches the radio.
            priceEnum.onValueChanged?.invoke(priceEnum.value)
        }
    }

    /**
     * Rebuilds every widget from scratch; the currency is reordered before sorting so the sort
     * uses the price's order.
     */
    override fun onFieldsBound() {
        formFields.clear()
        reorderCurrencyView()
        val fields = ArrayList(parameterFields.values)
        fields.sortWith(ApiParameterFieldSortComparator())
        // The first matching branch wins. PRICE fields get a range or a radio; other ranges get
        // InputRange; INPUT gets a text edit; CHECKBOX gets a checkbox; value fields with fewer
        // than 6 options get chips; larger single-select fields get a spinner; larger multiselect
        // fields get a chooser.
        for (field in fields) {
            if (ParameterType.PRICE == field.type) {
                // The getInput checks add at most one range and one radio for price, whatever the
                // number of PRICE fields.
                if (field is RangeApiParameterField && getInput("filter_float_price") == null) {
                    val range = InputRange(context)
                    range.sliderEnabled = false
                    onChangeListeners.forEach { range.addOnChangeListener(it) }
                    addField(field, range)
                } else if (field is ValueApiParameterField && getInput("filter_enum_price") == null) {
                    addField(field, InputRadio(context).also { radio -> onChangeListeners.forEach { radio.addOnChangeListener(it) } })
                }
            } else if (field is RangeApiParameterField) {
                val input = InputRange(context)
                // The slider is on only for keys in sliderEnabledKeys; the year keys also get
                // production-year tracking.
                input.sliderEnabled = sliderEnabledKeys.contains(field.key)
                input.parameterField = field
                onChangeListeners.forEach { input.addOnChangeListener(it) }
                if (yearTrackingKeys.contains(field.key)) {
                    addProdYearTracking(field, input)
                }
                addField(field, input)
            } else if (ParameterType.INPUT == field.type) {
                val input = InputTextEdit(context)
                input.textGravity = Gravity.START or Gravity.CENTER_VERTICAL
                input.parameterField = field
                input.onClearListener = onClearListener
                addField(field, input)
            } else if (ParameterType.CHECKBOX == field.type) {
                val input = InputCheckbox(context)
                for (changeListener in onChangeListeners) {
                    input.addOnChangeListener(changeListener)
                }
                addField(field, input)
            } else if (field is ValueApiParameterField &&
                field.allowedValues.size < 6
            ) {
                val inputChip = InputChip(context)
                // Chips allow several selections only for multiselect fields.
                inputChip.singleSelection = !field.isMultiselect
                onChangeListeners.forEach { inputChip.addOnChangeListener(it) }
                // Sort chips record every value change as a sort event.
                if ("sort_by" == field.key) {
                    var defaultSort: ValueModel? = null
                    for (item in field.allowedValues) {
                        if ("relevance:desc" == item.value) {
                            defaultSort = item
                            break
                        }
                    }
                    // Runs when no option has the value "relevance:desc"; applyDefaultSort then
                    // adds that option and defaults an empty value.
                    if (defaultSort == null) {
                        searchParamsProvider.parameters["category_id"]?.value
                        applyDefaultSort(context, field)
                    }
                    inputChip.setValueChangeListener {
                        SortChangeValid().withFilterValue(field.key, it).track(context)
                    }
                }
                addField(field, inputChip)
            } else if (field is ValueApiParameterField && !field.isMultiselect) {
                val inputSpinner = InputSpinner(context)
                for (changeListener in onChangeListeners) {
                    inputSpinner.addOnChangeListener(changeListener)
                }
                // The click only records tracking; the spinner handles selection itself.
                inputSpinner.clickListener = View.OnClickListener {
                    FilterTrackers.trackPrimary(field, context)
                }
                inputSpinner.parameterField = field
                inputSpinner.onClearListener = onClearListener
                addField(field, inputSpinner)
            } else if (field is ValueApiParameterField && field.isMultiselect) {
                val inputChooser = InputChooser(context)
                inputChooser.parameterField = field
                // The click records tracking and opens the multi-choice activity with request code
                // 1204; the car body key also logs a dialog event.
                inputChooser.clickListener = View.OnClickListener {
                    FilterTrackers.trackPrimary(inputChooser.parameterField, context)
                    MultiParamChooserActivity.start(fragment, field, 1204)
                    if ("filter_enum_car_body" == field.key) {
                        tracker.trackEvent("body_type_dialog_show")
                    }
                }
                inputChooser.onClearListener = onClearListener
                addField(field, inputChooser)
            }
        }
    }

    override fun registerField(field: ApiParameterField) {
        super.registerField(field)
        if ("filter_float_price" == field.key) {
            if (!field.value.isNullOrEmpty()) {
                //if price range set - we should reset "price chooser"
                notifyDependent(field, "filter_enum_price")
            }
        }
    }

    /**
     * Every from/to change of a year range sends a production-year event with the field key.
     */
    private fun addProdYearTracking(field: RangeApiParameterField, range: InputRange) {
        range.onValuesChanged = { from: CharSequence, to: CharSequence ->
            ProductionYearChangeValid(
                field.key, from, to
            ).track(
                context
            )
        }
    }

    private val parametersController: ParametersController
        get() = parametersLazy.value
    private val tracker: Tracker
        get() = trackerLazy.value

    companion object {
        /**
         * Range inputs with these keys get a slider; all other ranges have it disabled.
         */
        private val sliderEnabledKeys = arrayOf(
            "filter_float_milage",
            "filter_float_year",
            "filter_float_motor_year"
        )

        /**
         * Only these two year keys get production-year tracking.
         */
        private val yearTrackingKeys = arrayOf("filter_float_motor_year", "filter_float_year")
    }
}
