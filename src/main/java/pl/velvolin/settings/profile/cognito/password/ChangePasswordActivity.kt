/*
 * Screen for changing the signed-in user's password. onCreate sends logged-out users to a login
 * screen and closes. Otherwise it builds the form and subscribes to two view-model events. On
 * submit, both fields are checked locally, then the view model is asked to change the password. A
 * success event stores the returned credentials and opens the success screen; an error event
 * becomes field errors or a toast. When a result arrives for request code 12123, the user is sent
 * to the bottom-navigation screen and this one finishes.
 */
package pl.velvolin.settings.profile.cognito.password

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.textfield.TextInputLayout
import com.norravia.common.network.ErrorModel
import com.norravia.common.network.Result2 as Result
import com.norravia.common.network.getErrorsFromValidation
import com.norravia.common.ui.CollapsingToolbarActivity
import com.norravia.ui.common.ResizeScrollingViewBehavior
import com.sirmamobile.prodavalnik.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norravia.android.util.ToastUtils
import pl.norravia.android.util.ViewUtils
import pl.norravia.oauth.Credentials
import pl.velvolin.extensions.launchActivity
import pl.velvolin.extensions.observe
import pl.velvolin.fragments.myaccount.login.LoginFormView
import pl.velvolin.helpers.ErrorMessages
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.logic.auth.ServiceLocator
import pl.velvolin.profile.login.steps.PasswordLoginActivity
import pl.velvolin.profile.login.steps.SuccessScreenActivity
import pl.velvolin.routing.intentForBottomNavigationActivity
import pl.velvolin.tracker2.account.ChangePasswordClickEvent
import pl.velvolin.tracker2.event.settings.AccountSettingsPasswordPageview
import pl.velvolin.widgets.inputs.validation.validateTextInput

class ChangePasswordActivity : CollapsingToolbarActivity() {

    /**
     * Koin supplies this view model. Its passwordChangedEvent and errorEvent, observed in
     * onCreate, are how results of changePassword reach the screen.
     */
    private val viewModel by viewModel<ChangePasswordViewModel>()

    /**
     * These lazy lookups must not be used before setContentView in onCreate, since lazy caches
     * whatever the first lookup returns.
     */
    private val currentPasswordText by lazy { findViewById<TextView>(R.id.currentPasswordText) }
    private val currentPasswordLayout by lazy { findViewById<TextInputLayout>(R.id.currentPasswordLayout) }
    private val newPasswordText by lazy { findViewById<TextView>(R.id.newPasswordText) }
    private val newPasswordLayout by lazy { findViewById<TextInputLayout>(R.id.newPasswordLayout) }

    /**
     * One validator serves both the current and the new password field.
     */
    private val validator = LoginFormView.passwordValidator()

    /**
     * Validation entries keyed "password" or "proposedPassword" become inline errors on the
     * matching field. If none come back, the error's title is toasted instead, so a non-field API
     * error still shows a message.
     */
    private fun showFieldErrors(errorModel: ErrorModel) {
        val errors = errorModel.getErrorsFromValidation("password", "proposedPassword")
        if (errors.isNotEmpty()) {
            // An entry whose key matches neither field falls through the when and is not shown.
            errors.forEach { (fieldKey, message) ->
                when (fieldKey) {
                    "password" -> currentPasswordLayout.error = message
                    "proposedPassword" -> newPasswordLayout.error = message
                }
            }
        } else {
            ToastUtils.makeShortToastText(this@ChangePasswordActivity, errorModel.title)
        }
    }

    private fun onError(result: Result.Failure) {
        // Each failure kind is routed to its own display: an API error to field errors, an
        // exception to the shared error helper, a plain message to a toast.
        when (result) {
            is Result.Failure.ApiError -> showFieldErrors(result.error)
            is Result.Failure.ExceptionFailure -> ErrorMessages.showError(this, result.exception)
            is Result.Failure.MessageFailure -> ToastUtils.makeShortToastText(this, result.message)
        }
    }

    private fun onPasswordChanged(credentials: Credentials?) {
        // A null emission is ignored, so the success screen opens only when credentials arrive.
        // The change ended the old session: the new one's credentials are kept.
        if (credentials != null) {
            ServiceLocator.getOAuthManager().saveCredentials(credentials)
            showSuccessScreen()
        }
    }

    /**
     * Old errors, including ones set by the server on an earlier attempt, are cleared before
     * validating again.
     */
    private fun submit() {
        currentPasswordLayout.error = null
        newPasswordLayout.error = null
        // Both validations run before they are combined, so both fields can show their errors at
        // once instead of stopping at the first.
        val isCurrentPasswordValid = currentPasswordLayout.validateTextInput(validator)
        val isNewPasswordValid = newPasswordLayout.validateTextInput(validator)
        if (isCurrentPasswordValid && isNewPasswordValid) {
            // Tracking and hiding the keyboard happen only for input that passes local validation.
            ChangePasswordClickEvent().track(this)
            ViewUtils.hideKeyboard(this)

            // Nothing is returned here; the outcome arrives later through the observed events.
            viewModel.changePassword(
                currentPassword = currentPasswordText.text.toString(),
                newPassword = newPasswordText.text.toString()
            )
        }
    }

    private fun showSuccessScreen() {
        SuccessScreenActivity.start(
            this,
            2,
            getString(R.string.reset_password_success_title),
            getString(R.string.reset_password_success_body_login)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request code is handled, and resultCode and data are ignored, so any return
        // with it leads to the bottom-navigation screen and closes this one.
        if (requestCode == 12123) {
            startActivity(intentForBottomNavigationActivity(this))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isLoggedIn = UserNameManager.isLoggedIn()
        // Returning right after finish skips the layout, the listeners and the observers for a
        // user who is not logged in.
        if (!isLoggedIn) {
            PasswordLoginActivity.startForResult(this, 9416)
            finish()
            return
        }
        setTitle(R.string.settings_change_password)
        setContentView(R.layout.activity_change_password)

        findViewById<Button>(R.id.doneButton).setOnClickListener {
            submit()
        }

        observe(viewModel.passwordChangedEvent, ::onPasswordChanged)

        observe(viewModel.errorEvent, ::onError)

        // The cast assumes the content view sits in a CoordinatorLayout; any other parent layout
        // would throw here.
        val params = findViewById<View>(R.id.content).layoutParams as CoordinatorLayout.LayoutParams
        params.behavior = ResizeScrollingViewBehavior(this)
        // The pageview is tracked only on a fresh start, not when the activity is recreated with
        // saved state.
        if (savedInstanceState == null) {
            AccountSettingsPasswordPageview().track(this)
        }
    }

    companion object {
        fun start(activity: Activity) {
            activity.launchActivity(ChangePasswordActivity::class)
        }
    }
}
