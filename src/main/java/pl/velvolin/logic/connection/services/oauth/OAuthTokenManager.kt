/*
 * Produces fresh credentials and stores them. Under a lock, it reads the stored credentials and
 * exchanges the refresh token when both tokens are present; otherwise it falls back to a new
 * login. The fallback clears user data, opens the password login screen where needed, and tries an
 * anonymous login unless passwordLoginOnly is set. Whatever comes out is saved through the
 * AuthManager before it is returned.
 */
package pl.velvolin.logic.connection.services.oauth

import android.content.Context
import java.io.IOException
import java.util.concurrent.locks.ReentrantLock
import pl.norravia.oauth.AuthManager
import pl.norravia.oauth.Credentials
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.profile.LoginHelper
import pl.velvolin.profile.login.steps.PasswordLoginActivity

class OAuthTokenManager(
    private val context: Context,
    private val credentialsManager: AuthManager,
    private val authApi: OAuthApi,
    private val passwordLoginOnly: Boolean
) {
    /**
     * Serializes getValidCredentials so that concurrent callers refresh one at a time instead of
     * exchanging the same refresh token in parallel.
     */
    private val refreshLock = ReentrantLock()

    @Throws(IOException::class)
    private fun exchangeToken(refreshToken: String): Credentials = try {
        authApi.refreshSession(context, refreshToken)
    } catch (e: RuntimeException) {
        // Only an invalid_grant error in a 400 or 401 body triggers the fallback login; any other
        // RuntimeException becomes an IOException, and exceptions that are not RuntimeExceptions
        // pass through unwrapped.
        if (OAuthErrorUtils.isErrorType(e, "invalid_grant"))
            fallbackLogin()
        else
            throw IOException("Cannot exchange access token", e)
    }

    private fun fallbackLogin(): Credentials {
        // Captured before LoginHelper.clearUserData runs, so the decision to show password login
        // reflects the state from before clearing.
        val signedWithPassword = UserNameManager.isLoggedIn()

        LoginHelper.clearUserData()

        return if (!passwordLoginOnly) {
            try {
                if (signedWithPassword) {
                    PasswordLoginActivity.start(context)
                }

                authApi.anonymousLogin(context)
            } catch (e: RuntimeException) {
                PasswordLoginActivity.start(context)
                // If anonymous login fails, empty Credentials are returned, and
                // getValidCredentials then saves them.
                Credentials()
            }

        } else {
            PasswordLoginActivity.start(context)
            Credentials()
        }
    }

    @Throws(IOException::class)
    fun getValidCredentials(): Credentials {
        refreshLock.lock()
        return try {
            val currentCredentials = credentialsManager.getCredentials()
            val refreshToken = currentCredentials.refreshToken
            val accessToken = currentCredentials.accessToken

            val result = if (refreshToken != null && accessToken != null) {
                exchangeToken(refreshToken)
            } else {
                fallbackLogin()
            }
            // This runs while the lock is held. It saves every result, including empty
            // Credentials from the fallback.
            credentialsManager.saveCredentials(result)
            result
        } finally {
            refreshLock.unlock()
        }
    }
}
