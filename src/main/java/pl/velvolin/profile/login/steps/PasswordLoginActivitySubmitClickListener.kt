/*
 * Routes the login form's callbacks to PasswordLoginActivity. Submit branches on the activity's
 * formState, while each social login first records a tracking event and then starts its
 * controller.
 */
package pl.velvolin.profile.login.steps

import com.norravia.common.captcha.ReCaptchaAction
import pl.velvolin.fragments.myaccount.login.LoginFormView

class PasswordLoginActivitySubmitClickListener(
        private val activity: PasswordLoginActivity
) : LoginFormView.LoginFormListener {

    override fun onLoginSubmit() {
        // Initial submits a login and Prompt a registration. Each request is built inside the
        // lambda handed to runRecaptchaFlow, never directly here.
        when (activity.formState) {
            LoginState.Initial -> activity.runRecaptchaFlow(ReCaptchaAction.LOGIN, activity.loginFormHandler) {
                activity.passwordLoginController.login(activity.buildLoginRequest())
            }
            is LoginState.Prompt -> activity.runRecaptchaFlow(ReCaptchaAction.REGISTER, activity.registerFormHandler) {
                activity.loadingDialog.show()
                activity.registrationViewModel.register(activity.buildRequests())
            }
        }
    }

    override fun onGoogleLogin() {
        activity.socialTracker.track(activity)
        activity.googleLoginController.login(activity)
    }

    /**
     * Facebook is tracked through loginTracker, whereas Google uses socialTracker.
     */
    override fun onFacebookLogin() {
        activity.loginTracker.track(activity)
        activity.fbLoginController.login(activity)
    }

}
