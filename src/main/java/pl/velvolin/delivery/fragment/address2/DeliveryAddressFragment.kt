/*
 * Collects a delivery contact (name, phone), a city, and either a pickup office or a detailed
 * courier address, keeping every choice in an AddressDataController built over the wizard page.
 * onCreate reads which delivery side the form is for, createContentView binds the views, and
 * onActivityCreated creates the controller and runs the field setups that read it. Picking a saved
 * user address or a city rewrites the controller and reruns setup, and updateOfficeVisibility then
 * shows the address type spinner, the office spinner or the detailed address block for that city.
 * Typed text reaches the controller only through saveFieldsToModel, so it is called before any
 * step that rebinds the inputs from the controller, and before validation.
 */
package pl.velvolin.delivery.fragment.address2

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.ViewUtils
import pl.velvolin.activities.wizard.BaseFragment
import pl.velvolin.data.delivery.adding.DeliveryAddress
import pl.velvolin.data.delivery.adding.DeliveryCity
import pl.velvolin.data.delivery.adding.DeliveryPoint
import pl.velvolin.data.delivery.adding.DeliveryUserAddress
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.data.fields.openapi.ValueApiParameterField
import pl.velvolin.data.openapi.parameters.Option
import pl.velvolin.data.openapi.parameters.ParameterModel
import pl.velvolin.data.openapi.parameters.ValueModel
import pl.velvolin.delivery.fragment.fieldhelper.CityFieldHelper
import pl.velvolin.delivery.fragment.fieldhelper.QuarterFieldHelper
import pl.velvolin.delivery.fragment.fieldhelper.StreetAddressFieldHelper
import pl.velvolin.delivery.fragment.fieldhelper.UniversalListener
import pl.velvolin.delivery.fragment.fieldhelper.UserAddressFieldHelper
import pl.velvolin.delivery.model.storage.DeliveryAddressStorage
import pl.velvolin.delivery.settings.AddressDataController
import pl.velvolin.widgets.inputs.InputMethod
import pl.velvolin.widgets.inputs.api.AutocompleteInputTextEdit
import pl.velvolin.widgets.inputs.api.InputSpinner
import pl.velvolin.widgets.inputs.api.InputTextEdit
import pl.velvolin.widgets.inputs.api.callbacks.ParameterChangeListener
import builder.StringCompositeValidator

class DeliveryAddressFragment : BaseFragment() {

    /**
     * Set in onCreate, which runs before onActivityCreated, so the helpers and the prefill check
     * there always see it.
     */
    private lateinit var deliverySide: String
    private lateinit var nestedScrollView: NestedScrollView

    private lateinit var personNameInput: AutocompleteInputTextEdit
    private lateinit var personPhoneInput: InputTextEdit
    private lateinit var cityInput: AutocompleteInputTextEdit

    private lateinit var addressTypeSpinner: InputSpinner
    private lateinit var officeSpinner: InputSpinner

    private lateinit var detailedAddressContainer: View

    private lateinit var streetInput: AutocompleteInputTextEdit
    private lateinit var districtInput: AutocompleteInputTextEdit
    private lateinit var addressNumInput: InputTextEdit
    private lateinit var blockInput: InputTextEdit
    private lateinit var entranceInput: InputTextEdit
    private lateinit var floorInput: InputTextEdit
    private lateinit var apartmentInput: InputTextEdit
    private lateinit var otherInput: InputTextEdit
    /**
     * Created in onActivityCreated; as a lateinit, any listener or save that runs earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var modelController: AddressDataController
    private var viewCache: HashMap<*, *>? = null

    /**
     * One instance each: a spinner keeps its listeners in a set, so the repeated setups below add
     * them once.
     */
    private val addressTypeListener = object : ParameterChangeListener {
        // Typed text is saved first because the courier branch of updateOfficeVisibility calls
        // bindAddressFields, which writes the controller's values back into the inputs and would
        // otherwise replace unsaved edits.
        override fun onParameterChanged(parameterField: ApiParameterField?) {
            modelController.addressType = addressTypeSpinner.value
            saveFieldsToModel()
            updateOfficeVisibility(modelController.city)
        }
    }
    private val officeListener = object : ParameterChangeListener {
        // Scans the current city's points for one whose officeCode equals the spinner value; if
        // several match, the last one wins, and if none match or there is no city, officePoint
        // keeps its old value.
        override fun onParameterChanged(parameterField: ApiParameterField?) {
            val value = officeSpinner.value
            val points = modelController.city?.deliveryPoints
            if (points != null) {
                val iterator = points.iterator()
                while (iterator.hasNext()) {
                    val point = iterator.next()
                    if (point.officeCode == value) {
                        modelController.officePoint = point
                    }
                }
            }
        }
    }

    /**
     * The scroll view and card are looked up in the host container, not in the inflated layout;
     * inflating with attachToRoot false uses the card only for layout params and leaves attaching
     * to the caller.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        nestedScrollView = container.findViewById<View>(R.id.nestedScrollDelivery) as NestedScrollView
        val parent = container.findViewById<View>(R.id.card_content) as LinearLayout
        val view = inflater.inflate(R.layout.fragment_delivery_address, parent, false)

        personNameInput = view.findViewById<View>(R.id.input_text_sender_name) as AutocompleteInputTextEdit
        personPhoneInput = view.findViewById<View>(R.id.input_text_sender_phone) as InputTextEdit
        cityInput = view.findViewById<View>(R.id.input_autocomplete_city) as AutocompleteInputTextEdit

        addressTypeSpinner = view.findViewById<View>(R.id.input_spinner_address_type) as InputSpinner
        officeSpinner = view.findViewById<View>(R.id.input_spinner_address_office) as InputSpinner

        detailedAddressContainer = view.findViewById(R.id.container_detailed_address)

        // The address inputs are looked up inside the detailed address container, whose visibility
        // setDetailedAddressVisible switches as one unit.
        streetInput = detailedAddressContainer.findViewById<View>(R.id.input_autocomplete_street) as AutocompleteInputTextEdit
        districtInput = detailedAddressContainer.findViewById<View>(R.id.input_autocomplete_district) as AutocompleteInputTextEdit
        addressNumInput = detailedAddressContainer.findViewById<View>(R.id.input_text_address_num) as InputTextEdit
        blockInput = detailedAddressContainer.findViewById<View>(R.id.input_text_address_bl) as InputTextEdit
        entranceInput = detailedAddressContainer.findViewById<View>(R.id.input_text_address_vh) as InputTextEdit
        floorInput = detailedAddressContainer.findViewById<View>(R.id.input_text_address_et) as InputTextEdit
        apartmentInput = detailedAddressContainer.findViewById<View>(R.id.input_text_address_ap) as InputTextEdit
        otherInput = detailedAddressContainer.findViewById<View>(R.id.input_text_address_other) as InputTextEdit
        return view
    }

    /**
     * The bundle is not used; form state persists through the controller rather than instance
     * state.
     */
    override fun saveFormData(outState: Bundle?) {
        saveFieldsToModel()
    }

    override fun validateForm(): Boolean {
        // Trimming drops every char up to a space, control chars included, and is written back so
        // the validators and the saved model see the same text; "  Ana\n" becomes "Ana".
        val personName = personNameInput.value.orEmpty().trim { it <= ' ' }
        personNameInput.value = personName

        val personPhone = personPhoneInput.value.orEmpty().trim { it <= ' ' }
        personPhoneInput.value = personPhone

        val isNameValid = personNameInput.validate(false)
        val isValidPhone = personPhoneInput.validate(false)

        cityInput.editText.clearFocus()
        // The result of this validate call is ignored; the city counts as valid only when a city
        // object was picked, so typed text that never matched a suggestion fails.
        cityInput.validate(false)
        val isCityValid = modelController.city != null

        // Copies the trimmed name, phone and address texts into the controller before the branch,
        // so the model holds what was just validated.
        saveFieldsToModel()
        // Office delivery needs a picked office, courier delivery the detailed address
        if (!modelController.isNotPost) {
            // An office counts once the spinner holds a non-empty code; setRequiredErrorIfEmpty is
            // called in every case, even when a value is set.
            val isOfficeValid = !TextUtils.isEmpty(officeSpinner.value)
            officeSpinner.setRequiredErrorIfEmpty()
            return isNameValid && isValidPhone && isCityValid && isOfficeValid
        }

        return isNameValid && isValidPhone && isCityValid && isDetailedAddressValid()
    }

    private fun isDetailedAddressValid(): Boolean {
        // Street and district count only once they are picked from the suggestions
        val validStreet = modelController.street != null
        val validQuarter = modelController.quarter != null

        streetInput.editText.clearFocus()
        districtInput.editText.clearFocus()
        streetInput.validate(false)
        districtInput.validate(false)

        // Of the detailed fields, only the number input's own validate result counts; the other
        // text fields are not checked here.
        val addressNumValid = addressNumInput.validate(false)

        return validStreet && validQuarter && addressNumValid
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // requireNotNull throws IllegalArgumentException when the page is null. Every setup below
        // reads the controller, so it must be created first, and the address type setup runs last
        // because it depends on the city and toggles visibility.
        modelController = AddressDataController(requireNotNull(page))
        setupPersonNameField()
        setupPhoneField()
        setupCityField()
        setupAddressTypeField(modelController.city)
        // Prefill runs only on a fresh start and only for the sender side, so restoring after
        // recreation does not overwrite what the controller already holds.
        if (savedInstanceState == null && deliverySide == "sender") {
            prefillSenderAddress()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to "sender" both when arguments are null and when the key is missing or maps
        // to null, as happens when newInstance is given a null side.
        deliverySide = arguments?.getString("argument_delivery", "sender") ?: "sender"
    }

    private fun setupPersonNameField() {
        // Selecting one of the helper's suggestions hands a saved user address, possibly null, to
        // applyUserAddress.
        personNameInput.setValidator(FieldValidators.createNameValidator(requireContext()))
        personNameInput.value = modelController.name ?: ""
        val helper = UserAddressFieldHelper(personNameInput, deliverySide)
        helper.setListener(object : UniversalListener<DeliveryUserAddress?> {
            override fun onItemSelected(item: DeliveryUserAddress?) {
                applyUserAddress(item)
            }
        })
    }

    private fun setupPhoneField() {
        personPhoneInput.setInputType(InputMethod.PHONE)
        // The watcher reformats the number with separators as it is typed, so the phone validator
        // sees the formatted text.
        personPhoneInput.editText.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        personPhoneInput.setValidator(FieldValidators.createPhoneValidator(personPhoneInput.context))
        personPhoneInput.setValue(modelController.phone)
    }

    private fun setupCityField() {
        val city = modelController.city
        // The helper gets the current city and only non-null picks are forwarded; the optional
        // validator is used because validity is judged by the controller's city, not the text.
        val helper = CityFieldHelper(cityInput, city, deliverySide)
        helper.setListener(object : UniversalListener<DeliveryCity?> {
            override fun onItemSelected(item: DeliveryCity?) {
                if (item != null) {
                    onCityPicked(item)
                }
            }
        })
        cityInput.setValidator(FieldValidators.createOptionalValidator())
    }

    /**
     * Runs at start, after a city pick and after applying a user address. createAddressTypeField
     * may force the type to "post", and updateOfficeVisibility then reads the resulting type.
     */
    private fun setupAddressTypeField(city: DeliveryCity?) {
        val parameterField = createAddressTypeField(city)
        addressTypeSpinner.setParameterField(parameterField)
        addressTypeSpinner.addOnChangeListener(addressTypeListener)
        updateOfficeVisibility(city)
    }

    private fun setupStreetField() {
        val currentStreet = modelController.street
        // With no city the helper is scoped to an empty id.
        val cityId = getSelectedCityId()
        val helper = StreetAddressFieldHelper(streetInput, currentStreet, cityId)
        helper.setListener(object : UniversalListener<DeliveryAddress?> {
            override fun onItemSelected(item: DeliveryAddress?) {
                // A null pick is stored as well, which clears the street and makes
                // isDetailedAddressValid fail.
                modelController.street = item
            }
        })
        streetInput.setValidator(FieldValidators.createOptionalValidator())
    }

    private fun setupDistrictField() {
        val currentQuarter = modelController.quarter
        val cityId = getSelectedCityId()
        val helper = QuarterFieldHelper(districtInput, currentQuarter, cityId)
        helper.setListener(object : UniversalListener<DeliveryAddress?> {
            override fun onItemSelected(item: DeliveryAddress?) {
                modelController.quarter = item
            }
        })
        districtInput.setValidator(FieldValidators.createOptionalValidator())
    }

    private fun applyUserAddress(user: DeliveryUserAddress?) {
        // A null selection clears only the name; phone, city and address stay as they were.
        if (user == null) {
            personNameInput.setValue(null)
            return
        }
        personNameInput.setValue(user.value)
        modelController.phone = user.phoneNum
        personPhoneInput.setValue(modelController.phone ?: "")

        val cityId = user.cityId
        val cityName = user.cityName
        val cityName2 = user.cityName
        val points = user.officePoints
        val door = user.doorToDoor
        val sender = user.courier

        // The same city name fills both name arguments of the city.
        val city = DeliveryCity(cityId, cityName, cityName2, points, sender, door)

        val officeCode = user.officeCode
        // With an office code, the matching point is selected and the type becomes "post"; if no
        // point matches, the type and office stay unchanged. Without a code, the courier fields
        // are copied instead.
        if (!TextUtils.isEmpty(officeCode)) {
            val deliveryPoints = city.deliveryPoints
            if (deliveryPoints != null) {
                for (point in deliveryPoints) {
                    if (officeCode == point.officeCode) {
                        modelController.officePoint = point
                        modelController.addressType = "post"
                    }
                }
            }
        } else {
            applyCourierAddress(user)
        }
        // The city is stored before setupCityField so the new helper starts from it;
        // bindAddressFields then copies the applied number, block and other texts into the inputs.
        modelController.city = city
        setupCityField()
        bindAddressFields()
        setupAddressTypeField(city)
    }

    /**
     * Writes only to the controller; the inputs get these values when applyUserAddress later calls
     * bindAddressFields. Street and district are built from id and name, so they count as picked
     * for isDetailedAddressValid.
     */
    private fun applyCourierAddress(user: DeliveryUserAddress) {
        val street = DeliveryAddress(user.streetId, user.streetName)
        val district = DeliveryAddress(user.quarterId, user.quarterName)
        modelController.addressType = "courier"
        modelController.street = street
        modelController.quarter = district
        modelController.number = user.streetNum
        modelController.block = user.streetBl
        modelController.floor = user.streetEt
        modelController.entrance = user.streetVh
        modelController.apartment = user.streetAp
        modelController.other = user.streetOther
    }

    private fun prefillSenderAddress() {
        // The stored address, when present, is applied like a user address picked from the name
        // suggestions.
        val address = DeliveryAddressStorage(context).deliveryAddress
        if (address != null) {
            applyUserAddress(address)
        }
    }

    private fun onCityPicked(city: DeliveryCity) {
        // Typed text is saved before the city changes; street and quarter are cleared because they
        // were picked within the previous city's id.
        saveFieldsToModel()
        modelController.city = city
        modelController.street = null
        modelController.quarter = null
        setupAddressTypeField(city)
        val imm = lifecycleActivity?.getSystemService("input_method") as? InputMethodManager
        imm?.toggleSoftInput(1, 0)
        addressTypeSpinner.requestFocus()
        // Posted to the view's queue so the scroll runs after this call returns, once the
        // visibility changes made by setupAddressTypeField can affect the spinner's position.
        nestedScrollView.post(object : Runnable {
            override fun run() {
                nestedScrollView.scrollTo(0, addressTypeSpinner.bottom)
            }
        })
    }

    /**
     * Three cases: no city hides the spinners and the detailed block; a city with points shows the
     * type spinner and then the office spinner for "post" or the detailed block otherwise; a city
     * without points forces "courier" and shows only the detailed block.
     */
    private fun updateOfficeVisibility(city: DeliveryCity?) {
        if (city != null) {
            val points = city.deliveryPoints
            val hasPoints = points != null && !points.isEmpty()
            val addressType = modelController.addressType
            if (hasPoints) {
                ViewUtils.show(addressTypeSpinner)
                if ("post" == addressType) {
                    ViewUtils.show(officeSpinner)
                    setDetailedAddressVisible(false)
                } else {
                    ViewUtils.hide(officeSpinner)
                    setDetailedAddressVisible(true)
                    setupStreetField()
                    setupDistrictField()
                    bindAddressFields()
                }
                // The office spinner is bound even while hidden, so switching the type to "post"
                // later finds the city's list already in place.
                val parameterField = createOfficeField(points)
                officeSpinner.setParameterField(parameterField)
                officeSpinner.addOnChangeListener(officeListener)
            } else {
                modelController.addressType = "courier"
                ViewUtils.hide(addressTypeSpinner, officeSpinner)
                setDetailedAddressVisible(true)
                setupStreetField()
                setupDistrictField()
            }
        } else {
            ViewUtils.hide(addressTypeSpinner, officeSpinner)
            setDetailedAddressVisible(false)
        }
    }

    private fun setDetailedAddressVisible(visible: Boolean) {
        ViewUtils.setVisibilityAll(visible, detailedAddressContainer)
    }

    /**
     * A door-to-door city offers the courier option first, then the office option, and keeps the
     * current type; any other city, null included, offers only the office option and forces the
     * type to "post".
     */
    private fun createAddressTypeField(city: DeliveryCity?): ValueApiParameterField {
        val model = ParameterModel()
        val values = ArrayList<ValueModel>()
        if (city != null && city.isDoorToDoor) {
            val pickupLabel = getString(R.string.delivery_address_parcel_pickup)
            values.add(ValueModel(pickupLabel, "courier"))
        } else {
            modelController.addressType = "post"
        }
        val officeLabel = getString(R.string.delivery_address_from_office)
        values.add(ValueModel(officeLabel, "post"))
        model.values = values
        model.label = getString(R.string.delivery_address_type)
        val field = ValueApiParameterField("", model, Option())
        // The stored type selects the matching option; for a door-to-door city it can still be
        // null when nothing was chosen before.
        field.setValue(modelController.addressType)
        return field
    }

    /**
     * Each point becomes an option labelled with its name, or "" without one, and keyed by its
     * office code. The stored office is preselected, and a null or empty list yields a field with
     * only the label and a null value.
     */
    private fun createOfficeField(points: List<DeliveryPoint>?): ValueApiParameterField {
        val model = ParameterModel()
        model.label = getString(R.string.delivery_office)
        val field: ValueApiParameterField
        if (points != null && !points.isEmpty()) {
            val values = ArrayList<ValueModel>()
            for (point in points) {
                values.add(ValueModel(point.name ?: "", point.officeCode))
            }
            model.values = values
            field = ValueApiParameterField("", model, Option())
            val selectedPoint = modelController.officePoint
            field.setValue(selectedPoint?.officeCode)
        } else {
            field = ValueApiParameterField("", model, Option())
            field.setValue(null)
        }
        return field
    }

    private fun bindAddressFields() {
        bindField(addressNumInput, modelController.number)
        // Set after bindField has given this input a StringCompositeValidator, so this is the last
        // validator set on it.
        addressNumInput.setValidator(FieldValidators.createOptionalValidator())
        bindField(blockInput, modelController.block)
        bindField(entranceInput, modelController.entrance)
        bindField(floorInput, modelController.floor)
        bindField(apartmentInput, modelController.apartment)
        bindField(otherInput, modelController.other)
    }

    /**
     * Every call replaces the input's validator and writes the value, turning null into "".
     */
    private fun bindField(input: InputTextEdit?, value: String?) {
        if (input != null) {
            input.setValidator(StringCompositeValidator())
        }
        input?.value = value ?: ""
    }

    /**
     * Copies only the text inputs; city, street, quarter, type and office reach the controller
     * through the selection callbacks instead.
     */
    private fun saveFieldsToModel() {
        modelController.name = personNameInput.value
        modelController.phone = personPhoneInput.value
        modelController.number = addressNumInput.value
        modelController.block = blockInput.value
        modelController.entrance = entranceInput.value
        modelController.floor = floorInput.value
        modelController.apartment = apartmentInput.value
        modelController.other = otherInput.value
    }

    private fun getSelectedCityId(): String {
        val city = modelController.city
        // An empty id stands for no selected city.
        return city?.id ?: ""
    }

    companion object {
        fun newInstance(nodeType: String?, deliverySide: String?): DeliveryAddressFragment {
            val fragment = BaseFragment.createInstance(DeliveryAddressFragment::class.java, nodeType)
            // The side is stored under the key onCreate reads; if createInstance returns a
            // fragment without arguments, the put is skipped and the side falls back to "sender".
            fragment.arguments?.putString("argument_delivery", deliverySide)
            return fragment
        }
    }

    override fun clearViews() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared after the base class has torn down the view.
        clearViews()
    }
}
