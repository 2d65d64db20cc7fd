/*
 * Connects OAuthTokenManager and AuthManager to the OAuthCallback interface. The access token is
 * the stored credentials' authorization header, and a 401 or 403 response makes it ask the token
 * manager for valid credentials.
 */
package pl.velvolin.logic.auth

import com.norravia.common.util.CrashLogger
import okhttp3.Response
import pl.norravia.oauth.AuthManager
import pl.norravia.oauth.OAuthCallback
import pl.velvolin.logic.connection.services.oauth.OAuthTokenManager
import java.io.IOException
import java.net.HttpURLConnection

class OAuthCallbackAdapter(
    private val oAuthController: OAuthTokenManager,
    private val credentialsManager: AuthManager,
    private val bugTracker: CrashLogger
) : OAuthCallback {

    override fun getAccessToken(): String? {
        return credentialsManager.getCredentials().getAuthorizationHeader()
    }

    override fun handleUnauthorized(response: Response) {
        if ((response.code == HttpURLConnection.HTTP_UNAUTHORIZED) || (response.code == HttpURLConnection.HTTP_FORBIDDEN)) {
            try {
                // The returned credentials are not used here. An IOException goes to the crash
                // logger instead of reaching the caller.
                oAuthController.getValidCredentials()
            } catch (e: IOException) {
                bugTracker.recordException(e)
            }
        }
    }

}
