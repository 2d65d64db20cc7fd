/*
 * A one-field screen: submit clears the old field error, tracks the click, hides the keyboard and
 * passes the trimmed text to the view model. The view model answers through two events observed in
 * onCreate. When the change has started, a toast is shown and the screen closes; a failure goes to
 * onError. The page view is tracked only on the first creation.
 */
package pl.velvolin.settings.profile.cognito.mail

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.norravia.common.network.Result2 as Result
import com.norravia.common.network.getErrorsFromValidation
import com.norravia.common.ui.CollapsingToolbarActivity
import com.sirmamobile.prodavalnik.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norravia.android.util.ToastUtils
import pl.norravia.android.util.ViewUtils
import pl.velvolin.extensions.launchActivity
import pl.velvolin.extensions.observe
import pl.velvolin.helpers.ErrorMessages
import pl.velvolin.tracker2.event.settings.AccountSettingsEmailPageview
import pl.velvolin.tracker2.event.settings.ChangeEmailClick

/**
 * Asks for the account's new e-mail address. The server mails a link to it; the change takes
 * effect once that link is opened.
 */
class ChangeMailActivity : CollapsingToolbarActivity() {

    private val viewModel by viewModel<ChangeMailViewModel>()

    /**
     * Both views are looked up lazily, on first use, which happens only after setContentView in
     * onCreate.
     */
    private val newMailText by lazy { findViewById<TextView>(R.id.newMailText) }
    private val newMailLayout by lazy { findViewById<TextInputLayout>(R.id.newMailLayout) }

    private fun submit() {
        // Cleared first, so a message from an earlier attempt does not stay under the field while
        // the new request runs.
        newMailLayout.error = null
        ChangeEmailClick().track(this)
        ViewUtils.hideKeyboard(this)
        // The address is not checked here. An empty or malformed one is left to the server, whose
        // validation message then appears under the field.
        viewModel.changeMail(newMailText.text.toString().trim())
    }

    /**
     * The status is not read. Every success, including an empty response, shows the same toast and
     * closes the screen.
     */
    private fun onMailChangeStarted(status: String?) {
        ToastUtils.makeShortToast(this, R.string.change_mail_link_sent)
        finish()
    }

    /** A validation message for "email" goes under the field; any other failure is a toast. */
    private fun onError(result: Result.Failure) {
        when (result) {
            is Result.Failure.ApiError -> {
                // The validation errors are asked for the "email" field and read under that key;
                // when there is none, the error's title is shown instead.
                val message = result.error.getErrorsFromValidation("email")["email"]
                if (message != null) newMailLayout.error = message
                else ToastUtils.makeShortToastText(this, result.error.title)
            }
            is Result.Failure.ExceptionFailure -> ErrorMessages.showError(this, result.exception)
            is Result.Failure.MessageFailure -> ToastUtils.makeShortToastText(this, result.message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.settings_change_mail)
        setContentView(R.layout.activity_change_mail)
        findViewById<Button>(R.id.doneButton).setOnClickListener { submit() }
        observe(viewModel.mailChangedEvent, ::onMailChangeStarted)
        observe(viewModel.errorEvent, ::onError)
        // savedInstanceState is null only on the first creation, so a recreated screen does not
        // count a second page view.
        if (savedInstanceState == null) {
            AccountSettingsEmailPageview().track(this)
        }
    }

    companion object {
        fun start(activity: Activity) {
            activity.launchActivity(ChangeMailActivity::class)
        }
    }
}
