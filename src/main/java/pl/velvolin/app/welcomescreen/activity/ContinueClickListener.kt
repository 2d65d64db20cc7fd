/*
 * Click handler that marks the welcome screen as closed in preferences, tracks the skip event and
 * opens the bottom navigation activity.
 */
package pl.velvolin.app.welcomescreen.activity

import android.view.View
import pl.velvolin.helpers.m.PreferencesHelper
import pl.velvolin.routing.intentForBottomNavigationActivity
import pl.velvolin.tracker2.event.welcome.WelcomeScreenSkipClick

internal class ContinueClickListener(
    private val activity: WelcomeScreenActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        PreferencesHelper
            .putBoolean(v.context, "welcome_screen_closed", true)

        WelcomeScreenSkipClick().track(v.context)

        activity.startActivity(activity.intentForBottomNavigationActivity())
        // Finishing removes the welcome screen, so Back does not return to it.
        activity.finish()
    }
}
