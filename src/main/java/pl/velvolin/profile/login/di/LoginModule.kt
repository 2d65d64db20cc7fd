/*
 * Koin module that wires the login screens: view models get their dependencies by type,
 * controllers are built around an AllLoginViewModel the caller passes in, and tracking events and
 * pageviews are created fresh on each request. The reCAPTCHA key is registered as a named string
 * single, which the WebView client factory then resolves. The helper factory takes three callbacks
 * as parameters.
 */
package pl.velvolin.profile.login.di

import app.startup.prefs.AppPreferences
import com.norravia.common.captcha.RecaptchaV3WebViewHelper
import com.norravia.common.captcha.RecaptchaWebViewClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.velvolin.config.AppConfig
import pl.velvolin.logic.UserManager
import pl.velvolin.profile.LoginHelper
import pl.velvolin.profile.login.controllers.FbLoginController
import pl.velvolin.profile.login.controllers.GoogleLoginController
import pl.velvolin.profile.login.controllers.PasswordLoginController
import pl.velvolin.profile.login.network.AllLoginViewModel
import pl.velvolin.profile.login.network.RegistrationViewModel
import pl.velvolin.profile.login.steps.LoginStateViewModel
import pl.velvolin.tracker2.account.LoginFacebookClickEvent
import pl.velvolin.tracker2.account.LfeOkClickEvent
import pl.velvolin.tracker2.account.LfeRegistrationClickEvent
import pl.velvolin.tracker2.account.LoginFacebookSuccessEvent
import pl.velvolin.tracker2.account.LoginGmailClickEvent
import pl.velvolin.tracker2.account.LoginGmailSuccessEvent
import pl.velvolin.tracker2.account.LoginPasswordErrorEvent
import pl.velvolin.tracker2.account.LoginPasswordSuccessEvent
import pl.velvolin.tracker2.account.PasswordReminderEvent
import pl.velvolin.tracker2.account.CaptchaDisplayedEvent
import pl.velvolin.tracker2.account.CaptchaSuccessEvent
import pl.velvolin.tracker2.account.RegistrationClickEvent
import pl.velvolin.tracker2.pageview.Pageview
import pl.velvolin.tracker2.pageview.login.LoginFbErrorPageview
import pl.velvolin.tracker2.pageview.login.LoginPagePageview
import pl.velvolin.tracker2.pageview.login.LoginPasswordPageview

private val loginModule = module {

    // Each get() is resolved by the constructor parameter's type from the loaded modules.
    viewModel { AllLoginViewModel(get(), get(), get()) }

    viewModel { RegistrationViewModel(get(), get()) }

    viewModel { LoginStateViewModel() }

    // The caller must pass the view model as a parameter, for example with
    // parametersOf(viewModel), and destructuring reads that first parameter as AllLoginViewModel;
    // factory gives a new controller on every request.
    factory { (viewModel: AllLoginViewModel) ->
        GoogleLoginController(viewModel)
    }

    factory { (viewModel: AllLoginViewModel) ->
        FbLoginController(viewModel)
    }

    factory { (viewModel: AllLoginViewModel) ->
        PasswordLoginController(viewModel)
    }

    // factory rather than single, so each injection point gets its own event instance.
    factory {
        LoginFacebookClickEvent()
    }

    factory {
        LoginPasswordErrorEvent()
    }

    factory {
        LoginFacebookSuccessEvent()
    }

    factory {
        LfeOkClickEvent()
    }

    factory {
        LoginFbErrorPageview()
    }

    factory {
        LfeRegistrationClickEvent()
    }

    factory {
        LoginGmailClickEvent()
    }

    // The qualifier keeps this Pageview apart from other Pageview bindings, so it must be injected
    // with named("login_page").
    factory(named("login_page")) {
        Pageview("login_page")
    }

    factory {
        LoginGmailSuccessEvent()
    }

    factory {
        LoginPasswordSuccessEvent()
    }

    factory {
        PasswordReminderEvent()
    }

    factory {
        LoginPasswordPageview()
    }

    factory {
        LoginPagePageview()
    }

    factory {
        RegistrationClickEvent()
    }

    factory {
        CaptchaSuccessEvent()
    }

    factory {
        CaptchaDisplayedEvent()
    }

    // Looks up the string bound under named("recaptcha_key_v3") further down.
    factory { RecaptchaWebViewClient(get(named("recaptcha_key_v3"))) }

    // The three callbacks must be passed in this order; the first argument is resolved by type.
    factory { (onSuccess: () -> Unit, onFail: (Any?) -> Unit, onLifecycle: (Any?) -> Unit) ->
        RecaptchaV3WebViewHelper(get(), onSuccess, onFail, onLifecycle)
    }

    // single registers the one existing LoginHelper instance rather than building new ones.
    single { LoginHelper }

    // single runs this lambda once on first request and caches the result, so later preference
    // changes are not seen through this binding.
    single(named("dfpTestSegment")) { get<AppPreferences>().getDfpTestSegment() }

    single(named("recaptcha_key_v3")) {
        // Falls back to an empty string when the country config has no key.
        get<AppConfig>().countryConfig.recaptchaKey ?: ""
    }

    single {
        UserManager
    }
}

/**
 * Gives outside code access to the module, since loginModule itself is private.
 */
fun getLoginModule() = loginModule
