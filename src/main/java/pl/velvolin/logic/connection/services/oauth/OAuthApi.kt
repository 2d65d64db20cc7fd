/*
 * Declares the OAuth operations the app uses: refreshing a session, and logging in with an
 * authorization code, provider tokens, email and password with a reCAPTCHA token, an old token, or
 * anonymously. Each operation takes a Context and returns Credentials.
 */
package pl.velvolin.logic.connection.services.oauth

import android.content.Context
import pl.norravia.oauth.Credentials

interface OAuthApi {

    fun refreshSession(context: Context, refreshToken: String): Credentials

    fun loginWithAuthorizationCode(context: Context, authorizationCode: String): Credentials

    fun loginWithFacebook(context: Context, facebookToken: String): Credentials

    fun loginWithGoogle(context: Context, googleLoginToken: String): Credentials

    fun loginWithPassword(context: Context, email: String, password: String, reCaptchaToken: String): Credentials

    fun loginWithOldToken(context: Context, oldToken: String): Credentials

    fun anonymousLogin(context: Context): Credentials

}
