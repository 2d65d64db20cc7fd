/*
 * Password login hands the login, password and reCAPTCHA token straight to the view model. The
 * loading guard and event name come from BaseLoginController.
 */
package pl.velvolin.profile.login.controllers

import android.content.Intent
import pl.velvolin.profile.login.network.AllLoginViewModel

class PasswordLoginController(viewModelAll: AllLoginViewModel) : BaseLoginController<LoginCredentials>(viewModelAll) {
    override fun getEventName() = "logged_password"

    override fun performLogin(loginParam: LoginCredentials) {
        viewModel.loginWithPassword(loginParam.login, loginParam.password, loginParam.reCaptchaToken)
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }
}
