/*
 * Runs a screen with a login tab and a registration tab, and switches between them from the
 * LoginState values that stepController emits. Form submits and button clicks go through
 * runRecaptchaFlow. It validates the form, then either fetches a reCAPTCHA token or runs the given
 * action at once. Outcomes come back through LiveData: one login state per source in
 * liveDataByLoginType, the registration result, and the captcha result. Each handler acts on a
 * finished result and then clears it, so the same value is not handled twice. A single
 * non-cancelable loadingDialog is shared by all these paths and is shown and hidden as requests
 * start and finish.
 */
package pl.velvolin.profile.login.steps

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import app.startup.prefs.AppPreferences
import app.ui.error.BaseErrorView
import app.ui.error.NetworkErrorView
import app.ui.error.RetryListener
import com.norravia.common.captcha.CaptchaErrorHandler
import com.norravia.common.captcha.CaptchaFailure
import com.norravia.common.captcha.CaptchaState
import com.norravia.common.captcha.CaptchaSuccess
import com.norravia.common.captcha.CaptchaViewModel
import com.norravia.common.captcha.ReCaptchaAction
import com.norravia.common.captcha.RecaptchaV3WebViewHelper
import com.norravia.common.network.Result2
import com.norravia.common.network.getAllFormErrors
import com.norravia.common.util.NavigateUtils
import com.norravia.common.util.Tracker
import com.norravia.ui.common.ResizeScrollingViewBehavior
import com.norravia.ui.view.CustomSnackbar
import com.sirmamobile.prodavalnik.R
import format.LocaleFormatter
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pl.norravia.android.util.DeviceUtils
import pl.norravia.base.data.ErrorState
import pl.norravia.cee.databinding.LoginRegisterBinding
import pl.velvolin.config.AppConfig
import pl.velvolin.data.net.responses.UserCountersAndObserved
import pl.velvolin.domain.DataState
import pl.velvolin.domain.Result
import pl.velvolin.extensions.launchActivityForResult
import pl.velvolin.fcm.FcmRegisterWorker
import pl.velvolin.fragments.myaccount.contact.CheckboxForm
import pl.velvolin.fragments.myaccount.contact.EmailOrPhoneForm
import pl.velvolin.fragments.myaccount.login.EmailLoginFormView
import pl.velvolin.fragments.myaccount.login.LoginFormView
import pl.velvolin.fragments.myaccount.login.LoginFormWithNewAccountView
import pl.velvolin.logic.connection.services.oauth.OAuthErrorUtils
import pl.velvolin.profile.LoginHelper
import pl.velvolin.profile.login.asf.ResetPasswordInfoActivity
import pl.velvolin.profile.login.controllers.FbLoginController
import pl.velvolin.profile.login.controllers.GoogleLoginController
import pl.velvolin.profile.login.controllers.LoginCredentials
import pl.velvolin.profile.login.controllers.PasswordLoginController
import pl.velvolin.profile.login.network.AllLoginViewModel
import pl.velvolin.profile.login.network.LoginParam
import pl.velvolin.profile.login.network.LoginParam.CaptchaTokenParam
import pl.velvolin.profile.login.network.LoginParam.NewsletterAcceptedParam
import pl.velvolin.profile.login.network.LoginParam.PasswordParam
import pl.velvolin.profile.login.network.LoginParam.TermsAcceptedParam
import pl.velvolin.profile.login.network.LoginParam.UsernameParam
import pl.velvolin.profile.login.network.RegistrationViewModel
import pl.velvolin.profile.models.dto.RegistrationChannelModel
import pl.velvolin.routing.Routing
import pl.velvolin.settings.profile.cognito.remind.activity.ForgottenPasswordUsernameActivity
import pl.velvolin.tracker2.account.CaptchaDisplayedEvent
import pl.velvolin.tracker2.account.CaptchaSuccessEvent
import pl.velvolin.tracker2.account.LoginFacebookClickEvent
import pl.velvolin.tracker2.account.LoginGmailClickEvent
import pl.velvolin.tracker2.account.PasswordReminderEvent
import pl.velvolin.tracker2.account.RegistrationClickEvent
import pl.velvolin.tracker2.account.RegistrationErrorEvent
import pl.velvolin.tracker2.pageview.login.LoginPagePageview
import pl.velvolin.tracker2.pageview.login.LoginPasswordPageview
import pl.velvolin.tracker2.pageview.login.RegistrationPageview

/**
 * The lateinit form handlers and loadingDialog are assigned in onCreate, and formState is assigned
 * when the first tab state is rendered. Reading any of them earlier throws
 * UninitializedPropertyAccessException.
 */
class PasswordLoginActivity : Hilt_PasswordLoginActivity(), CaptchaErrorHandler {
    /**
     * The declared type is LoginFormWithNewAccountView, but setupFormHandlers may store an
     * EmailLoginFormView here. The rest of the class only uses members that both variants provide.
     */
    internal lateinit var loginFormHandler: LoginFormWithNewAccountView
    internal lateinit var registerFormHandler: CheckboxForm
    /**
     * Mirrors the tab that was last rendered by showLoginTabState or showRegisterTabState, not the
     * view model's current value.
     */
    internal lateinit var formState: LoginState
    /**
     * Shown for loading login states, while the registration reCAPTCHA page loads, and while a
     * registration request is running. It is dismissed in onDestroy.
     */
    internal lateinit var loadingDialog: Dialog
    private lateinit var errorController: BaseErrorView
    val stepController: LoginStateViewModel by viewModel()
    val loginViewModel: AllLoginViewModel by viewModel()
    /**
     * The controllers and registrationViewModel receive the same loginViewModel, so their results
     * reach the liveDataByLoginType states observed here.
     */
    internal val registrationViewModel: RegistrationViewModel by inject { parametersOf(loginViewModel) }
    internal val fbLoginController: FbLoginController by inject { parametersOf(loginViewModel) }
    internal val googleLoginController: GoogleLoginController by inject { parametersOf(loginViewModel) }
    private val captchaViewModel: CaptchaViewModel by viewModel()
    internal val passwordLoginController: PasswordLoginController by inject { parametersOf(loginViewModel) }
    private val loginHelper: LoginHelper by inject<LoginHelper>()
    private val eventTracker: Tracker by inject<Tracker>()
    internal val loginTracker: LoginFacebookClickEvent by inject<LoginFacebookClickEvent>()
    internal val socialTracker: LoginGmailClickEvent by inject<LoginGmailClickEvent>()
    private val forgotPasswordTracker: PasswordReminderEvent by inject<PasswordReminderEvent>()
    private val loginPageViewTracker: LoginPagePageview by inject<LoginPagePageview>()
    private val pageViewTracker: LoginPasswordPageview by inject<LoginPasswordPageview>()
    private val recaptchaTracker: CaptchaDisplayedEvent by inject<CaptchaDisplayedEvent>()
    private val registerSuccessTracker: CaptchaSuccessEvent by inject<CaptchaSuccessEvent>()
    private val registerClickTracker: RegistrationClickEvent by inject<RegistrationClickEvent>()
    private val appConfig: AppConfig by inject<AppConfig>()
    private val countryConfig: LocaleFormatter by inject<LocaleFormatter>()
    /**
     * Created on first access, which is setContentView in onCreate. NONE mode does no locking, and
     * the captcha callbacks touch binding only inside runOnUiThread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { LoginRegisterBinding.inflate(layoutInflater) }
    /**
     * The three callbacks passed here are properties declared further down. Because inject is
     * lazy, the helper is built only on first use, after every property of the activity has been
     * initialised.
     */
    private val recaptchaV3WebViewHelper: RecaptchaV3WebViewHelper by inject {
        parametersOf(
            onRecaptchaLoaded,
            onRetrieveCaptchaV3Success,
            onRetrieveCaptchaV3TokenFailed
        )
    }
    private val featureFlags: AppPreferences by inject<AppPreferences>()
    /**
     * The same listener instance is given to both form handlers in setupFormHandlers.
     */
    private val submitClickListener = PasswordLoginActivitySubmitClickListener(this)

    /**
     * Hides the dialog that showRegisterTabState opened while the reCAPTCHA page loads.
     * runOnUiThread moves the work to the main thread if the helper calls from another thread. The
     * isFinishing check skips UI work on a closing activity.
     */
    val onRecaptchaLoaded: () -> Unit = {
        runOnUiThread {
            if (!isFinishing) {
                loadingDialog.hide()
            }
        }
    }

    /**
     * Shows the network error view with an empty ErrorState and hides the registration form
     * content. The error's retry calls showPrompt, which re-renders the register tab and makes
     * registerLayoutContent visible again.
     */
    override val onRetrieveCaptchaV3TokenFailed: (String) -> Unit = { _ ->
        runOnUiThread {
            if (!isFinishing) {
                errorController.bindError(ErrorState())
                loadingDialog.hide()
                binding.registrationSection.registerLayoutContent.isGone = true
            }
        }
    }

    /**
     * Only the dialog update is posted to the main thread. The register call runs directly on the
     * thread that invoked the callback, and it runs even when the activity is finishing. Its
     * result arrives in handleRegistrationResult.
     */
    val onRetrieveCaptchaV3Success: (String) -> Unit = { recaptchav3Token ->
        runOnUiThread {
            if (!isFinishing) {
                loadingDialog.show()
            }
        }
        registrationViewModel.register(buildRequests(recaptchav3Token))
    }

    /**
     * Keeps the position of a bracketed section in the rules label, and openLegalPage uses that
     * position. updateDrawState does not call super, so the default link colour is not applied
     * either; only the underline is switched off.
     */
    abstract inner class RuleSpan(val index: Int) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    /**
     * Only request code 12123 with RESULT_OK finishes this screen, with RESULT_FIRST_USER. Every
     * other result, including 12123 with RESULT_CANCELED, is passed to all three controllers in
     * turn, whatever its code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 12123 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_FIRST_USER)
            finish()
        } else {
            passwordLoginController.handleActivityResult(requestCode, resultCode, data)
            fbLoginController.handleActivityResult(requestCode, resultCode, data)
            googleLoginController.handleActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The form handlers and loadingDialog are created before the observers are registered, because
     * the first delivered state renders a tab that uses them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        pageViewTracker.track(this)
        // Any Boolean in the extra, even false, opens the register prompt. The savedInstanceState
        // check keeps it from firing again after recreation, when the view model already holds the
        // state.
        val setupRegistration = intent.extras?.get(EXTRA_SETUP_REGISTRATION) as Boolean?
        setupRegistration?.let {
            if (savedInstanceState == null) {
                stepController.showPrompt(true)
            }
        }
        val baseErrorView = NetworkErrorView(this, object : RetryListener {
            override fun onRetry() {
                stepController.showPrompt()
            }
        })
        errorController = baseErrorView
        // The error view is placed inside the registration section, so it is only seen on the
        // register tab.
        baseErrorView.inflate(
            layoutInflater,
            binding.registrationSection.rootLayout
        )
        setupFormHandlers()
        createLoadingDialog()
        setupRulesText()
        setupNewsletter()

        binding.tabLogin.setOnClickListener {
            stepController.reset()
        }

        binding.tabRegister.setOnClickListener {
            stepController.showPrompt()
        }

        // The cast requires the snackbar layout to be a direct child of a CoordinatorLayout,
        // otherwise it throws ClassCastException.
        with(getSnackbarLayout()) {
            val layoutParams = layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.behavior = ResizeScrollingViewBehavior(this@PasswordLoginActivity)
        }

        // Every LoginState change re-renders a whole tab, including tracking, handler setup and
        // visibility.
        stepController.observe(this) { loginScreenType ->
            when (loginScreenType) {
                is LoginState.Initial -> {
                    showLoginTabState()
                }
                is LoginState.Prompt -> {
                    showRegisterTabState(loginScreenType.fromDeeplink)
                }
            }
        }

        // A source with no entry in liveDataByLoginType gets no observer. A cleared (null) state is
        // skipped.
        loginViewModel.liveDataByLoginType[LOGGED_PASSWORD]?.observe(this) {
            it?.let { state -> handleLoginState(LOGGED_PASSWORD, state) }
        }

        loginViewModel.liveDataByLoginType[LOGGED_FB]?.observe(this) {
            it?.let { state -> handleLoginState(LOGGED_FB, state) }
        }

        loginViewModel.liveDataByLoginType[LOGGED_GOOGLE]?.observe(this) {
            it?.let { state -> handleLoginState(LOGGED_GOOGLE, state) }
        }

        registrationViewModel.observeResult(this) {
            handleRegistrationResult(it)
        }

        // Delivers the token or failure requested by requestCaptcha.
        captchaViewModel.result.observe(this) {
            handleCaptchaResult(it)
        }

        // LinkMovementMethod is what lets the links in recaptchaTerms respond to taps.
        binding.registrationSection.recaptchaTerms.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps a dialog that is still showing from outliving its window.
        loadingDialog.dismiss()
    }

    /**
     * A registration click is tracked before validation, so it is counted even when validation
     * fails. After validation passes, registration uses the WebView helper whenever its flag is
     * on, and no key check is made. Login needs a non-empty key and its own flag. For example, a
     * LOGIN action with a key of "" skips the captcha and runs the action directly. On the captcha
     * paths, the action is not called. The request is sent later from onRetrieveCaptchaV3Success
     * or handleCaptchaResult instead.
     */
    internal fun runRecaptchaFlow(
        reCaptchaAction: ReCaptchaAction,
        formHandler: LoginFormView,
        action: () -> Unit
    ) {
        if (reCaptchaAction == ReCaptchaAction.REGISTER) {
            registerClickTracker.track(this)
        }
        if (formHandler.validate()) {
            val recaptchaV3Key = appConfig.countryConfig.recaptchaKey
            val hasRegister =
                reCaptchaAction == ReCaptchaAction.REGISTER && featureFlags.hasReCaptchaRegistration()
            val hasLogin =
                reCaptchaAction == ReCaptchaAction.LOGIN && !recaptchaV3Key.isNullOrEmpty() && featureFlags.hasReCaptchaLogin()
            if (hasRegister) {
                recaptchaV3WebViewHelper.getCaptchaV3Token("Register")
            } else if (hasLogin) {
                // hasLogin already guarantees a non-null key, so this let always runs.
                recaptchaV3Key?.let { requestCaptcha(it, reCaptchaAction) }
            } else {
                action.invoke()
            }
        }
    }

    /**
     * Mirrors showRegisterTabState with the roles of the two form handlers swapped: attach goes to
     * the hidden form's handler and resetValidator to the shown one.
     */
    private fun showLoginTabState() {
        formState = LoginState.Initial
        loginPageViewTracker.track(this)
        registerFormHandler.attach(this)
        loginFormHandler.resetValidator(this)
        with(binding) {
            with(tabLogin) {
                setBackgroundResource(R.drawable.login_tab_selected)
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Olx_ParagraphP5_Strong)
            }
            with(tabRegister) {
                setBackgroundResource(R.drawable.login_tab_unselected)
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Olx_ParagraphP4_Strong)
            }
            loginSection.forgetPasswordText.setOnClickListener {
                forgotPasswordTracker.track(this@PasswordLoginActivity)
                if (appConfig.countryConfig.hasUsernameReminder()) {
                    ForgottenPasswordUsernameActivity.start(this@PasswordLoginActivity)
                } else {
                    // This is plain string concatenation with no separator added, so default_host
                    // has to end in "/".
                    val uri =
                        Uri.parse(getString(R.string.default_host) + "account/password/")
                    NavigateUtils.openBrowser(this@PasswordLoginActivity, uri)
                }
            }
            // Social button visibility is worked out again every time a tab is shown, against that
            // tab's own layout.
            setupSocialButtons(loginSection.rootLayout)
            setupTermsLink()
            registrationSection.rootLayout.isGone = true
            loginSection.rootLayout.isVisible = true
        }
    }

    private fun showRegisterTabState(fromDeeplink: Boolean) {
        formState = LoginState.Prompt()
        // The only difference between the two branches is the "deeplink" touch point added to the
        // pageview.
        if (fromDeeplink) {
            RegistrationPageview().withTouchPointPage("deeplink")
                .track(this)
        } else {
            RegistrationPageview().track(this)
        }
        loginFormHandler.attach(this)
        registerFormHandler.resetValidator(this)
        with(binding) {
            with(tabRegister) {
                setBackgroundResource(R.drawable.login_tab_selected)
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Olx_ParagraphP5_Strong)
            }
            with(tabLogin) {
                setBackgroundResource(R.drawable.login_tab_unselected)
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Olx_ParagraphP4_Strong)
            }

            setupSocialButtons(registrationSection.rootLayout)
            errorController.hide()
            if (featureFlags.hasReCaptchaRegistration()) {
                // The WebView is attached every time this tab is shown. The dialog opened below
                // stays up until onRecaptchaLoaded or the token-failure callback hides it.
                recaptchaV3WebViewHelper.attachWebView(
                    registrationSection.rootLayout.findViewById<WebView>(R.id.webview)
                )

                loadingDialog.show()
                registrationSection.recaptchaTerms.isVisible = true

                recaptchaTracker.track(this@PasswordLoginActivity)
            }
            loginSection.rootLayout.isGone = true
            registrationSection.rootLayout.isVisible = true
            // Undoes the hide applied by onRetrieveCaptchaV3TokenFailed.
            registrationSection.registerLayoutContent.isVisible = true
        }
    }

    /**
     * A null value is skipped. This covers the reset below and a result that has already been
     * consumed. A LOGIN success logs in with the token, and a success for any other action
     * registers. State types other than success and failure only get reset. Resetting to null
     * keeps the value from being handled again when an observer re-subscribes, for example after
     * recreation.
     */
    private fun handleCaptchaResult(result: CaptchaState?) {
        result?.let {
            if (it is CaptchaSuccess) {
                when (it.reCaptchaAction) {
                    ReCaptchaAction.LOGIN -> passwordLoginController.performLogin(buildLoginRequest(it.reCaptchaToken))
                    else -> registrationViewModel.register(buildRequests(it.reCaptchaToken))
                }
            } else if (it is CaptchaFailure) {
                CustomSnackbar.make(
                    getSnackbarLayout(),
                    text = getString(R.string.captcha_verification_error)
                ).show()
            }
            captchaViewModel.result.value = null
        }
    }

    /**
     * Uses an empty token by default, for when login runs without a captcha.
     */
    internal fun buildLoginRequest(reCaptcha: String = ""): LoginCredentials {
        return LoginCredentials(
            loginFormHandler.trimmedEmail,
            loginFormHandler.password,
            reCaptcha
        )
    }

    /**
     * The phone-login flag chooses between the email/phone form variants, which also take the
     * newsletter setting, and the plain forms. Both forms share submitClickListener in either
     * case.
     */
    private fun setupFormHandlers() {
        if (featureFlags.hasPhoneLoginOption()) {
            loginFormHandler = EmailLoginFormView(
                this,
                binding.loginSection.rootLayout,
                submitClickListener,
                appConfig.countryConfig.isNewsletterEnabled
            )
            registerFormHandler =
                EmailOrPhoneForm(
                    binding.registrationSection.rootLayout,
                    submitClickListener,
                    appConfig.countryConfig.isNewsletterEnabled
                )
        } else {
            loginFormHandler = LoginFormWithNewAccountView(binding.loginSection.rootLayout, submitClickListener)
            registerFormHandler = CheckboxForm(binding.registrationSection.rootLayout, submitClickListener)
        }
    }

    /**
     * setCancelable(false) means back presses and outside taps cannot close the dialog. The
     * dialog_progress layout has to contain a TextView with this id, otherwise setText throws
     * NullPointerException.
     */
    private fun createLoadingDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_progress, null)
        loadingDialog =
            AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(false).create()
        view.findViewById<TextView>(com.facebook.login.R.id.message).setText(R.string.loading)
    }

    /**
     * Uses safe calls because a layout may lack some of these views. The dividers depend only on
     * options being non-empty, not on which buttons end up visible.
     */
    private fun setupSocialButtons(formView: View) {
        val facebookLogin = formView.findViewById<View>(R.id.btnFacebookLogin)
        val googleLogin = formView.findViewById<View>(R.id.btnGoogleLogin)
        val divider = formView.findViewById<View>(R.id.divider)
        val socialDivider = formView.findViewById<View>(R.id.socialButtonsDivider)
        facebookLogin?.isVisible = appConfig.hasFacebookAppId(this)
        googleLogin?.isVisible = appConfig.options.contains("googleplus")
        divider?.isVisible = appConfig.options.isNotEmpty()
        socialDivider?.isVisible = appConfig.options.isNotEmpty()
    }

    /**
     * The URL is baseUrl plus an optional "lang/" segment plus "rules/". For example, a lang path
     * of "en" gives baseUrl + "en/rules/", and an empty one gives baseUrl + "rules/".
     * openLegalPage index 0 builds the same URL.
     */
    private fun setupTermsLink() {
        binding.loginSection.termsOfServiceText.run {
            setOnClickListener {
                val builder =
                    StringBuilder(appConfig.baseUrl)
                val language = countryConfig.getLangPath()
                if (language.isNotEmpty()) {
                    builder.append("$language/")
                }
                builder.append("rules/")

                Routing.openWebView(
                    this@PasswordLoginActivity,
                    builder.toString(),
                    getString(R.string.term_of_use)
                )
            }
            text = HtmlCompat.fromHtml(getString(R.string.by_logging_in), HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }

    private fun setupNewsletter() {
        // With no visibility flags, it returns before any setup and the checkbox keeps its layout
        // defaults.
        val visibilityFlags = appConfig.countryConfig.visibilityFlags ?: return
        binding.registrationSection.newsletterCheckbox.setTitle(getString(R.string.newsletter_agreement))
        binding.registrationSection.newsletterCheckbox.checkBox.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.olx_grey5
            )
        )
        // Adds 5sp of extra line spacing, converted to pixels for this display, and keeps the
        // multiplier at 1.
        binding.registrationSection.newsletterCheckbox.checkBox.setLineSpacing(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                5f,
                resources.displayMetrics
            ), 1f
        )
        // isEmailVisible controls whether the checkbox is shown, and isPhoneVisible sets whether
        // it starts checked.
        binding.registrationSection.newsletterCheckbox.isVisible = visibilityFlags.isEmailVisible
        binding.registrationSection.newsletterCheckbox.booleanValue = visibilityFlags.isPhoneVisible
    }

    /**
     * Brackets are paired in order. Each "[" search starts after the previous "[", and each "]"
     * search starts after the previous "]". The span covers both brackets, so they stay in the
     * text. For example, "A [b] c [d]" gets span 0 over indices 2 to 5 and span 1 over indices 8
     * to 11. The next "[" search returns -1 and the loop ends. The movement method is set only if
     * at least one span was made.
     */
    private fun setupRulesText() {
        val labelText = getString(R.string.rules_agreement_registration)
        val spannable = HtmlCompat.fromHtml(labelText, HtmlCompat.FROM_HTML_MODE_LEGACY) as Spannable
        var ruleCounter = 0
        var openingBracketIndex = -1
        var closingBracketIndex = -1
        // each "[...]" section of the label becomes a link to the legal page with the matching index
        do {
            openingBracketIndex = spannable.indexOf("[", startIndex = openingBracketIndex + 1)
            if (openingBracketIndex >= 0) {
                closingBracketIndex =
                    spannable.indexOf("]", startIndex = closingBracketIndex + 1)
                if (closingBracketIndex >= 0) {
                    spannable.setSpan(
                        object : RuleSpan(ruleCounter++) {
                            override fun onClick(widget: View) {
                                openLegalPage(index)
                            }
                        },
                        openingBracketIndex,
                        closingBracketIndex + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.registrationSection.rulesText.movementMethod = LinkMovementMethod.getInstance()
                }
            }
        } while (openingBracketIndex >= 0 && closingBracketIndex >= 0)
        binding.registrationSection.rulesText.text = spannable
    }

    /**
     * Terms acceptance is always included. The password is left out only when the username passes
     * isGlobalPhoneNumber and phone login is enabled. For example, "123456789" with the flag on
     * gives no PasswordParam, and the same value with the flag off includes one. The token is
     * added only when the registration captcha flag is on and a token was passed.
     */
    internal fun buildRequests(reCaptcha: String? = null): Set<LoginParam> {
        val email = registerFormHandler.trimmedEmail
        val requests = mutableSetOf<LoginParam>(
            UsernameParam(email),
            TermsAcceptedParam(),
            NewsletterAcceptedParam(registerFormHandler.isChecked)
        )
        if (!PhoneNumberUtils.isGlobalPhoneNumber(email) || !featureFlags.hasPhoneLoginOption()) {
            requests.add(PasswordParam(registerFormHandler.password))
        }
        if (featureFlags.hasReCaptchaRegistration() && reCaptcha != null) {
            requests.add(CaptchaTokenParam(reCaptcha))
        }
        return requests
    }

    /**
     * Only API errors are tracked, with type "captcha" for the captcha_token code and "" for any
     * other code. Field errors are shown inline on the form. Without field errors, the server
     * message is shown, or a fallback string when the message is null or empty. Non-API failures
     * always show the fallback and are not tracked.
     */
    private fun handleRegistrationError(result: Result2<RegistrationChannelModel>) {
        if (result is Result2.Failure.ApiError) {
            val type = if (result.error.code == "captcha_token") "captcha" else ""
            RegistrationErrorEvent(type).track(this)
            val errors = result.error.getAllFormErrors()
            if (errors != null) {
                registerFormHandler.showFormErrors(
                    this, errors
                )
            } else {
                val errorMessage = result.error.message
                val snackbarText: String =
                    if (errorMessage.isNullOrEmpty()) getString(R.string.account_registration_confirmed_error) else errorMessage
                CustomSnackbar.make(
                    getSnackbarLayout(),
                    text = snackbarText
                ).show()
            }
        } else {
            CustomSnackbar.make(
                getSnackbarLayout(),
                text = getString(R.string.account_registration_confirmed_error)
            ).show()
        }
    }

    /**
     * An SMS channel selects the phone-specific body text. The call to finish removes this screen
     * from the back stack behind the success screen.
     */
    private fun showRegistrationSuccess(isPhoneRegistration: Boolean) {
        if (featureFlags.hasReCaptchaRegistration()) {
            registerSuccessTracker.track(this)
        }
        SuccessScreenActivity.start(
            this,
            0,
            getString(R.string.register_success_title),
            getString(if (isPhoneRegistration) R.string.register_phone_success_body else R.string.register_success_body)
        )
        finish()
    }

    /**
     * The reset-info screen always gets the login form's email, even when the error came from the
     * Facebook or Google source.
     */
    private fun handleLoginError(e: Exception, sourceType: String) {
        if (OAuthErrorUtils.isPasswordResetRequired(e)) {
            eventTracker.trackEvent("login_password_reset_required")
            ResetPasswordInfoActivity.start(this, loginFormHandler.trimmedEmail)
        } else {
            eventTracker.trackEvent("login_password_error")
            loginHelper.handleLoginError(this, e, sourceType)
        }
    }

    /**
     * Loading shows the dialog and Data dismisses it. Any other DataState is ignored and does not
     * clear the state. A success synchronises the data, enqueues FCM registration and returns
     * RESULT_OK. After a Data state is handled, the state for that source is cleared so it is not
     * replayed.
     */
    private fun handleLoginState(sourceType: String, state: DataState<UserCountersAndObserved>) {
        when (state) {
            is DataState.Loading -> {
                loadingDialog.show()
            }
            is DataState.Data -> {
                loadingDialog.dismiss()
                when (val result = state.result) {
                    is Result.Success -> {
                        loginHelper.synchronizeLoginData(sourceType, result.data, this)
                        FcmRegisterWorker.enqueue(this)
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    is Result.Error -> {
                        handleLoginError(result.exception, sourceType)
                    }
                }
                loginViewModel.clearState(sourceType)
            }
        }
    }

    /**
     * Hides the dialog shown in onRetrieveCaptchaV3Success, then clears the result so a
     * re-delivered value is not handled twice.
     */
    private fun handleRegistrationResult(result: Result2<RegistrationChannelModel>?) {
        result?.let {
            loadingDialog.hide()
            when (it) {
                is Result2.Success -> {
                    showRegistrationSuccess(it.value == RegistrationChannelModel.SMS)
                }
                else -> {
                    handleRegistrationError(it)
                }
            }
            registrationViewModel.clearResult()
        }
    }

    /**
     * The index is the order of the bracketed section in the rules label. Indexes above 2 do
     * nothing.
     */
    private fun openLegalPage(index: Int) {
        when (index) {
            0 -> {
                val builder =
                    StringBuilder(appConfig.baseUrl)
                val language = countryConfig.getLangPath()
                if (language.isNotEmpty()) {
                    builder.append("$language/")
                }
                builder.append("rules/")

                Routing.openWebView(
                    this,
                    builder.toString(),
                    getString(R.string.term_of_use)
                )
            }
            1 -> {
                Routing.openWebView(
                    this,
                    getString(R.string.privacy_policy_link),
                    getString(R.string.privacy_policy)
                )
            }
            2 -> {
                Routing.openWebView(
                    this,
                    getString(R.string.cookies_policy_link),
                    getString(R.string.cookies_policy)
                )
            }
        }
    }

    /**
     * The token arrives later through captchaViewModel.result, which handleCaptchaResult handles.
     * Without Play services, only a snackbar is shown.
     */
    private fun requestCaptcha(reCaptchaKey: String, reCaptchaAction: ReCaptchaAction) {
        if (with(DeviceUtils) { isPlayServiceAvailable() }) {
            captchaViewModel.requestToken(reCaptchaKey, reCaptchaAction)
        } else {
            CustomSnackbar.make(
                getSnackbarLayout(),
                text = getString(R.string.captcha_playservice_unvailable_error)
            ).show()
        }
    }

    companion object {
        /**
         * These keys select entries in liveDataByLoginType and are passed to LoginHelper as the
         * sourceType.
         */
        private const val LOGGED_PASSWORD = "logged_password"
        private const val LOGGED_FB = "logged_fb"
        private const val LOGGED_GOOGLE = "logged_google"
        private const val EXTRA_SETUP_REGISTRATION = "setup_registration"

        /**
         * The extra makes onCreate open the register prompt on the first launch.
         */
        fun launchWithSetupRegistration(activity: Activity) {
            activity.launchActivityForResult(
                PasswordLoginActivity::class,
                42220,
                false,
                mapOf(EXTRA_SETUP_REGISTRATION to true)
            )
        }

        @JvmStatic
        fun launchForResult(activity: Activity, requestCode: Int) {
            activity.launchActivityForResult(
                PasswordLoginActivity::class,
                requestCode
            )
        }

        fun launchFromFragment(fragment: Fragment, requestCode: Int) {
            // If the fragment has no context, nothing is launched and no error is reported.
            fragment.context?.let { context ->
                fragment.startActivityForResult(
                    Intent(context, PasswordLoginActivity::class.java),
                    requestCode
                )
            }
        }

        fun launchSingleTopForResult(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, PasswordLoginActivity::class.java)
            // Sets only SINGLE_TOP and BROUGHT_TO_FRONT. launchForResultClearTop forwards here, so
            // it sets no CLEAR_TOP flag either.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
            activity.startActivityForResult(intent, requestCode)
        }

        fun start(context: Context) = launchNewTask(context)

        @JvmStatic
        fun startForResult(activity: Activity, requestCode: Int) = launchForResult(activity, requestCode)

        fun startForResult(fragment: Fragment, requestCode: Int) = launchFromFragment(fragment, requestCode)

        fun startLogin(activity: Activity) = launchForResult(activity, 42220)

        fun startCreateAccount(activity: Activity) = launchWithSetupRegistration(activity)

        /**
         * Forwards to launchSingleTopForResult unchanged.
         */
        fun launchForResultClearTop(activity: Activity, requestCode: Int) =
            launchSingleTopForResult(activity, requestCode)

        /**
         * NEW_TASK lets this start from a non-activity context. As with any startActivity call, no
         * result comes back to the caller.
         */
        fun launchNewTask(context: Context) {
            val intent = Intent(context, PasswordLoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or
                    Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }
}
