/*
 * Account-deletion screen that picks a flow from the user's credentials: an SMS-code confirmation
 * or a request for a deletion e-mail. On start it restores the typed code and error, subscribes to
 * three view-model streams and loads the credentials. The credentials result chooses which form is
 * visible and what the single confirm button does. That button either sends the code with the
 * stored login to deletePhoneUser or calls deleteUser. Each successful outcome shows a toast and
 * finishes the host activity.
 */
package pl.velvolin.settings.profile.delete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import com.sirmamobile.prodavalnik.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norravia.android.util.ToastUtils
import pl.norravia.android.util.ViewUtils
import pl.velvolin.domain.DataState
import pl.velvolin.domain.Result
import pl.velvolin.fragments.BaseFragment
import pl.velvolin.helpers.ErrorMessages
import pl.velvolin.settings.models.DeleteUserCredentials
import pl.velvolin.settings.models.SettingsResult
import pl.velvolin.widgets.inputs.api.InputTextEdit

class DeleteAccountFragment : BaseFragment() {
    private val viewModel by viewModel<DeleteAccountViewModel>()

    private lateinit var smsCodeInput: InputTextEdit
    private lateinit var confirmDeleteButton: Button
    private lateinit var phoneUserForm: View
    private lateinit var mailUserForm: View

    companion object {

        fun create(): DeleteAccountFragment {
            return DeleteAccountFragment()
        }
    }

    /**
     * Inflates one layout that contains both forms; showCredentials later chooses which one to
     * show. The views are cached in lateinit fields, so they must not be used before this method
     * runs.
     */
    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_settings_delete_account_phoneuser, parent, false)

        // The notification text is a string resource with HTML markup, rendered in legacy mode so
        // its tags show as formatting.
        view.findViewById<TextView>(R.id.smsNotificationsText).text = HtmlCompat.fromHtml(getText(R.string.settings_SMS_notifications_text).toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
        phoneUserForm = view.findViewById(R.id.phone_user_form)
        mailUserForm = view.findViewById(R.id.mail_user_form)
        confirmDeleteButton = view.findViewById(R.id.confirm_delete_button)
        smsCodeInput = view.findViewById(R.id.sms_code_input)
        return view
    }

    /**
     * Repeats the credentials load, which sends the screen back through the Loading state to a
     * fresh result.
     */
    override fun reloadData() {
        viewModel.getCredentials()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Restores what the user typed across recreation. A missing code becomes an empty string,
        // and a missing error is passed on as null.
        if (savedInstanceState != null) {
            smsCodeInput.setValue(savedInstanceState.getString("sms_code").orEmpty())
            smsCodeInput.displayError(savedInstanceState.getString("error"))
        }
        observeCredentials()
        observeSendResult()
        observeVerifyResult()
        // Starts the load only after all observers are attached, so the Loading and Data states
        // reach observeCredentials.
        viewModel.getCredentials()
    }

    /**
     * Uses the same keys that onActivityCreated reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("sms_code", smsCodeInput.value)
        outState.putString("error", smsCodeInput.error)
    }

    /**
     * Loading hides both the content and the error view. Success shows the content through
     * showCredentials. Error shows only the error view and leaves the content hidden.
     */
    private fun observeCredentials() {
        viewModel.credentialsLiveData.observe(this, Observer {
            if (it is DataState.Loading) {
                hideContent()
                hideErrorView()
                showLoading()
            } else if (it is DataState.Data) {
                val result = it.result
                if (result is Result.Success) {
                    showCredentials(result.data)
                } else if (result is Result.Error) {
                    showErrorView()
                    hideLoading()
                }
            }
        })
    }

    /**
     * Result of the e-mail deletion request started by requestEmailDelete. Loading states are
     * ignored.
     */
    private fun observeSendResult() {
        viewModel.deleteUserLiveData.observe(this, Observer {
            if (it is DataState.Data) {
                val result = it.result
                if (result is Result.Success) {
                    handleSendResult(result.data)
                } else if (result is Result.Error) {
                    showError(result.exception)
                }
            }
        })
    }

    /**
     * Result of the SMS-code deletion started by submitSmsCode. As with the other streams, only
     * Data states are handled.
     */
    private fun observeVerifyResult() {
        viewModel.phoneDeleteLiveData.observe(this, Observer {
            if (it is DataState.Data) {
                val result = it.result
                if (result is Result.Success) {
                    handleVerifyResult(result.data)
                } else if (result is Result.Error) {
                    showError(result.exception)
                }
            }
        })
    }


    // Phone users confirm with an SMS code, everyone else gets a deletion e-mail.
    private fun showCredentials(credentials: DeleteUserCredentials) {
        // Runs again on every successful reload, so the button's text and click listener are
        // replaced rather than stacked.
        hideLoading()
        showContent()
        if (credentials.isPhoneUser()) {
            ViewUtils.applyVisibility(phoneUserForm)
            ViewUtils.hide(mailUserForm)
            confirmDeleteButton.setText(R.string.confirm)
            confirmDeleteButton.setOnClickListener { submitSmsCode() }
        } else {
            ViewUtils.hide(phoneUserForm)
            ViewUtils.applyVisibility(mailUserForm)
            confirmDeleteButton.setText(R.string.delete_account_by_sending_email)
            confirmDeleteButton.setOnClickListener { requestEmailDelete() }

        }
    }

    private fun requestEmailDelete() {
        ToastUtils.makeShortToast(context, R.string.photos_sending)
        viewModel.deleteUser()
    }

    /**
     * On success the screen closes after the toast. On failure it stays open for a retry. A null
     * or empty server message falls back to a resource string.
     */
    private fun handleSendResult(data: SettingsResult) {
        if (data.success) {
            if (data.message.isNullOrEmpty()) {
                ToastUtils.makeShortToast(context, R.string.delete_account_email_sent)
            } else {
                ToastUtils.makeShortToastText(context, data.message)
            }
            lifecycleActivity?.finish()
        } else {
            if (data.message.isNullOrEmpty()) {
                ToastUtils.makeShortToast(context, R.string.error_default)
            } else {
                ToastUtils.makeShortToastText(context, data.message)
            }
        }
    }

    private fun showError(e: java.lang.Exception) {
        context?.let { ErrorMessages.showError(it, e) }

    }

    /**
     * If the view model has no stored login, the tap does nothing and gives no feedback. A null
     * code is sent as an empty string.
     */
    private fun submitSmsCode() {
        val credentials = viewModel.getCredentialsLogin()
        if (credentials != null) {
            viewModel.deletePhoneUser(smsCodeInput.value.orEmpty(), credentials)
        }
    }

    /**
     * The input is cleared before the activity finishes. On failure only a null message falls back
     * to the default error; an empty message is shown as it is.
     */
    private fun handleVerifyResult(data: SettingsResult) {
        if (data.success) {
            smsCodeInput.reset()
            ToastUtils.makeShortToastText(context, data.message)
            lifecycleActivity?.finish()
        } else {
            ToastUtils.makeShortToastText(context,
                    data.message ?: getString(R.string.error_default)
                    )
        }
    }

}
