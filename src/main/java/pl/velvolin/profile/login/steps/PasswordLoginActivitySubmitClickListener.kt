package pl.velvolin.profile.login.steps

import com.norravia.common.captcha.ReCaptchaAction
import pl.velvolin.fragments.myaccount.login.LoginFormListener

class PasswordLoginActivitySubmitClickListener(
        private val activity: PasswordLoginActivity
) : LoginFormListener {

    override fun onLoginSubmit() {
        // Initial submits a login and Prompt a registration. Each request is built inside the
        // lambda handed to performRecaptchaAction, never directly here.
        when (activity.getFormState()) {
            LoginState.Initial -> activity.performRecaptchaAction(ReCaptchaAction.LOGIN, activity.getLoginFormHandler()) {
                activity.getLoginControllerFrom().login(activity.buildLoginParams())
            }
            is LoginState.Prompt -> activity.performRecaptchaAction(ReCaptchaAction.REGISTER, activity.getRegisterFormHandler()) {
                // The progress dialog is shown before register starts. The login branch shows
                // none.
                activity.getProgressDialogFrom().show()
                activity.getRegistrationViewModelFrom().register(activity.buildRegisterParams())
            }
        }
    }

    override fun onGoogleLogin() {
        // Tracking is recorded before the Google login flow starts.
        activity.getSocialTrackerFrom().track(activity)
        activity.getGoogleLoginControllerFrom().startLogin(activity)
    }

    override fun onFacebookLogin() {
        activity.getLoginTrackerFrom().track(activity)
        activity.getFbLoginControllerFrom().startLogin(activity)
    }

}
