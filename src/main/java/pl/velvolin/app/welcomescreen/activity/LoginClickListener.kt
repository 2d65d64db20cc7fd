/*
 * Click handler that stores the welcome-screen-closed flag, tracks "login_password_click" and
 * opens the password login screen, leaving the welcome activity running beneath it.
 */
package pl.velvolin.app.welcomescreen.activity

import android.view.View
import pl.velvolin.helpers.m.PreferencesHelper
import pl.velvolin.profile.login.steps.PasswordLoginActivity

internal class LoginClickListener(
    private val activity: WelcomeScreenActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        PreferencesHelper.putBoolean(activity, "welcome_screen_closed", true)
        activity.tracker.trackEvent("login_password_click", null as Map<String, Any?>?)
        PasswordLoginActivity.startLogin(activity)
    }
}
