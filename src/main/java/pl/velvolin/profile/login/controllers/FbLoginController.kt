/*
 * Runs Facebook login. It first logs out any earlier session, then requests the email read
 * permission and registers a callback. On success the callback passes the access token to the view
 * model; on error or cancel it shows a login error. The host activity must forward its results to
 * handleActivityResult, which feeds them to the same lazily created callback manager the callback
 * is registered on.
 */
package pl.velvolin.profile.login.controllers

import android.app.Activity
import android.content.Intent
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.norravia.common.util.CrashLogger
import com.sirmamobile.prodavalnik.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.velvolin.profile.login.network.AllLoginViewModel

class FbLoginController(viewModelAll: AllLoginViewModel) : BaseLoginController<Activity>(viewModelAll), KoinComponent {

    private val tracker by inject<CrashLogger>()

    override fun getEventName() = "logged_fb"

    override fun performLogin(activity: Activity) {
        val loginManager = LoginManager.getInstance()
        // An IllegalArgumentException from logOut is only recorded, so the new login attempt still
        // goes ahead.
        try {
            loginManager.logOut()
        } catch (e: IllegalArgumentException) {
            tracker.recordException(e)
        }
        loginManager.logInWithReadPermissions(activity, listOf("email"))
        // The callback is registered again on the shared manager every time performLogin runs.
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {

            override fun onError(exception: FacebookException) {
                showError(activity.getString(R.string.login_error))
            }

            // A cancelled login shows the same message as a failed one.
            override fun onCancel() {
                showError(activity.getString(R.string.login_error))
            }

            override fun onSuccess(result: LoginResult) {
                viewModel.loginWithFacebook(result.accessToken.token)
            }
        })
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Being lazy keeps one manager per controller, shared by registerCallback and
     * handleActivityResult.
     */
    private val callbackManager by lazy {
        CallbackManager.Factory.create()
    }
}
