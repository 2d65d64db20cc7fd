/*
 * Manages account state around sign-in and sign-out, using dependencies that Koin resolves lazily
 * on first use. synchronizeLoginData stores the returned profile and observed-item data, then
 * fires the success tracker that matches the login-type string. handleLoginError chooses between a
 * register dialog and a toast. clearUserData wipes cookies, the session, observed items and OAuth
 * credentials. Observed-ad writes are launched on a shared IO coroutine scope and never awaited,
 * so they can finish after the calling method has returned.
 */
package pl.velvolin.profile

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.facebook.login.LoginManager
import com.norravia.common.util.CrashLogger
import com.syletia.chat.utils.ChatHelpers
import com.syletia.laquesis.main.Laquesis
import com.sirmamobile.prodavalnik.R
import java.net.CookieManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norravia.android.util.ToastUtils
import pl.velvolin.app.welcomescreen.activity.WelcomeScreenActivity
import pl.velvolin.data.net.responses.UserCountersAndObserved
import pl.velvolin.delivery.model.storage.DeliveryAddressStorage
import pl.velvolin.domain.Result
import pl.velvolin.helpers.managers.ObservedAdsManager
import pl.velvolin.helpers.managers.ObservedSearchesManager
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.helpers.managers.UserSession
import pl.velvolin.logic.UserManager
import pl.velvolin.logic.auth.ServiceLocator
import pl.velvolin.logic.connection.services.oauth.OAuthErrorUtils
import pl.velvolin.profile.login.steps.PasswordLoginActivity
import pl.velvolin.routing.Routing
import pl.velvolin.tracker2.account.LfeOkClickEvent
import pl.velvolin.tracker2.account.LfeRegistrationClickEvent
import pl.velvolin.tracker2.account.LoginFacebookSuccessEvent
import pl.velvolin.tracker2.account.LoginGmailSuccessEvent
import pl.velvolin.tracker2.account.LoginPasswordSuccessEvent
import pl.velvolin.tracker2.pageview.login.LoginFbErrorPageview

object LoginHelper : KoinComponent {
    /**
     * Each delegate is read only through the plain getter alias below it, so the Koin lookup still
     * happens on the first read of that alias.
     */
    private val _password: LoginPasswordSuccessEvent by inject()
    private val passwordTracker get() = _password
    private val _facebook: LoginFacebookSuccessEvent by inject()
    private val facebookTracker get() = _facebook
    private val _google: LoginGmailSuccessEvent by inject()
    private val googleTracker get() = _google
    private val _error: LoginFbErrorPageview by inject()
    private val pageViewTracker get() = _error
    private val _login: LfeOkClickEvent by inject()
    private val loginTracker get() = _login
    private val _user: LfeRegistrationClickEvent by inject()
    private val userTracker get() = _user
    private val _logger: CrashLogger by inject()
    private val logger get() = _logger
    private val _cookie: CookieManager by inject()
    private val cookieManager get() = _cookie
    private val _userSession by inject<UserSession>()
    private val userPrefsManager get() = _userSession
    private val _observedAds by inject<ObservedAdsManager>()
    private val observedAdsManager get() = _observedAds
    private val _observedSearches by inject<ObservedSearchesManager>()
    private val observedSearchesManager get() = _observedSearches
    private val _userManager by inject<UserManager>()
    private val userManager get() = _userManager

    /**
     * No code here cancels or joins this scope, so callers get no signal when the launched work
     * completes.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)

    /**
     * Only two activity types lead anywhere: the welcome screen routes to password login, and an
     * open password screen re-shows its prompt. From any other activity, tapping Register is
     * tracked and nothing opens.
     */
    private fun openAfterLogin(activity: Activity) {
        when (activity) {
            is WelcomeScreenActivity -> Routing.openPasswordLogin(activity)
            is PasswordLoginActivity -> activity.stepController.showPrompt()
        }
    }

    /**
     * Register goes through openAfterLogin, while Cancel only records a tracking event. The page
     * view is tracked right after show(), whichever button is pressed later.
     */
    private fun showRegisterDialog(
        errorMessage: String,
        activity: Activity
    ) {
        AlertDialog.Builder(activity)
            .setMessage(errorMessage)
            .setPositiveButton(R.string.register, RegisterClickListener(activity))
            .setNegativeButton(R.string.cancel, CancelClickListener(activity))
            .create()
            .show()

        pageViewTracker.track(activity)
    }

    /**
     * The string must match exactly; any other login type records no success event.
     */
    private fun trackLogin(context: Context, loginType: String) {
        when (loginType) {
            "logged_google" -> googleTracker.track(context)
            "logged_fb" -> facebookTracker.track(context)
            "logged_password" -> passwordTracker.track(context)
        }
    }

    /**
     * Steps run in a fixed order, and a failure while clearing either cookie store is only logged,
     * so the remaining cleanup still runs.
     */
    fun clearUserData() {
        userManager.isLocationPermitted = false
        try {
            cookieManager.cookieStore.removeAll()
            android.webkit.CookieManager.getInstance().removeAllCookies(null)
        } catch (e: Exception) {
            logger.recordException(e)
        }
        UserNameManager.apply {
            // The login type is read here, before logout() runs in the same block, so the Facebook
            // SDK session is ended only for Facebook logins.
            if ("logged_fb" == getLoginType()) {
                LoginManager.getInstance().logOut()
            }
            logout()
        }
        DeliveryAddressStorage.clearDeliveryStorage()
        // Clearing observed ads is launched and not awaited, so it may still be running when this
        // method returns.
        ioScope.launch {
            observedAdsManager.clear()
        }
        // resolves the injected manager before the count is reset
        observedSearchesManager
        ObservedSearchesManager.setSearchCount(0)
        // Credentials are refreshed first and then cleared, always on the same manager instance.
        ServiceLocator.getOAuthManager().apply {
            refreshCredentials()
            clearCredentials()
        }
        if (Laquesis.isInitialized()) {
            Laquesis.logOut()
        }
    }

    /**
     * Checks run in priority order, and the first match wins. A Facebook-specific message shows
     * the register dialog. Then OAuth error details go to a toast, then an UndefinedErrorException
     * shows its info. Anything else shows the default error string, for example a plain
     * IOException during a password login.
     */
    fun handleLoginError(
        activity: Activity,
        exception: Exception,
        loginType: String
    ) {
        if ("logged_fb" == loginType) {
            val errorMessage = OAuthErrorUtils.getErrorMessage(exception)
            if (errorMessage != null) {
                showRegisterDialog(errorMessage, activity)
                return
            }
        }
        val errorDetails = OAuthErrorUtils.getErrorDetails(exception)
        if (errorDetails != null) {
            ToastUtils.makeShortToastText(activity, errorDetails)
            return
        }
        if (exception is Result.UndefinedErrorException) {
            val incorrectField = exception.info
            ToastUtils.makeShortToastText(activity, incorrectField)
        } else {
            ToastUtils.makeShortToast(activity, R.string.error_default)
        }
    }

    /**
     * A null profile skips all session writes, yet location permission, the chat disconnect and
     * tracking still happen.
     */
    fun synchronizeLoginData(
        loginType: String,
        userCountersAndObserved: UserCountersAndObserved,
        context: Context
    ) {
        val profile = userCountersAndObserved.userProfileModel
        if (profile != null) {
            userPrefsManager.setNumericUserId(profile.userId)
            userPrefsManager.setLoginType(loginType)
            userPrefsManager.updateProfile(profile)
            userPrefsManager.updateBusinessUser(profile)
        }
        val observedResponse = userCountersAndObserved.observedAds
        if (observedResponse != null) {
            // Null ids leave the stored observed ads untouched, while the search count below is
            // still updated from the same response.
            observedResponse.observedAdsIds?.let { ids ->
                ioScope.launch {
                    observedAdsManager.setItems(ids)
                }
            }
            // resolves the injected manager before the count is updated
            observedSearchesManager
            ObservedSearchesManager.setSearchCount(observedResponse.searchesCount)
        }
        userManager.isLocationPermitted = true
        ChatHelpers.disconnect()
        trackLogin(context, loginType)
    }

    /**
     * Nested classes can reach the object's private trackers and openAfterLogin directly.
     */
    private class RegisterClickListener(private val activity: Activity) :
        DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            userTracker.track(activity)
            openAfterLogin(activity)
        }
    }

    private class CancelClickListener(private val activity: Activity) :
        DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            loginTracker.track(activity)
        }
    }
}
