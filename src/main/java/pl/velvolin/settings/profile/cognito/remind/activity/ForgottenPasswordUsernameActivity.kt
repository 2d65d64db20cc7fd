/*
 * Collects an email address, or an email or phone number when the country config enables phone
 * login, and sends it through the view model to start a password reset. setupViews builds the
 * form, subscribes to the view model's usernameSent and error values, and submits at once if the
 * intent carries a username extra. Once a username has been sent, the confirmation screen opens.
 * The loading overlay is shown before each send and hidden on error or when another activity
 * returns a result.
 */
package pl.velvolin.settings.profile.cognito.remind.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.util.Base64
import android.view.View
import com.norravia.common.network.Result2.Failure
import com.norravia.common.network.getSingleErrorFromValidation
import com.sirmamobile.prodavalnik.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norravia.android.util.ToastUtils
import pl.norravia.android.util.ViewUtils
import pl.norravia.cee.databinding.ForgottenPasswordUsernameBinding
import pl.velvolin.config.AppConfig
import pl.velvolin.extensions.launchActivity
import pl.velvolin.extensions.observe
import pl.velvolin.logic.post.PostadValidators
import pl.velvolin.logic.validation.PhoneFieldFormatter
import pl.velvolin.logic.validation.PhoneNumberWatcher
import pl.velvolin.settings.profile.cognito.models.dto.UsernameModel
import pl.velvolin.settings.profile.cognito.remind.viewmodel.ForgottenPasswordUsernameViewModel
import pl.velvolin.widgets.inputs.InputMethod

class ForgottenPasswordUsernameActivity : ForgottenPasswordActivity(), KoinComponent {

    companion object {

        fun start(activity: Activity) {
            activity.launchActivity(ForgottenPasswordUsernameActivity::class)
        }

        /**
         * Sets finishLauncher and stores the username under the extra key that setupViews and
         * onUsernameSent read, so the reset request is sent without any user input.
         */
        fun startWithUsername(activity: Activity, username: String) {
            activity.launchActivity(
                ForgottenPasswordUsernameActivity::class,
                finishLauncher = true, extras = mapOf("username_to_reset" to username)
            )
        }
    }

    private val config: AppConfig by inject()

    private val viewModel: ForgottenPasswordUsernameViewModel by viewModel()

    /**
     * NONE skips locking because the binding is only touched from activity callbacks; inflation
     * waits until setupViews first reads binding.
     */
    private val binding: ForgottenPasswordUsernameBinding by lazy(LazyThreadSafetyMode.NONE) {
        ForgottenPasswordUsernameBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle means first creation, so a rotation or state restore does not log the page
        // view again.
        if (savedInstanceState == null) {
            tracker.trackPage("forgot_password_step1")
        }
    }

    private fun attachValidationListener() {
        val validator = PostadValidators.createDefaultValidator()
        // This watcher brings its own validator and is attached only in phone-login mode.
        val watcher = PhoneNumberWatcher(binding.edtUsername, validator)
        binding.edtUsername.textChangedListener = watcher
    }

    override fun setupViews() {
        super.setupViews()

        setContentView(binding.root)

        with(binding) {
            edtUsername.validator = PostadValidators.createDefaultValidator()
            edtUsername.inputType = InputMethod.EMAIL

            // Phone mode keeps the EMAIL input type but adds a phone formatter on focus and a
            // phone-number text watcher.
            if (config.countryConfig.isPhoneLoginEnabled) {
                forgotPasswordDesc.setText(R.string.forgot_password_email_phone_desc)
                edtUsername.title = getString(R.string.your_email_or_phone_number)
                edtUsername.onFocusListener = PhoneFieldFormatter(edtUsername)
                attachValidationListener()
            } else {
                edtUsername.title = getString(R.string.email_address_for_olx)
                forgotPasswordDesc.setText(R.string.forgot_password_email_desc)
            }
            doneButton.setOnClickListener {
                submitForm()
            }
        }

        observe(viewModel.usernameSent, ::onUsernameSent)

        observe(viewModel.error, ::onError)

        val username = intent.extras?.get("username_to_reset") as String?

        // in case reset forgot password has username attached to the intent
        if (username != null) {
            // Does the same steps as submitForm, but the value from the intent skips field
            // validation and is not tracked.
            ViewUtils.hideKeyboard(this)
            binding.loadingWithCircle.root.visibility = View.VISIBLE
            viewModel.sendUsername(username)
        }
    }

    private fun submitForm() {
        // If the value fails the validator, nothing is sent and the overlay stays hidden.
        if (binding.edtUsername.validate(false)) {

            ViewUtils.hideKeyboard(this)
            binding.loadingWithCircle.root.visibility = View.VISIBLE
            viewModel.sendUsername(binding.edtUsername.value.orEmpty())

            trackContinueClick()
        }
    }

    private fun trackContinueClick() {
        val value = binding.edtUsername.value.orEmpty()
        val phone = PhoneNumberUtils.isGlobalPhoneNumber(value)
        val keyName = if (phone)
            "forgot_pw_p"
        else
            "forgot_pw_e"
        tracker.trackEventWithLocation(
            "forgot_password_continue_click",
            mapOf(keyName to Base64.encodeToString(value.toByteArray(), 0))
        )
    }

    private fun onUsernameSent(newUsername: UsernameModel?) {
        // Null is ignored, and that is the value the reset below writes back.
        newUsername?.let { username ->
            if (intent.extras?.get("username_to_reset") as String? != null)
                finish()

            ForgottenPasswordConfirmActivity.start(
                this, 2431, username
            )
            // Clearing both values keeps the old username or error from being handled again when
            // observers next receive the current value.
            viewModel.usernameSent.value = null
            viewModel.error.value = null
        }
    }

    override fun showFieldErrors(failure: Failure.ApiError) {
        // A server validation error for the "username" field is shown inline, and any other API
        // error becomes a toast with its message.
        val error = failure.error.getSingleErrorFromValidation("username")
        if (error != null) {
            binding.edtUsername.setError(error)
        } else {
            ToastUtils.makeShortToastText(this, failure.error.message)
        }
    }

    override fun onError(error: Failure?) {
        super.onError(error)
        // Hides the overlay after the base class handles the error so the user can submit again.
        binding.loadingWithCircle.root.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hides the overlay whenever a started activity returns, whatever its request code or
        // result.
        binding.loadingWithCircle.root.visibility = View.GONE
    }
}
