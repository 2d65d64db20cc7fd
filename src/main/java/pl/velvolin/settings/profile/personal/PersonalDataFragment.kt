/*
 * Edits the user's personal profile (location, contact name, phone and two checkbox options)
 * inside a tabbed settings screen backed by PersonalDataViewModel. Each input widget is bound to
 * an ApiParameterField that holds its value. onRestoreState either rebuilds those fields from a
 * saved Bundle or creates fresh ones, and each profile load copies server values into the fields
 * and rebinds the inputs through fillFields. Submitting reads the inputs and passes them to
 * savePersonalData. A successful save sets the activity result and reloads the profile, while a
 * rejected one maps the returned field errors onto the matching inputs.
 */
package pl.velvolin.settings.profile.personal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.Observer
import com.norravia.common.model.Location
import com.sirmamobile.prodavalnik.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norravia.android.util.ToastUtils
import pl.norravia.android.util.ViewUtils
import pl.velvolin.activities.LocationChooserActivity
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.domain.DataState
import pl.velvolin.domain.Result
import pl.velvolin.fragments.TabbedBaseFragment
import pl.velvolin.helpers.ErrorMessages
import pl.velvolin.logic.post.PostadValidators
import pl.velvolin.settings.models.PersonalProfileDefinition
import pl.velvolin.settings.models.SettingsResult
import pl.velvolin.widgets.inputs.InputMethod
import pl.velvolin.widgets.inputs.api.InputBase
import pl.velvolin.widgets.inputs.api.InputCheckbox
import pl.velvolin.widgets.inputs.api.InputChooser
import pl.velvolin.widgets.inputs.api.InputTextEdit
import builder.StringCompositeValidator
import builder.ValidatorBuilder

class PersonalDataFragment : TabbedBaseFragment(), View.OnClickListener {
    companion object {
        fun createInstance() = PersonalDataFragment()
    }

    /**
     * Last loaded profile, saved as a parcelable across recreation. It is null until the first
     * load or restore, and onSaveInstanceState writes field values only when it is non-null.
     */
    private var profileDefinition: PersonalProfileDefinition? = null
    /**
     * True while the fields hold values restored from a Bundle, so fillFields must not overwrite
     * them with profileDefinition. Every successful load or save clears it.
     */
    private var profileRestored = false
    /**
     * View id of the text input that had focus before recreation, or -1 for none. onResume uses it
     * once and then resets it.
     */
    private var pendingFocusId = -1

    private val viewModel by viewModel<PersonalDataViewModel>()

    private lateinit var locationChooserInput: InputChooser
    private lateinit var contactNameInput: InputTextEdit
    private lateinit var phoneNumberInput: InputTextEdit
    private lateinit var dontUseDataInAddingBoxInput: InputCheckbox
    private lateinit var hideLinkToAdsBoxInput: InputCheckbox
    private lateinit var doneButton: Button

    /**
     * Maps error keys returned by a save to the inputs that display them. Both city_id and
     * district_id point at the location chooser, so an error on either key shows there.
     */
    private lateinit var formControls: HashMap<String, InputBase>

    /**
     * These lateinit fields are assigned either in createFields or from the Bundle in
     * onRestoreState. Reading one before onRestoreState runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var districtField: ApiParameterField
    private lateinit var cityField: ApiParameterField
    private lateinit var locationField: ApiParameterField
    private lateinit var contactPersonField: ApiParameterField
    private lateinit var phoneNumberField: ApiParameterField
    private lateinit var dontUseDataField: ApiParameterField
    private lateinit var hideLinkToAdsField: ApiParameterField

    /**
     * Checkboxes get their value copied explicitly after binding, while text inputs and the
     * chooser rely on setParameterField alone.
     */
    private fun bindInputs() {
        locationChooserInput.setParameterField(locationField)
        contactNameInput.setParameterField(contactPersonField)
        phoneNumberInput.setParameterField(phoneNumberField)
        dontUseDataInAddingBoxInput.setParameterField(dontUseDataField)
        dontUseDataInAddingBoxInput.value = dontUseDataField.value
        hideLinkToAdsBoxInput.setParameterField(hideLinkToAdsField)
        hideLinkToAdsBoxInput.value = hideLinkToAdsField.value
    }

    private fun observeProfile() {
        // Only DataState.Data is handled, so loading and any other states leave the screen
        // unchanged.
        viewModel.personalProfileData.observe(viewLifecycleOwner, Observer { state ->
            if (state is DataState.Data) {
                when (val result = state.result) {
                    is Result.Success -> onProfileLoaded(result.data)
                    is Result.Error -> onProfileError()
                }
            }
        })
    }

    private fun onProfileLoaded(data: PersonalProfileDefinition) {
        hideProgress()
        // The flag is cleared before fillFields so freshly loaded server data replaces any values
        // restored earlier.
        profileRestored = false
        setReloadNeeded(false)
        showContent()

        profileDefinition = data
        fillFields()
    }

    private fun onProfileError() {
        hideProgress()
        setReloadNeeded(true)
        showErrorView()
    }

    /**
     * City, district and location share the location label and start empty. Contact and phone
     * start with a null value.
     */
    private fun createFields() {
        cityField = ApiParameterField("city_id", getString(R.string.location), "")
        districtField = ApiParameterField("district_id", getString(R.string.location), "")
        locationField = ApiParameterField("location", getString(R.string.location), "")
        dontUseDataField = ApiParameterField("dontUseDataForAd",
            getString(R.string.do_not_use_this_data_when_adding_ads), "")
        hideLinkToAdsField = ApiParameterField("hideLinkToAdsField",
            getString(R.string.hide_the_link_to_all_my_ads), "")
        contactPersonField = ApiParameterField("mail", getString(R.string.contact_person), null)
        phoneNumberField = ApiParameterField("phone", getString(R.string.phone_number), null)
    }

    /**
     * Accepts names of 2 to 50 characters.
     */
    private fun createNameValidator(): StringCompositeValidator {
        val validatorBuilder = ValidatorBuilder()
        validatorBuilder.setMinLength(2)
        validatorBuilder.setMaxLength(50)
        return validatorBuilder.build()
    }

    private fun observeSaveState() {
        viewModel.saveResultData.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is DataState.Data -> when (val result = state.result) {
                    is Result.Success -> handleSaveResult(result.data)
                    is Result.Error -> ErrorMessages
                        .showError(context ?: return@Observer, result.exception)
                }
                is DataState.Loading -> Unit
                else -> Unit
            }
        })
    }

    /**
     * When profileRestored is true or no profile has arrived yet, the fields keep their current
     * values and are only rebound to the inputs.
     */
    private fun fillFields() {
        var displayLocation = ""
        val profileDef = this.profileDefinition
        if (!profileRestored && profileDef != null) {
            val saveLocation = profileDef.location
            displayLocation = saveLocation
            contactPersonField.value = profileDef.contactPerson
            setCheckboxValue(profileDef.dontUseDataForAd, dontUseDataField)
            setCheckboxValue(profileDef.hideLinkToAds, hideLinkToAdsField)
            phoneNumberField.value = profileDef.phone
            locationField.value = saveLocation
            locationField.displayValue = displayLocation
            cityField.value = profileDef.cityId
            districtField.value = profileDef.districtId
        }

        bindInputs()
    }

    /**
     * Checkbox state is stored as "1" for checked and an empty string for unchecked.
     */
    private fun setCheckboxValue(value: Boolean, field: ApiParameterField) {
        if (value)
            field.value = "1"
        else
            field.value = ""
    }

    /**
     * Converts stored checkbox state to the save format, for example "1" becomes "on" and ""
     * becomes null.
     */
    private fun checkboxValue(input: InputCheckbox): String? =
        when (input.value) {
            "1" -> "on"
            else -> null
        }

    private fun submitForm() {
        // City and district come from the fields, which are written by the location chooser and
        // its clear listener. Text values come from the inputs, with null sent as an empty string.
        viewModel.savePersonalData(
            cityField.value,
            districtField.value,
            contactNameInput.value.orEmpty(),
            phoneNumberInput.value.orEmpty(),
            checkboxValue(dontUseDataInAddingBoxInput),
            checkboxValue(hideLinkToAdsBoxInput))
    }

    /** Tells the host screen that the saved profile changed. */
    private fun notifyDataChanged() {
        // If the fragment is not attached to an activity, no result is set.
        lifecycleActivity?.setResult(Activity.RESULT_OK)
    }

    private fun handleSaveResult(data: SettingsResult) {
        // On success the profile is refetched so the form shows the stored data. On failure, a
        // null params map shows nothing.
        if (data.success) {
            ToastUtils.makeShortToastForFragment(this, R.string.changes_saved)
            notifyDataChanged()
            profileRestored = false
            reloadData()
        } else {
            data.params?.let {
                showFormErrors(it, formControls)
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_settings_personal_data, parent, false)
        locationChooserInput = view.findViewById(R.id.locationChooserInput)
        contactNameInput = view.findViewById(R.id.contactNameInput)
        phoneNumberInput = view.findViewById(R.id.contactPhoneInput)
        dontUseDataInAddingBoxInput = view.findViewById(R.id.dontUseDataToAddCheckboxInput)
        hideLinkToAdsBoxInput = view.findViewById(R.id.hideLinkToAdsCheckboxInput)

        // Built again each time the content view is inflated, so it always references the current
        // input widgets.
        formControls = HashMap<String, InputBase>().apply {
            put("person", contactNameInput)
            put("phone", phoneNumberInput)
            put("city_id", locationChooserInput)
            put("district_id", locationChooserInput)
        }

        doneButton = view.findViewById(R.id.doneButton)
        doneButton.setOnClickListener(this)
        return view
    }

    /**
     * Hides the error view, shows progress and fetches the profile. The result arrives through
     * observeProfile.
     */
    override fun reloadData() {
        hideErrorView()
        showProgress()
        loadContent()
    }

    override fun setupTabsContent() {
        fillFields()
    }

    /**
     * Validators and the phone input type are applied on every call. Fields come from the Bundle
     * only if a profile was saved, which matches onSaveInstanceState writing field values only in
     * that case. Otherwise createFields builds empty ones.
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        contactNameInput.validator = createNameValidator()
        phoneNumberInput.validator = PostadValidators.createValidator()
        phoneNumberInput.inputType = InputMethod.PHONE
        savedInstanceState?.apply {
            profileDefinition = getParcelable("profileDefinition")
            val profileDef = profileDefinition
            if (profileDef != null) {
                profileRestored = true
                contactPersonField = getSerializable("contactValue") as ApiParameterField
                phoneNumberField = getSerializable("phoneNuberValue") as ApiParameterField
                dontUseDataField = getSerializable("dontUseDataCheckValue") as ApiParameterField
                hideLinkToAdsField = getSerializable("hideLinkToAdsCheckValue") as ApiParameterField
                locationField = getSerializable("locationValue") as ApiParameterField
                cityField = getSerializable("cityValue") as ApiParameterField
                districtField = getSerializable("districtValue") as ApiParameterField
            }
            // The focus id is restored even when no profile was saved.
            pendingFocusId = getInt("focusedViewId", -1)
        }
        if (!profileRestored) {
            createFields()
        }

        with(locationChooserInput) {
            setClickListener {
                // The chosen location comes back through onActivityResult.
                LocationChooserActivity.startForResult(this@PersonalDataFragment, true)
            }
            // Clearing empties city and district, so a later submit sends empty ids. locationField
            // keeps its previous value.
            setOnClearListener {
                cityField.value = ""
                districtField.value = ""
            }
        }

        lifecycleActivity?.let { ViewUtils.hideKeyboard(it) }
    }

    override fun loadContent() {
        viewModel.fetchPersonalData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1237: result of the location chooser
        if (resultCode == Activity.RESULT_OK && requestCode == 1237) {
            data?.apply {
                // requireNotNull throws if an OK result arrives without a "location" extra.
                val location = requireNotNull(getParcelableExtra<Location>("location"))
                val district = location.districtId
                val city = location.cityId
                val route = location.displayName

                districtField.value = district
                cityField.value = city
                locationField.value = route
                locationField.displayValue = route
                // Rebinding makes the chooser show the new display name.
                locationChooserInput.setParameterField(locationField)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.doneButton -> submitForm()
            else -> return
        }
    }

    override fun onResume() {
        super.onResume()
        // Focus is restored only for a positive id that resolves to an InputTextEdit. Resetting
        // the id keeps later resumes from refocusing.
        if (pendingFocusId > 0) {
            (view?.findViewById(pendingFocusId) as? InputTextEdit)?.focusInput()
            pendingFocusId = -1
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("profileDefinition", profileDefinition)
        // Records which text input had focus, and -1 if neither did.
        val viewId = when {
            contactNameInput.hasInputFocus() -> contactNameInput.id
            phoneNumberInput.hasInputFocus() -> phoneNumberInput.id
            else -> -1
        }
        outState.putInt("focusedViewId", viewId)
        // Current input values are copied into their fields before serializing so unsaved edits
        // survive recreation. City, district and location need no copy because the chooser writes
        // them directly.
        if (profileDefinition != null) {
            contactPersonField.value = contactNameInput.value
            phoneNumberField.value = phoneNumberInput.value
            dontUseDataField.value = dontUseDataInAddingBoxInput.value
            hideLinkToAdsField.value = hideLinkToAdsBoxInput.value
            outState.putSerializable("contactValue", contactPersonField)
            outState.putSerializable("phoneNuberValue", phoneNumberField)
            outState.putSerializable("dontUseDataCheckValue", dontUseDataField)
            outState.putSerializable("hideLinkToAdsCheckValue", hideLinkToAdsField)
            outState.putSerializable("cityValue", cityField)
            outState.putSerializable("districtValue", districtField)
            outState.putSerializable("locationValue", locationField)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        observeProfile()
        observeSaveState()
    }

    /**
     * Each error key is looked up in controls. A matching input shows the message, and an
     * unmatched key shows a toast instead. For example, {"phone": msg} marks the phone input,
     * while {"other": msg} shows a toast. An empty map or null controls does nothing.
     */
    fun showFormErrors(formErrors: Map<String, String>, controls: Map<String, InputBase>?) {
        if (formErrors.isNotEmpty() && controls != null) {
            formErrors.forEach { entry ->
                val value = entry.value
                controls[entry.key]?.setError(value) ?: ToastUtils.makeShortToastText(context, value)
            }
        }
    }

    /**
     * Returns null, so no header view is created.
     */
    override fun createHeaderView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): Nothing? = null
}
