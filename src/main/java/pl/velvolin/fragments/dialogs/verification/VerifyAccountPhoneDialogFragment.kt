/*
 * Shows a dialog that asks for a phone number, joins it to a country prefix and starts a
 * verification request through loader id 65. createContentView builds the views and sets
 * singleCodeMode from how many country codes are configured. The confirm handler later reads
 * singleCodeMode to decide whether the prefix comes from the fixed text field or the spinner. The
 * loader callback then either opens VerificationCodeDialogFragment and dismisses this dialog, or
 * shows the error and restores the form. All lateinit views and the handler are set in
 * createContentView, which onCreateDialog calls, so the callbacks depend on the dialog having been
 * created first.
 */
package pl.velvolin.fragments.dialogs.verification

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.google.android.material.textfield.TextInputLayout
import com.norravia.ui.view.clearErrorWhenTyping
import com.sirmamobile.prodavalnik.R
import org.koin.android.ext.android.inject
import pl.norravia.android.util.hideView
import pl.norravia.android.util.invisibleView
import pl.norravia.android.util.showView
import pl.velvolin.config.AppConfig
import pl.velvolin.data.net.responses.RequestVerificationResponse
import pl.velvolin.logic.loaders.myolx.verification.RequestVerificationLoader
import pl.velvolin.widgets.inputs.validation.validateTextInput
import app.result.loader.ResultLoaderCallbacks
import app.result.model.LoadResult
import builder.ValidatorBuilder

class VerifyAccountPhoneDialogFragment : BaseVerificationDialogFragment() {
    /**
     * True means the prefix is read from the phone_country_code field. It becomes false only when
     * more than one country code is configured, so it also stays true when the list is empty.
     */
    private var singleCodeMode = true
    private val configLazy: Lazy<AppConfig> = inject()
    private lateinit var handler: Handler
    private lateinit var phoneNumberLayout: TextInputLayout
    private lateinit var phoneNumberView: TextView
    private lateinit var progressView: View
    private lateinit var dialogContent: LinearLayout
    /**
     * Marks the phone field as required; the confirm button checks it before any request starts.
     */
    private val validator = ValidatorBuilder()
        .apply { setRequired(true) }
        .build()

    companion object {
        // The flag is stored in the arguments bundle, so it is kept when the fragment is
        // recreated.
        fun newInstance(closeActivityOnFailure: Boolean) = VerifyAccountPhoneDialogFragment().apply {
            arguments = bundleOf("close_activity_on_failure" to closeActivityOnFailure)
        }
    }

    private val loaderCallback = object : ResultLoaderCallbacks<RequestVerificationResponse>() {
        override fun createLoader(id: Int, args: Bundle?): Loader<LoadResult<RequestVerificationResponse>> {
            // Without arguments the loader is created with an empty phone number.
            val phoneNumber = args?.getString("phone_number") ?: ""
            return RequestVerificationLoader(requireContext(), phoneNumber)
        }

        override fun onValue(data: RequestVerificationResponse) {
            data.run {
                if (isSucceeded) {
                    // reachedSentLimit == true turns a null value into false. On success the
                    // progress view stays up, because this dialog is about to be dismissed.
                    showVerificationDialog(phone, reachedSentLimit == true)
                } else {
                    showPhoneError(message)

                    hideView(progressView)
                    showView(dialogContent)
                }
            }
        }

        override fun onFailure(e: Exception) {
            showPhoneError(e.message)

            hideView(progressView)
            showView(dialogContent)
        }

        override fun onDataDelivered(data: LoadResult<RequestVerificationResponse>) {
            super.onDataDelivered(data)
            // Destroying loader 65 once its result arrives means the finished result is not kept
            // and delivered again.
            LoaderManager.getInstance(this@VerifyAccountPhoneDialogFragment).destroyLoader(65)
        }
    }

    /**
     * Adds a leading plus only when it is missing: "48" becomes "+48", "+48" stays unchanged, and
     * "" becomes "+".
     */
    private fun formatPhonePrefix(prefix: String): String {
        var finalPrefix = prefix
        if (!finalPrefix.startsWith("+")) {
            finalPrefix = String.format("+%s", finalPrefix)
        }
        return finalPrefix
    }

    private val config: AppConfig
        get() {
            return configLazy.value
        }

    @SuppressLint("InflateParams")
    private fun createContentView(): View {
        // Handler() binds to the looper of the calling thread; here that is the thread that builds
        // the dialog.
        handler = Handler()
        val v = LayoutInflater.from(context).inflate(R.layout.dialog_verify_user_sms, null)
        phoneNumberLayout = v.findViewById(R.id.phoneNumberLayout)
        phoneNumberLayout.clearErrorWhenTyping()
        phoneNumberView = v.findViewById(R.id.phone_number)
        progressView = v.findViewById(R.id.progress_view)
        dialogContent = v.findViewById(R.id.dialogContent)
        val confirmButton = v.findViewById<Button>(R.id.confirmButton)
        confirmButton.setText(R.string.proceed)
        confirmButton.setOnClickListener {
            // An empty field stops the click here, before the form is hidden.
            if (!phoneNumberLayout.validateTextInput(validator)) return@setOnClickListener
            showView(progressView)
            invisibleView(dialogContent)

            val prefix: String
            if (singleCodeMode) {
                val textView = v.findViewById<TextView>(R.id.phone_country_code)
                prefix = textView.text.toString()
            } else {
                val countryCodeSelector = v.findViewById<Spinner>(R.id.spinner_country_codes)
                prefix = countryCodeSelector.selectedItem as String
            }
            val phone = phoneNumberView.text.toString()
            // restartLoader drops any earlier request under id 65 and starts a new one. The prefix
            // and number are joined with no separator: "+48" and "500100200" give "+48500100200".
            LoaderManager.getInstance(this).restartLoader(
                65,
                bundleOf(
                    "phone_number" to prefix + phone
                ),
                loaderCallback
            )
        }
        val cancelButton = v.findViewById<Button>(R.id.cancelButton)
        cancelButton.setText(R.string.close)
        cancelButton.setOnClickListener {
            dismiss()
            // Cancelling dismisses the dialog first and then applies the base class's failure
            // handling.
            finishOnFailure()
        }
        val list = config.countryConfig.phoneConfig.countryCodes
        // With no configured codes, neither the spinner nor the prefix field is shown, and confirm
        // reads the hidden prefix field.
        if (!list.isEmpty()) {
            if (list.size > 1) {
                // Every code is given a plus before it is shown, so the spinner's selected item
                // already carries the prefix.
                val finalList = ArrayList(list.map { item -> formatPhonePrefix(item) })
                val countryCodeSelector = v.findViewById<Spinner>(R.id.spinner_country_codes)
                val adapter = ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_spinner_dropdown_item,
                    finalList
                )
                countryCodeSelector.adapter = adapter
                showView(countryCodeSelector)
                singleCodeMode = false
            } else {
                val prefix = v.findViewById<EditText>(R.id.phone_country_code)
                val code = list[0]
                // A single empty code leaves the prefix field hidden and untouched.
                if (!code.isEmpty()) {
                    prefix.setText(formatPhonePrefix(code))
                    showView(prefix)
                }
                singleCodeMode = true
            }
        }
        return v
    }

    private fun showVerificationDialog(phone: String?, reachedSentLimit: Boolean) {
        // Posting defers the switch until after the loader callback returns. If the fragment is
        // detached or its state is already saved, nothing happens and the progress view stays
        // shown.
        handler.post {
            if (isAdded) {
                val fragmentManager = parentFragmentManager
                if (!fragmentManager.isStateSaved) {
                    val dialog = VerificationCodeDialogFragment.newInstance(phone, reachedSentLimit, shouldCloseOnFailure())
                    dialog.show(fragmentManager, "account_verification")
                    dismiss()
                }
            }
        }
    }

    private fun showPhoneError(message: String?) {
        // Skips setting the error once the fragment is no longer added.
        if (isAdded) {
            phoneNumberLayout.error = message
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Records a page view each time the dialog is created, including on recreation.
        trackPageView("SMSverification_asking_for_phone")
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.verify_user_verify)
            .setView(createContentView())
            .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
