/*
 * Implements OAuthApi on top of OAuthService. Each method reads the device identifier from
 * AnonymousAuthUtils, chooses a fixed grant type string, and forwards it together with the given
 * token or login data and the shared scope. Results and failures from the service are returned or
 * thrown unchanged.
 */
package pl.velvolin.logic.connection.services.oauth

import android.content.Context
import pl.norravia.oauth.Credentials
import pl.velvolin.logic.auth.AnonymousAuthUtils

internal class OAuthApiImpl(private val service: OAuthService) : OAuthApi {

    override fun refreshSession(context: Context, refreshToken: String): Credentials {
        val deviceIdentifier = AnonymousAuthUtils.getDeviceIdentifier(context)
        return service.exchangeAccessToken(deviceIdentifier, "refresh_token", refreshToken, SCOPE)
    }

    override fun loginWithAuthorizationCode(context: Context, authorizationCode: String): Credentials {
        val deviceIdentifier = AnonymousAuthUtils.getDeviceIdentifier(context)
        return service.authorizationViaAuthorizationCode(deviceIdentifier, "code", authorizationCode, SCOPE)
    }

    override fun loginWithFacebook(context: Context, facebookToken: String): Credentials {
        val deviceIdentifier = AnonymousAuthUtils.getDeviceIdentifier(context)
        val grantType = "facebook"
        return service.loginViaFacebook(deviceIdentifier, grantType, facebookToken, SCOPE)
    }

    override fun loginWithGoogle(context: Context, googleLoginToken: String): Credentials {
        val deviceIdentifier = AnonymousAuthUtils.getDeviceIdentifier(context)
        return service.loginViaGoogle(deviceIdentifier, "google", googleLoginToken, SCOPE)
    }

    override fun loginWithPassword(context: Context, email: String, password: String, reCaptchaToken: String): Credentials {
        val deviceIdentifier = AnonymousAuthUtils.getDeviceIdentifier(context)
        return service.login(deviceIdentifier, "password", email, password, reCaptchaToken, SCOPE)
    }

    override fun loginWithOldToken(context: Context, oldToken: String): Credentials {
        val deviceIdentifier = AnonymousAuthUtils.getDeviceIdentifier(context)
        val grantType = "i2token"
        // The device identifier is sent twice, as the first argument and again just before the old
        // token.
        return service.loginWithOldToken(deviceIdentifier, grantType, deviceIdentifier, oldToken, SCOPE)
    }

    override fun anonymousLogin(context: Context): Credentials {
        val deviceIdentifier = AnonymousAuthUtils.getDeviceIdentifier(context)
        // The validation token is generated from the same identifier that is sent alongside it in
        // the request.
        val oauthValidationToken = AnonymousAuthUtils.generateOauthValidationToken(deviceIdentifier)
        val authType = "device"
        return service.anonymousLogin(deviceIdentifier, authType, deviceIdentifier, oauthValidationToken, SCOPE)
    }

    companion object {
        /**
         * One scope string covers every request; as in OAuth scope lists, its entries are
         * separated by spaces.
         */
        private const val SCOPE = "i2 read write"
    }
}
