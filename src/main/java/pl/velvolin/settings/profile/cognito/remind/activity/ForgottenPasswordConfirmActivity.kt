/*
 * Runs the last step of a forgotten-password flow: the user types the digit code sent by SMS or
 * email plus a new password, and the activity passes both to the view model. It then reacts to
 * three observed streams: finishStep opens the success screen and returns RESULT_OK, errorResult
 * hides the loader after the parent's handling, and updateTimestamp shows the resend dialog and
 * clears both streams. The username model arrives as the "username_model" extra, reaches the view
 * model through Koin parameters, and its notification channel tags every tracking event. The
 * loading overlay is shown before each request and hidden when an error or resend result arrives.
 */
package pl.velvolin.settings.profile.cognito.remind.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.norravia.common.network.EmptyResponse
import com.norravia.common.network.Result2 as Result
import com.norravia.common.network.getErrorsFromValidation
import com.sirmamobile.prodavalnik.R
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pl.norravia.android.util.ToastUtils
import pl.norravia.android.util.ViewUtils
import pl.norravia.cee.databinding.ForgottenPasswordConfirmBinding
import pl.velvolin.extensions.launchActivityForResult
import pl.velvolin.extensions.observe
import pl.velvolin.fragments.myaccount.login.LoginFormView
import pl.velvolin.profile.login.steps.SuccessScreenActivity
import pl.velvolin.settings.profile.cognito.models.dto.UsernameModel
import pl.velvolin.settings.profile.cognito.remind.UsernameSentAgainDialogFragment
import pl.velvolin.settings.profile.cognito.remind.UsernameSentDialogFragment
import pl.velvolin.settings.profile.cognito.remind.viewmodel.ForgottenPasswordConfirmViewModel
import pl.velvolin.widgets.inputs.InputMethod
import builder.ValidatorBuilder

class ForgottenPasswordConfirmActivity : ForgottenPasswordActivity() {

    /**
     * Inflated on first access, which is setContentView in onCreate; the lazy does no locking, so
     * it must be read from one thread only.
     */
    private val binding: ForgottenPasswordConfirmBinding by lazy(LazyThreadSafetyMode.NONE) {
        ForgottenPasswordConfirmBinding.inflate(layoutInflater)
    }

    /**
     * The extra is cast to a nullable UsernameModel, so a missing extra reaches the view model as
     * null.
     */
    private val viewModel: ForgottenPasswordConfirmViewModel by viewModel(
        parameters = { parametersOf(intent.extras?.get("username_model") as UsernameModel?) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        setContentView(binding.root)
        // Only the exact value "SMS" picks the phone subtitle; any other channel value falls back
        // to the email subtitle.
        binding.tvCheckCodeTitle.text = when (viewModel.usernameModel.notificationChannel) {
            "SMS" -> getString(R.string.forgot_password_code_from_phone_subtitle)
            else -> getString(R.string.forgot_password_code_from_email_subtitle)
        }
        binding.edtVerificationCode.apply {
            prepareInput()
            title = getString(R.string.verify_user_verify_code)
            inputType = InputMethod.DIGIT
            // Digits only, required, and capped at 6 characters, so "1234567" fails while a
            // shorter code such as "1234" passes this validator.
            validator = ValidatorBuilder().apply {
                withDigits()
                setMaxLength(6)
                setRequired(true)
            }.build()
        }
        binding.edtProposedPassword.apply {
            title = getString(R.string.change_password_new)
            inputType = InputMethod.PASSWORD
            validator = LoginFormView.passwordValidator()
            // On gaining focus, the container is asked to scroll to a y equal to its own height,
            // which pushes the view toward its lower fields.
            setOnFocusListener {
                if (it) {
                    binding.scrollableContent.scrollTo(0, binding.scrollableContent.height)
                }
            }
        }
        binding.doneButton.setOnClickListener {
            // The && short-circuits, so the password field is only validated once the code field
            // passes.
            if (binding.edtVerificationCode.validate(false) && binding.edtProposedPassword.validate(false)) {
                binding.loadingWithCircle.root.visibility = View.VISIBLE
                // orEmpty turns a null field value into an empty string before it is sent.
                viewModel.request(
                    verificationCode = binding.edtVerificationCode.value.orEmpty(),
                    proposedPassword = binding.edtProposedPassword.value.orEmpty()
                )
                ViewUtils.hideKeyboard(this)
            }
        }
        binding.btnSendNewCode.setOnClickListener {
            // A positive remaining count, e.g. 2, logs the blocked event and only shows the
            // dialog; a count of 0 or less requests a new code.
            if (viewModel.leftRemindTryCount > 0) {
                tracker.trackEvent(
                    "forgot_password_new_code_blocked",
                    mapOf("auth_channel" to viewModel.usernameModel.notificationChannel)
                )
                UsernameSentAgainDialogFragment.getInstance()
                    .show(supportFragmentManager, "sent_again_dialog_tag")
            } else {
                tracker.trackEvent(
                    "forgot_password_new_code",
                    mapOf("auth_channel" to viewModel.usernameModel.notificationChannel)
                )
                binding.loadingWithCircle.root.visibility = View.VISIBLE
                // The loader shown here is hidden again in onUsernameSent or onError.
                viewModel.updateRemindTimestamp()
            }
        }
        observe(viewModel.finishStep, ::onPasswordConfirmed)
        observe(viewModel.errorResult, ::onError)
        observe(viewModel.updateTimestamp, ::onUsernameSent)
        if (savedInstanceState == null) {
            // Shown only on first creation, not after recreation
            UsernameSentDialogFragment.getInstance(viewModel.usernameModel)
                .show(supportFragmentManager, "username_resend_dialog")
        }
    }

    private fun onPasswordConfirmed(response: EmptyResponse?) {
        // A null value is ignored, so only a real response leads to the success screen.
        response?.apply {
            tracker.trackEvent(
                "forgot_password_success",
                mapOf("auth_channel" to viewModel.usernameModel.notificationChannel)
            )
            openSuccessScreen()
        }
    }

    /**
     * Whatever kind of failure arrives, the loader is hidden after the parent's handling runs.
     */
    override fun onError(failure: Result.Failure?) {
        super.onError(failure)
        binding.loadingWithCircle.root.visibility = View.GONE
    }

    override fun showFieldErrors(error: Result.Failure.ApiError) {
        // Only the "password" and "code" keys are extracted; if neither is present, the server's
        // message is shown as a toast instead.
        val fieldErrors = error.error.getErrorsFromValidation("password", "code")
        if (fieldErrors.isEmpty()) {
            ToastUtils.makeShortToastText(this, error.error.message)
        } else {
            // Each matched field shows its own message and logs its own event, and a code error is
            // logged as "forgot_password_error".
            fieldErrors.forEach { entry ->
                when (entry.key) {
                    "password" -> binding.edtProposedPassword.showErrorMessage(entry.value).also {
                        tracker.trackEvent(
                            "forgot_password_invalid_password",
                            mapOf("auth_channel" to viewModel.usernameModel.notificationChannel)
                        )
                    }
                    "code" -> binding.edtVerificationCode.showErrorMessage(entry.value).also {
                        tracker.trackEvent(
                            "forgot_password_error",
                            mapOf("auth_channel" to viewModel.usernameModel.notificationChannel)
                        )
                    }
                }
            }
        }
    }

    private fun onUsernameSent(response: UsernameModel?) {
        response?.apply {
            // The resend time is stored on the view model before the dialog shows.
            viewModel.lastRemindTryTimestampMillis = System.currentTimeMillis()
            UsernameSentAgainDialogFragment.getInstance()
                .show(supportFragmentManager, "sent_again_dialog_tag")
            // Both streams are cleared so a later observer does not see this result or an old
            // error again.
            viewModel.updateTimestamp.value = null
            viewModel.errorResult.value = null
        }
        // The loader is hidden even when the response is null.
        binding.loadingWithCircle.root.visibility = View.GONE
    }

    private fun openSuccessScreen() {
        SuccessScreenActivity.start(
            this,
            3,
            getString(R.string.reset_password_success_title),
            getString(R.string.reset_password_success_body_login)
        )
        // The result is set before finish, so the caller of start receives RESULT_OK for its
        // request code.
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        /**
         * The model goes into the extras under "username_model", the same key that the view model
         * parameters read back.
         */
        fun start(activity: Activity, requestCode: Int, usernameModel: UsernameModel) {
            activity.launchActivityForResult(
                ForgottenPasswordConfirmActivity::class,
                requestCode,
                false,
                mapOf("username_model" to usernameModel)
            )
        }
    }
}
