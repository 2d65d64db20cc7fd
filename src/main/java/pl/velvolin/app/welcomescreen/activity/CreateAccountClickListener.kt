/*
 * Click handler that stores the welcome-screen-closed flag, tracks "create_account_click" without
 * parameters and starts the create-account flow of PasswordLoginActivity.
 */
package pl.velvolin.app.welcomescreen.activity

import android.view.View
import pl.velvolin.helpers.m.PreferencesHelper
import pl.velvolin.profile.login.steps.PasswordLoginActivity

internal class CreateAccountClickListener(
    private val activity: WelcomeScreenActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        PreferencesHelper.putBoolean(activity, "welcome_screen_closed", true)
        activity.tracker.trackEvent("create_account_click", null as Map<String, Any?>?)
        // Unlike ContinueClickListener, this handler does not finish the welcome activity.
        PasswordLoginActivity.startCreateAccount(activity)
    }
}
