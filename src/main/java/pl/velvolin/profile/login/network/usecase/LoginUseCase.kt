/*
 * Turns a LoginAction into Credentials by calling the OAuthApi method that matches its subtype,
 * always passing the stored Context first. A returned value is wrapped in Result.Success, and any
 * Exception thrown while reading the action or calling the API becomes Result.Error instead of
 * leaving execute.
 */
package pl.velvolin.profile.login.network.usecase

import android.content.Context
import pl.norravia.oauth.Credentials
import pl.velvolin.domain.Result
import pl.velvolin.domain.UseCase
import pl.velvolin.logic.connection.services.oauth.OAuthApi

open class LoginUseCase(private val context : Context, private val dataProvider : OAuthApi) : UseCase<LoginAction, Credentials>() {

    override suspend fun execute(action : LoginAction) : Result<Credentials> {
        // With no else branch, the sealed class makes the when below exhaustive, so a new
        // LoginAction subtype needs a branch here before it compiles.
        return try {
            // Logout still produces Credentials, from anonymousLogin. A null smsCode, refreshToken
            // or appleToken fails its call, which ends as Result.Error below.
            when (action) {
                is LoginAction.Logout -> Result.Success(dataProvider.anonymousLogin(context))
                is LoginAction.SmsLogin -> Result.Success(dataProvider.loginWithOldToken(context, action.smsCode!!))
                is LoginAction.EmailLogin ->
                    Result.Success(dataProvider.loginWithPassword(context, action.email, action.password, action.reCaptchaToken)
                    )

                is LoginAction.FacebookLogin -> Result.Success(dataProvider.loginWithFacebook(context, action.facebookToken))
                is LoginAction.GoogleLogin -> Result.Success(dataProvider.loginWithGoogle(context, action.googleLoginToken))
                is LoginAction.TokenRefresh -> Result.Success(dataProvider.refreshSession(context, action.refreshToken!!))
                is LoginAction.AppleLogin -> Result.Success(dataProvider.loginWithAuthorizationCode(context, action.appleToken!!))
            }
        } catch (e : Exception) {
            // CancellationException is an Exception too, so cancellation also ends here.
            Result.Error(e)
        }
    }
}
