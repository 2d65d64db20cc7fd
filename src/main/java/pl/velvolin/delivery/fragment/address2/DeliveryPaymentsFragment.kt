/*
 * Shows the payment step of a delivery wizard, where the user picks box size, cash on delivery and
 * who pays, and sees a shipping price fetched from a background task. Choices are read from and
 * written to a DeliveryOptions controller built on the wizard page. Each time the page becomes
 * visible, it decides from the two addresses whether cash on delivery or box size applies,
 * prefills the declared value and requests a new price. A PriceDivision takes the fetched price,
 * the payer choice and the entered amounts, and reports sender, receiver and total figures back to
 * the labels. The controller is only built in onActivityCreated, so setup methods that touch it
 * must run after that.
 */
package pl.velvolin.delivery.fragment.address2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import com.newrelic.agent.android.instrumentation.Instrumented
import com.norravia.ui.widget.LabeledSeekBar
import com.sirmamobile.prodavalnik.R
import app.result.callback.listener.ResultListener
import pl.norravia.android.util.ViewUtils
import pl.velvolin.activities.wizard.BaseFragment
import pl.velvolin.data.delivery.adding.PackageDimension
import pl.velvolin.data.delivery.adding.PriceDefinition
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.data.fields.openapi.ValueApiParameterField
import pl.velvolin.data.openapi.parameters.Option
import pl.velvolin.data.openapi.parameters.ParameterModel
import pl.velvolin.data.openapi.parameters.ValueModel
import pl.velvolin.delivery.fragment.DeliveryRequestParams
import pl.velvolin.delivery.fragment.DeliverySummaryViewHolder
import pl.velvolin.delivery.fragment.PriceDivision
import pl.velvolin.delivery.model.DeliveryWizard
import pl.velvolin.delivery.settings.AddressDataController
import pl.velvolin.delivery.settings.DeliveryBundle
import pl.velvolin.delivery.settings.DeliveryOptions
import pl.velvolin.logic.tasks.DeliveryPriceAsyncTask
import pl.velvolin.widgets.LabeledValueContainer
import pl.velvolin.widgets.inputs.InputMethod
import pl.velvolin.widgets.inputs.api.InputSpinner
import pl.velvolin.widgets.inputs.api.InputSwitcher
import pl.velvolin.widgets.inputs.api.InputTextEdit
import pl.velvolin.widgets.inputs.api.callbacks.ParameterChangeListener

@Instrumented
class DeliveryPaymentsFragment : DeliveryFragmentBase() {
    companion object {
        /**
         * Puts the dimensions into the arguments bundle that onCreate reads back; if
         * createInstance leaves arguments null, the safe call drops them and the box size spinner
         * gets no options.
         */
        fun newInstance(className: String, availableDimensions: List<PackageDimension>): DeliveryPaymentsFragment {
            val state = BaseFragment.createInstance(DeliveryPaymentsFragment::class.java,  className)
            state.arguments?.putParcelableArrayList("available_dimensions", ArrayList(availableDimensions))
            return state
        }
    }

    private lateinit var inputPaymentCashOnDelivery:InputSwitcher
    private lateinit var inputSpinnerBoxSize:InputSpinner
    private lateinit var inputDeclaredValue:InputTextEdit
    private lateinit var inputCodValue:InputTextEdit
    private lateinit var inputPaySide:InputSpinner
    private lateinit var senderPrice:LabeledValueContainer
    private lateinit var receiverPrice:LabeledValueContainer
    private lateinit var totalPrice:TextView
    private lateinit var progressWheel:View
    private lateinit var retryPrice:View
    private lateinit var errorText:TextView
    private lateinit var costDivision:LabeledSeekBar


    /**
     * Stays null until a price result arrives and is cleared at the start of every request, so
     * hasPrice and validateForm fail while a request is pending.
     */
    private var priceDefinition:PriceDefinition? = null
    private var priceDivision:PriceDivision? = null
    private lateinit var modelController:DeliveryOptions
    /**
     * Replaced in onCreate by the argument list, which can be null when no dimensions were passed.
     */
    private var availableDimensions:List<PackageDimension>? = ArrayList<PackageDimension>()


    /**
     * Recalculates the division on every keystroke in the cash-on-delivery or declared value
     * fields, so the shown prices follow the typed amounts.
     */
    private val textChangeListener = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            updateDivision()
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * "sender" and "receiver" hide the seek bar, move it back to the midpoint and give the whole
     * cost to one side; any other value, the "split" option, shows the bar. The final
     * updateDivision reapplies the price when one is already known.
     */
    private fun applyPaySide() {
        val side = inputPaySide.value
        if ("sender".equals(side)) {
            costDivision.visibility = View.GONE
            resetCostDivision()
            priceDivision?.setAllToReceiver()
        } else if ("receiver".equals(side)) {
            costDivision.visibility = View.GONE
            resetCostDivision()
            priceDivision?.setAllToSender()
        } else {
            //split - show the seek bar
            costDivision.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar,
                                               progress: Int,
                                               fromUser: Boolean) {
                    priceDivision?.setDivision(progress, seekBar.max)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            })
            // Applies the bar's current position straight away, so switching to split takes effect
            // without the user moving the bar.
            priceDivision?.setDivision(costDivision.progress, costDivision.max)
            ViewUtils.applyVisibility(costDivision)
        }
        updateDivision()
    }

    /**
     * Leaves errorText as it is, so an error shown just before this call stays on screen next to
     * the retry button.
     */
    private fun showRetryPrice() {
        ViewUtils.hide(progressWheel, totalPrice)
        retryPrice.visibility = View.VISIBLE
    }

    /**
     * Also hides errorText, so a new request clears the last error.
     */
    private fun showProgress() {
        ViewUtils.hide(retryPrice, totalPrice, errorText)
        progressWheel.visibility = View.VISIBLE
    }

    private fun showTotalPrice() {
        ViewUtils.hide(progressWheel, retryPrice)
        totalPrice.visibility = View.VISIBLE
    }

    private fun resetCostDivision() {
        // Integer division puts the thumb at the middle; a max of 100 gives 50, a max of 7 gives
        // 3.
        costDivision.progress = costDivision.max / 2
    }

    private fun showCashOnDelivery() {
        inputPaymentCashOnDelivery.visibility = View.VISIBLE
    }

    private fun showError(errorStr: String) {
        errorText.setText(errorStr)
        errorText.setVisibility(View.VISIBLE)
        errorText.requestFocus()
    }

    private fun setCodVisibility(visible:Boolean) {
        ViewUtils.applyVisibility(inputCodValue, visible)
    }

    /**
     * Has no effect until a price is known. It passes the parsed amounts and the switch state to
     * PriceDivision, whose listener updates the labels.
     */
    private fun updateDivision() {
        if (hasPrice()) {
            val hasCod = inputPaymentCashOnDelivery.booleanValue
            priceDivision?.applyPrice(priceDefinition,
                    codValue, hasCod, declaredValue)
            // Runs on every recalculation, so the declared value field stays hidden even when
            // prefillDeclaredValue filled it in.
            hideDeclaredValue()
        }
    }

    /**
     * Builds the request from the sender and receiver address pages, the shipping page's pack
     * count, weight and opening option, and the box size currently picked in the spinner. Weight
     * and pack count are turned into strings.
     */
    private fun buildPriceRequest(model:DeliveryWizard): DeliveryRequestParams {
        val senderController = AddressDataController(model.senderAddressPage)
        val receiverController = AddressDataController(model.receiverAddressPage)
        val senderFragment = senderController.createDeliveryFragment()
        val receiverFragment = receiverController.createDeliveryFragment()
        val deliveryBundle = DeliveryBundle(model.shippingPage)
        val packsNo = deliveryBundle.noOfPacks
        val weight = deliveryBundle.weight
        val opening = deliveryBundle.boxOpening
        val size = inputSpinnerBoxSize.value
        val request = DeliveryRequestParams(
                senderFragment,
                receiverFragment,
                weight.toString(),
                packsNo.toString(), opening, size)
        return request
    }

    private fun hasPrice(): Boolean {
        return priceDefinition?.price != null
    }

    /**
     * Treats any text that does not parse as a number as zero; "12.5" gives 12.5, while an empty
     * field or "abc" throws NumberFormatException and gives 0.0.
     */
    private fun parseValue(input: InputTextEdit): Double {
        try {
            return input.value.orEmpty().toDouble()
        } catch (exception: NumberFormatException) {
            return 0.0
        }

    }

    private val codValue: Double
        get() = parseValue(inputCodValue)

    private val declaredValue: Double
        get() = parseValue(inputDeclaredValue)

    /**
     * Stores the result even when it has no price, so hasPrice stays false in that case. Only the
     * first entry of the error map, in its iteration order, is shown, and its value is cast to
     * String.
     */
    private fun handlePriceResult(data: PriceDefinition) {
        priceDefinition = data
        if (data.price != null) {
            showTotalPrice()
            updateDivision()
        } else {
            val errors: Map<String, Any>? = data.errors
            if (errors != null && !errors.isEmpty()) {
                val first = errors.entries.iterator().next()
                showError(first.value as String)
            }
            showRetryPrice()
        }
    }

    /**
     * Also clears the switch value, so the input no longer carries the cash-on-delivery choice.
     */
    private fun hideCodFields() {
        inputPaymentCashOnDelivery.visibility = View.GONE
        inputCodValue.visibility = View.GONE
        inputPaymentCashOnDelivery.value = null
    }

    private fun hideDeclaredValue() {
        inputDeclaredValue.visibility = View.GONE
    }


    /**
     * An address counts against cash on delivery only when isNotPost is false and
     * isOfficePointMachine is true.
     */
    private fun isCodNotAllowed(address: AddressDataController): Boolean {
        return !address.isNotPost && address.isOfficePointMachine
    }

    /**
     * The switch starts from the stored choice, "1" when it is on and null when it is off. After
     * that, each toggle writes back to the controller, shows or hides the amount field and
     * recalculates the division.
     */
    private fun setupCashOnDelivery() {
        inputPaymentCashOnDelivery.title = getString(R.string.delivery_cash_on_delivery)
        val cashOnDeliveryAllowed = modelController.isCashOnDelivery
        if (cashOnDeliveryAllowed) {
            inputPaymentCashOnDelivery.value = "1"
        } else {
            inputPaymentCashOnDelivery.value = null
        }
        setCodVisibility(cashOnDeliveryAllowed)
        inputPaymentCashOnDelivery.addOnChangeListener(object : ParameterChangeListener {
            override fun onParameterChanged(field: ApiParameterField?) {
                val hasCOD = inputPaymentCashOnDelivery.booleanValue
                modelController.isCashOnDelivery = hasCOD
                setCodVisibility(hasCOD)
                updateDivision()
            }
        })
        inputCodValue.setTextChangedListener(textChangeListener)
        inputDeclaredValue.setTextChangedListener(textChangeListener)
    }

    /**
     * Only a "type_for_ad" delivery gets a value. A value stored by an earlier visit wins over the
     * ad's price, and whichever is used is written back to the controller.
     */
    private fun prefillDeclaredValue() {
        inputDeclaredValue.visibility = View.GONE
        val mainModel = DeliveryBundle(model?.shippingPage)
        if ("type_for_ad" == mainModel.deliveryType) {
            val advertDeliveryRequest = mainModel.deliveryAd
            val previouslyDeclaredValue = modelController.ocDeliveryValue
            if (!TextUtils.isEmpty(previouslyDeclaredValue)) {
                inputDeclaredValue.value = previouslyDeclaredValue
                modelController.ocDeliveryValue = previouslyDeclaredValue
            } else if (advertDeliveryRequest != null) {
                inputDeclaredValue.value = advertDeliveryRequest.price
                modelController.ocDeliveryValue = advertDeliveryRequest.price

            }
        }
    }

    /**
     * Each change of payer is stored in the controller's paymentSize before the division is
     * reapplied.
     */
    private fun setupPaySide() {
        val paySideField = buildPaySideField()
        inputPaySide.setParameterField(paySideField)
        inputPaySide.addOnChangeListener(object : ParameterChangeListener {
            override fun onParameterChanged(field: ApiParameterField?) {
                modelController.paymentSize = inputPaySide.value
                applyPaySide()
            }
        })
    }


    /**
     * With no dimensions, the spinner has no values and no default. Otherwise the first dimension
     * is the default, and a non-empty stored box size takes its place; null labels become "" and a
     * missing size becomes an empty value.
     */
    private fun buildBoxSizeField(): ValueApiParameterField {
        val parameterModel = ParameterModel()
        var defaultSize:String? = null
        val values: MutableList<ValueModel>
        if (availableDimensions != null && !availableDimensions!!.isEmpty()) {
            defaultSize = availableDimensions?.get(0)?.value
            values = availableDimensions!!.map { ValueModel(it.label ?: "", it.value) }.toMutableList()
            parameterModel.values = values
        }
        parameterModel.label = getString(R.string.delivery_box_size)
        val field = ValueApiParameterField("", parameterModel, Option())
        val size = modelController.boxSize
        val sizeToUse = if (TextUtils.isEmpty(size)) defaultSize else size
        field.value = sizeToUse.orEmpty()
        return field
    }

    /**
     * The three option values here are the strings that applyPaySide compares against.
     */
    private fun buildPaySideField(): ValueApiParameterField {
        val model = ParameterModel()
        val values = ArrayList<ValueModel>()
        values.add(ValueModel(getString(R.string.delivery_sender), "sender"))
        values.add(ValueModel(getString(R.string.delivery_recipient), "receiver"))
        values.add(ValueModel(getString(R.string.delivery_pay_side_split), "split"))
        model.values = values
        model.label = getString(R.string.delivery_pay_side)
        val field = ValueApiParameterField("", model, Option())
        var paySideValue = modelController.paymentSize
        if (TextUtils.isEmpty(paySideValue)) {
            // An empty stored choice becomes "receiver" and is saved back, so the controller and
            // the spinner agree from the first display.
            paySideValue = "receiver"//receiver by default
            modelController.paymentSize = paySideValue
        }
        field.value = paySideValue
        return field
    }

    private fun hasCost(): Boolean {
        // A missing division or full price counts as zero, so saveFormData only stores the
        // division once a positive price has been applied.
        val fullPrice = priceDivision?.fullPrice ?: 0.0
        return fullPrice > 0
    }

    /**
     * With no wizard model, nothing is sent and priceDefinition stays null. Null parameter values
     * are sent as empty strings.
     */
    private fun requestPriceCalculation() {
        priceDefinition = null
        model?.let {
            val request = buildPriceRequest(it).buildParams().mapValues { p -> p.value.orEmpty() }
            showProgress()
            DeliveryPriceAsyncTask(request, priceCallback).execute()
        }

    }

    private val priceCallback = object : ResultListener<PriceDefinition, Exception> {
        override fun onComplete() {
            // The progress shown at the request's start is replaced by the result or the retry.
        }

        override fun onSuccess(data: PriceDefinition) {
            handlePriceResult(data)
        }

        // Any failure, whatever its cause, shows only the retry button and no error text.
        override fun onError(throwable: Exception?) {
            showRetryPrice()
        }

    }

    /**
     * Only finds the views and sets input types. Values and listeners that need the controller are
     * set up later in onActivityCreated.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_delivery_payments, container, false)
        inputPaymentCashOnDelivery = root.findViewById(R.id.input_spinner_payment_type)
        inputSpinnerBoxSize = root.findViewById(R.id.input_spinner_box_size)
        inputDeclaredValue = root.findViewById(R.id.input_text_declared_value)
        inputCodValue = root.findViewById(R.id.input_text_cod_value)
        inputPaySide = root.findViewById(R.id.input_spinner_pays_for_shipment)
        senderPrice = root.findViewById(R.id.sender_price)
        receiverPrice = root.findViewById(R.id.receiver_price)
        totalPrice = root.findViewById(R.id.text_total_price)
        inputDeclaredValue.setInputType(InputMethod.FLOAT)
        inputCodValue.setInputType(InputMethod.FLOAT)
        progressWheel = root.findViewById(R.id.price_progress)
        retryPrice = root.findViewById(R.id.retry_price)
        costDivision = root.findViewById(R.id.bar_cost_division)
        inputDeclaredValue.visibility = View.GONE
        // The retry button starts the full price request again with the current inputs.
        retryPrice.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view:View?) {
                requestPriceCalculation()
            }
        })
        errorText = root.findViewById(R.id.errorText)
        return root
    }

    /**
     * The declared value is kept only while cash on delivery is on; otherwise it is cleared in the
     * controller.
     */
    override fun saveFormData(outState: Bundle?) {
        if (hasCost()) {
            modelController.priceDivision = priceDivision
        }
        modelController.cashOnDeliveryValue = inputCodValue.value
        val isCodNeeded = modelController.isCashOnDelivery
        if (isCodNeeded) {
            modelController.ocDeliveryValue = inputDeclaredValue.value
        } else {
            modelController.ocDeliveryValue = null
        }
    }

    /**
     * Saves first, so the entered values are stored even when the page fails because no price has
     * been calculated yet.
     */
    override fun validateForm(): Boolean {
        saveFormData(page?.data)
        val valid = hasPrice()
        if (!valid) {
            showError(getString(R.string.delivery_price_must_be_calculated))
        }
        return valid
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must come before the setup calls below, which all read or write modelController.
        modelController = DeliveryOptions(page)
        setupCashOnDelivery()
        setupPaySide()
        val boxSizeField = buildBoxSizeField()
        inputSpinnerBoxSize.setParameterField(boxSizeField)
        // Changing the box size stores it and asks for a new price, because size is part of the
        // request.
        inputSpinnerBoxSize.addOnChangeListener(object : ParameterChangeListener {
            override fun onParameterChanged(field: ApiParameterField?) {
                modelController.boxSize = inputSpinnerBoxSize.value
                requestPriceCalculation()
            }
        })
        // Runs once after setup, so the seek bar and the division match the stored payer choice
        // before any price arrives.
        applyPaySide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // May set the list to null when the argument is absent; buildBoxSizeField checks for that.
        availableDimensions = arguments?.getParcelableArrayList<PackageDimension>("available_dimensions")
        priceDivision = PriceDivision()
        // The listener writes to the price labels, which only exist after createContentView. It
        // relies on PriceDivision calling it after the views are set up.
        priceDivision?.setListener(object : PriceDivision.Listener {
            override fun onPricesChanged(fullPrice: Double, senderPriceValue: Double, receiverPriceValue: Double) {
                senderPrice.setValueText(priceDivision?.formatPlain(senderPriceValue))
                receiverPrice.setValueText(priceDivision?.formatPlain(receiverPriceValue))
                val price = DeliverySummaryViewHolder.appendCurrencySymbol(priceDivision?.formatPlain(fullPrice))
                totalPrice.text = price
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("price_definition", priceDefinition)
    }

    /**
     * Runs on every visit to the page, so each return here resets box size and cash-on-delivery
     * visibility and fetches a fresh price.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        val model = model
        if (isVisibleToUser && model != null) {
            val goFromPage = model.senderAddressPage
            val backToPage = model.receiverAddressPage
            // By the code, `from` wraps the receiver page and `to` wraps the sender page. Since
            // both are checked the same way, the swap does not change the result.
            val from = AddressDataController(backToPage)
            val to = AddressDataController(goFromPage)
            // Hidden by default and shown again only in the branch where cash on delivery is not
            // allowed.
            inputSpinnerBoxSize.visibility = View.GONE
            val codNotAllowed = isCodNotAllowed(to) || isCodNotAllowed(
                    from)
            if (codNotAllowed) {
                //also box size needed
                inputSpinnerBoxSize.visibility = View.VISIBLE
                //no cash on delivery
                hideCodFields()
            } else {
                // With cash on delivery allowed, any stored box size is cleared, so the request is
                // built from whatever the hidden spinner still holds.
                modelController.boxSize = null
                showCashOnDelivery()

            }
            //from the advert
            prefillDeclaredValue()
            // Requested after prefilling, so the division applied on arrival uses the prefilled
            // declared value.
            requestPriceCalculation()
        }
    }

}
