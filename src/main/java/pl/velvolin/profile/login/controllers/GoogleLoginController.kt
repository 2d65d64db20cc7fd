/*
 * Runs Google sign-in. performLogin builds a sign-in client from the country config and starts its
 * intent for result under loginId. The host activity passes results to handleActivityResult. That
 * method extracts the account and sends its ID token to the view model. If the country has no
 * Google login, or any step yields no token, the user sees the login error. An ApiException is
 * reported to the view model and logged with its status code.
 */
package pl.velvolin.profile.login.controllers

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.sirmamobile.prodavalnik.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.velvolin.config.AppConfig
import pl.velvolin.helpers.Log
import pl.velvolin.profile.login.network.AllLoginViewModel

class GoogleLoginController(viewModelAll: AllLoginViewModel) : BaseLoginController<Activity>(viewModelAll), KoinComponent {

    private val config by inject<AppConfig>()

    /**
     * The injected context is used for error strings in code paths that receive no activity.
     */
    private val context by inject<Context>()

    override fun getEventName() = "logged_google"

    /**
     * Returns null when the country config has no Google login, and performLogin then shows the
     * login error instead of starting sign-in.
     */
    private fun createSignInClient(activity: Activity): GoogleSignInClient? {
        val config = config.countryConfig
        return if (config.hasGoogleLogin()) {
            val googleLoginConfig = config.googleLoginConfig
            // The client id is empty when googleLoginConfig is missing.
            val clientId = googleLoginConfig?.clientServerId.orEmpty()
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(clientId)
                    .requestEmail()
                    .build()
            GoogleSignIn.getClient(activity, gso)
        } else null
    }

    /**
     * getResult rethrows a failed task as ApiException, which is caught below. A missing account
     * and a missing ID token both end in the same generic login error.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
            if (account != null) {
                val idToken = account.idToken
                if (idToken != null) {
                    viewModel.loginWithGoogle(idToken)
                } else {
                    showError(context.getString(R.string.login_error))
                }
            } else {
                showError(context.getString(R.string.login_error))
            }
        } catch (e: ApiException) {
            reportError(e)
            Log.warn("GoogleLogin", "signInResult:failed code=" + e.statusCode)
        }

    }

    /**
     * Results with other request codes are ignored, so the host can forward every activity result
     * here. A result other than RESULT_OK, such as a cancelled picker, shows the login error.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == loginId) {
            if (resultCode == Activity.RESULT_OK) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                handleSignInResult(task)
            } else {
                showError(context.getString(R.string.login_error))
            }
        }
    }

    /**
     * Nothing reaches the view model from this method; the outcome arrives later through
     * handleActivityResult.
     */
    override fun performLogin(activity: Activity) {
        val client = createSignInClient(activity)
        if (client != null) {
            activity.startActivityForResult(client.signInIntent, loginId)
        } else {
            showError(activity.getString(R.string.login_error))
        }
    }

    companion object {
        // request code of the Google sign-in activity
        private const val loginId = 9810
    }
}
