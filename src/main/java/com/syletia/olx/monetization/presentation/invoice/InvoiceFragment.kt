/*
 * Shows and edits the invoice details form, drawing whatever InvoiceViewModel publishes on its
 * state LiveData and acting on the one-off events it sends on its actions LiveData. A tap on
 * submit or on the location field goes to the view model first, which answers with an event asking
 * the fragment to read the form. collectData then reads the widgets into an Invoice and hands it
 * back to be saved or held. The location chooser is a separate activity whose result returns
 * through onActivityResult into viewModel.onLocationCollected. After a save, the activity-scoped
 * NavigationViewModel is told to dismiss, and text watchers clear any field error that a
 * FormErrorState put on a field.
 */
package com.syletia.olx.monetization.presentation.invoice

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import androidx.annotation.Keep
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputLayout
import com.norravia.common.extensions.viewBinding
import com.norravia.common.model.Location
import com.norravia.ui.view.CustomSnackbar
import com.syletia.olx.monetization.R
import com.syletia.olx.monetization.databinding.InvoiceFragmentBinding
import com.syletia.olx.monetization.domain.model.Invoice
import com.syletia.olx.monetization.presentation.common.showErrorSnackbar
import com.syletia.olx.monetization.presentation.common.showErrorSnackbar
import com.syletia.olx.monetization.presentation.invoice.viewmodel.toId
import com.syletia.olx.monetization.presentation.invoice.viewmodel.InvoiceViewModel
import com.syletia.olx.monetization.presentation.invoice.viewmodel.NavigationViewModel
import app.intents.IntentFactory

/**
 * The Keep annotation stops shrinking tools from removing or renaming this fragment class, so it
 * can still be created by its class name.
 */
@Keep
class InvoiceFragment : BaseInvoiceFragment(R.layout.invoice_fragment) {

    /**
     * Scoped to this fragment, so the form state lasts across configuration changes but not beyond
     * the fragment.
     */
    private val viewModel: InvoiceViewModel by viewModels()
    /**
     * Scoped to the host activity, so the same instance is shared with anything else in that
     * activity; only dismiss() is called on it here, after a successful save.
     */
    private val invoiceStatusViewModel: NavigationViewModel by activityViewModels()
    /**
     * Bound to the inflated view, so it can only be used between onViewCreated and the destruction
     * of the view.
     */
    private val binding: InvoiceFragmentBinding by viewBinding(InvoiceFragmentBinding::bind)

    /**
     * Copies the given invoice and overwrites only the fields the user can edit, so type, metadata
     * and the other fields pass through unchanged. The city text is never read back: the location
     * comes only from the chooser, which is why cityId is carried over as it is. A spinner with no
     * adapter items has a null selectedItem, so its prefix or postfix becomes null.
     */
    private fun collectData(invoice: Invoice, collectBusinessPart: Boolean): Invoice {
        val newInvoice = invoice.copy(
            firstName = binding.invoiceFirstName.text.toString(),
            lastName = binding.invoiceLastName.text.toString(),
            phone = binding.invoicePhone.text.toString(),
            email = binding.invoiceEmail.text.toString(),
            address = binding.invoiceAddress.text.toString(),
            cityId = invoice.cityId
        )

        // Only in this branch are the spinner and text values for company name, VAT number and
        // registration number read from the widgets.
        return if (collectBusinessPart) {
            newInvoice.copy(
                companyName = newInvoice.companyName.copy(
                    prefix = binding.invoiceCompanyNamePrefix.selectedItem?.toString(),
                    value = binding.invoiceCompanyName.text.toString()
                ),
                vatNo = newInvoice.vatNo.copy(
                    prefix = binding.invoiceVatNoPrefix.selectedItem?.toString(),
                    value = binding.invoiceVatNo.text.toString()
                ),
                registrationNo = newInvoice.registrationNo.copy(
                    prefix1 = binding.invoiceRegistrationNoPrefix1.selectedItem?.toString(),
                    prefix2 = binding.invoiceRegistrationNoPrefix2.selectedItem?.toString(),
                    value = binding.invoiceRegistrationNo.text.toString(),
                    postfix = binding.invoiceRegistrationNoPostfix.selectedItem?.toString()
                )
            )
        } else {
            // Each copy here names only the prefix, postfix and value fields, so each part's
            // metadata option lists stay on the invoice.
            newInvoice.copy(
                // business fields are cleared when the business part is not collected
                companyName = newInvoice.companyName.copy(prefix = null, value = null),
                vatNo = newInvoice.vatNo.copy(prefix = null, value = null),
                registrationNo = newInvoice.registrationNo.copy(
                    prefix1 = null,
                    prefix2 = null,
                    value = null,
                    postfix = null
                )
            )
        }
    }

    /**
     * Writes the invoice into every widget. Each spinner is hidden when its option list is empty,
     * and it gets a fresh adapter on every call. Each setText also fires that field's TextWatcher
     * from setUpInputs, so refilling the form clears any field errors shown before.
     */
    private fun fillForm(invoice: Invoice) {
        binding.invoiceFirstName.setText(invoice.firstName)
        binding.invoiceLastName.setText(invoice.lastName)
        binding.invoiceEmail.setText(invoice.email)
        binding.invoicePhone.setText(invoice.phone)
        binding.invoiceLocation.setText(invoice.city)
        binding.invoiceAddress.setText(invoice.address)

        // With prefixes empty, the spinner is hidden and collectData will read a null selection
        // from it.
        binding.invoiceCompanyNamePrefix.visibility = if (invoice.companyName.metadata.prefixes.isNotEmpty()) View.VISIBLE else View.GONE
        binding.invoiceCompanyNamePrefix.adapter = ArrayAdapter(
            binding.invoiceCompanyNamePrefix.context,
            android.R.layout.simple_spinner_item,
            invoice.companyName.metadata.prefixes
        ).apply { setDropDownViewResource(R.layout.spinner_dropdown_item) }

        // The stored prefix is looked up by position. For example, prefixes ["A", "B"] with prefix
        // "B" select index 1, and indexOf gives -1 when the prefix is null or is not one of the
        // options.
        binding.invoiceCompanyNamePrefix.setSelection(invoice.companyName.metadata.prefixes.indexOf(invoice.companyName.prefix))

        binding.invoiceCompanyName.setText(invoice.companyName.value)

        binding.invoiceVatNoPrefix.visibility = if (invoice.vatNo.metadata.prefixes.isNotEmpty()) View.VISIBLE else View.GONE
        binding.invoiceVatNoPrefix.adapter = ArrayAdapter(
            binding.invoiceVatNoPrefix.context,
            android.R.layout.simple_spinner_item,
            invoice.vatNo.metadata.prefixes
        ).apply { setDropDownViewResource(R.layout.spinner_dropdown_item) }

        binding.invoiceVatNoPrefix.setSelection(invoice.vatNo.metadata.prefixes.indexOf(invoice.vatNo.prefix))

        binding.invoiceVatNo.setText(invoice.vatNo.value)

        binding.invoiceRegistrationNoPrefix1.visibility = if (invoice.registrationNo.metadata.prefixes1.isNotEmpty()) View.VISIBLE else View.GONE
        binding.invoiceRegistrationNoPrefix2.visibility = if (invoice.registrationNo.metadata.prefixes2.isNotEmpty()) View.VISIBLE else View.GONE
        binding.invoiceRegistrationNoPostfix.visibility = if (invoice.registrationNo.metadata.postfixes.isNotEmpty()) View.VISIBLE else View.GONE

        binding.invoiceRegistrationNoPrefix1.adapter = ArrayAdapter(
            binding.invoiceRegistrationNoPrefix1.context,
            android.R.layout.simple_spinner_item,
            invoice.registrationNo.metadata.prefixes1
        ).apply { setDropDownViewResource(R.layout.spinner_dropdown_item) }

        binding.invoiceRegistrationNoPrefix1.setSelection(invoice.registrationNo.metadata.prefixes1.indexOf(invoice.registrationNo.prefix1))

        binding.invoiceRegistrationNoPrefix2.adapter = ArrayAdapter(
            binding.invoiceRegistrationNoPrefix2.context,
            android.R.layout.simple_spinner_item,
            invoice.registrationNo.metadata.prefixes2
        ).apply { setDropDownViewResource(R.layout.spinner_dropdown_item) }

        binding.invoiceRegistrationNoPrefix2.setSelection(invoice.registrationNo.metadata.prefixes2.indexOf(invoice.registrationNo.prefix2))

        binding.invoiceRegistrationNo.setText(invoice.registrationNo.value)

        binding.invoiceRegistrationNoPostfix.adapter = ArrayAdapter(
            binding.invoiceRegistrationNoPostfix.context,
            android.R.layout.simple_spinner_item,
            invoice.registrationNo.metadata.postfixes
        ).apply { setDropDownViewResource(R.layout.spinner_dropdown_item) }

        binding.invoiceRegistrationNoPostfix.setSelection(invoice.registrationNo.metadata.postfixes.indexOf(invoice.registrationNo.postfix))
    }

    /**
     * Turns a field key from a form error map into the layout that should show the error. Both
     * "city_id" and "city" point to the location field, and any other key gives null, so its error
     * is not shown on the form.
     */
    private fun mapToTextInputLayout(fieldName: String): TextInputLayout? = when (fieldName) {
        "first_name" -> binding.invoiceFirstNameLayout
        "last_name" -> binding.invoiceLastNameLayout
        "email" -> binding.invoiceEmailLayout
        "phone" -> binding.invoicePhoneLayout
        "city_id", "city" -> binding.invoiceLocationLayout
        "address" -> binding.invoiceAddressLayout
        "company_name" -> binding.invoiceCompanyNameLayout
        "nip" -> binding.invoiceVatNoLayout
        "regon" -> binding.invoiceRegistrationNoLayout
        else -> null
    }

    /**
     * Handles one-off requests from the view model, which needs the widgets' current contents or a
     * screen action it cannot perform itself.
     */
    private fun onEvent(event: InvoiceViewModel.UiEvent) {
        when (event) {
            is InvoiceViewModel.UiEvent.CollectDataForLocationEvent -> {
                // Hands the view model a snapshot of the form. The location chooser itself is
                // opened only when InvoiceUpdatedEvent arrives.
                viewModel.onInvoiceUpdated(collectData(event.invoice, event.collectBusinessPart))
            }
            is InvoiceViewModel.UiEvent.CollectDataForSavingEvent -> {
                // Saving always uses values read from the widgets at this moment, not values held
                // in the view model.
                viewModel.saveInvoice(collectData(event.invoice, event.collectBusinessPart))
            }
            // The shared navigation model is told to dismiss first. The confirmation snackbar is
            // shown only if the view still exists.
            InvoiceViewModel.UiEvent.SavedEvent -> {
                invoiceStatusViewModel.dismiss()
                view?.let {
                    CustomSnackbar.make(
                        it,
                        -1,
                        description = getString(R.string.changes_saved)
                    ).show()
                }
            }
            InvoiceViewModel.UiEvent.InvoiceUpdatedEvent -> {
                // With no context, the fragment is detached and nothing is launched. The result is
                // matched by LOCATION_REQUEST in onActivityResult.
                context?.let {
                    startActivityForResult(IntentFactory.locationChooserIntent(it), LOCATION_REQUEST)
                }
            }
        }
    }

    /**
     * Applies the invoice type, the address texts and the form contents, and shows the business
     * section only when the state asks for it.
     */
    private fun prepareAndFillForm(state: InvoiceViewModel.UiState.SuccessState) {
        // The type selector listener is registered in render before this call, so if this check
        // changes the selection, onInvoiceTypeSelected receives the new id.
        binding.modeGroup.check(
            state.data.type.toId()
        )
        binding.subtitle.setText(state.addressTitle)
        binding.invoiceAddress.setHint(state.addressHint)
        fillForm(state.data)

        binding.invoiceBusinessGroup.visibility = if (state.showBusinessPart) View.VISIBLE else View.GONE
    }

    /**
     * Maps each UiState to the widgets. Loading and error states only change the loader or add
     * messages, so the form keeps its previous contents.
     */
    private fun render(state: InvoiceViewModel.UiState) {
        when (state) {
            InvoiceViewModel.UiState.InitialState -> {
                binding.invoiceLoading.visibility = View.VISIBLE
                binding.invoiceContentContainer.visibility = View.GONE
            }
            is InvoiceViewModel.UiState.SuccessState -> {
                // Each success state sets these listeners again; each setter replaces the previous
                // listener, so they do not pile up.
                setSubmitButton()
                setLocationChooser()
                setTypeSelector()
                binding.invoiceLoading.visibility = View.GONE
                binding.invoiceContentContainer.visibility = View.VISIBLE
                binding.invoiceSubmitButton.isEnabled = state.ctaEnabled

                // Every success state rewrites all inputs from state.data, replacing whatever is
                // in the widgets at that moment.
                prepareAndFillForm(state)
            }
            // Only the loader is shown; the content stays visible underneath.
            InvoiceViewModel.UiState.SavingState -> {
                binding.invoiceLoading.visibility = View.VISIBLE
            }
            is InvoiceViewModel.UiState.ErrorState -> {
                binding.invoiceLoading.visibility = View.GONE
                showErrorSnackbar(state.error)
            }
            is InvoiceViewModel.UiState.ErrorMessageState -> {
                binding.invoiceLoading.visibility = View.GONE
                // A null message falls back to the generic error text.
                showErrorSnackbar(state.message ?: getString(R.string.something_went_wrong))
            }
            is InvoiceViewModel.UiState.FormErrorState -> {
                binding.invoiceLoading.visibility = View.GONE
                // Every mapped error is set on its layout and takes focus in turn, so focus ends
                // on the last mapped field in the map's order. Keys with no layout are skipped.
                state.formErrors.forEach { error ->
                    val layout = mapToTextInputLayout(error.key)
                    layout?.run {
                        this.error = error.value
                        this.requestFocus()
                    }
                }
            }
        }
    }

    /**
     * Clicking does not open the chooser directly; the view model decides and replies with
     * CollectDataForLocationEvent.
     */
    private fun setLocationChooser() {
        binding.invoiceLocation.setOnClickListener {
            viewModel.collectLocation()
        }
    }

    /**
     * The click only asks the view model; it answers with CollectDataForSavingEvent, and only then
     * is the form read.
     */
    private fun setSubmitButton() {
        binding.invoiceSubmitButton.setOnClickListener {
            viewModel.collectDataForSaving()
        }
    }

    /**
     * Reports the checked radio button id as it is; the view model maps it to an invoice type.
     */
    private fun setTypeSelector() {
        binding.modeGroup.setOnCheckedChangeListener { _, checkedId ->
            viewModel.onInvoiceTypeSelected(checkedId)
        }
    }

    /**
     * Each editable text field gets a watcher that clears the error on its own layout after any
     * text change, whether typed or set in fillForm. The other two callbacks are left empty.
     */
    private fun setUpInputs() {
        binding.invoiceFirstName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.invoiceFirstNameLayout.error = null
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.invoiceLastName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.invoiceLastNameLayout.error = null
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.invoiceEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.invoiceEmailLayout.error = null
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.invoicePhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.invoicePhoneLayout.error = null
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // The location text changes only through setText in fillForm, so its error clears when a
        // chosen city is written back.
        binding.invoiceLocation.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.invoiceLocationLayout.error = null
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.invoiceAddress.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.invoiceAddressLayout.error = null
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.invoiceCompanyName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.invoiceCompanyNameLayout.error = null
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.invoiceVatNo.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.invoiceVatNoLayout.error = null
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.invoiceRegistrationNo.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.invoiceRegistrationNoLayout.error = null
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Observers are tied to the view lifecycle, so they are removed when the view is destroyed and
     * are not duplicated when it is recreated. This runs after onViewCreated, so the text watchers
     * are already in place when the first state is drawn.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.state.observe(viewLifecycleOwner, Observer(this::render))
        viewModel.actions.observe(viewLifecycleOwner, Observer(this::onEvent))
    }

    /**
     * Watchers are added once for each view created, before any state arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpInputs()
    }

    /**
     * Only an OK result for the location request is used. A cancelled chooser or a missing
     * location extra leaves the invoice unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == LOCATION_REQUEST && resultCode == RESULT_OK) {
            data?.getParcelableExtra<Location>(RESULT_LOCATION_OBJECT)?.let {
                viewModel.onLocationCollected(it)
            }
        }
    }

    companion object {
        /**
         * Request code that links the chooser's result back to the launch in onEvent.
         */
        private const val LOCATION_REQUEST = 3543
        /**
         * Intent extra key under which the chooser returns the chosen Location.
         */
        private const val RESULT_LOCATION_OBJECT = "location"
    }
}
