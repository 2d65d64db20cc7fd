/*
 * Entry screen that shows a layout, queues three background workers and then sends the user on to
 * the next screen. The welcome screen opens when the country config enables it, no user is logged
 * in and the "welcome_screen_closed" preference is unset. Otherwise a coroutine on mainScope waits
 * for laquesisHelper, but only when hasLaquesis() is true, and then starts the bottom-navigation
 * screen. Either path finishes this activity.
 */
package pl.velvolin.app.startup.activity

import android.os.Bundle
import app.startup.prefs.AppPreferences
import com.sirmamobile.prodavalnik.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import pl.velvolin.abtests.laquesis.LaquesisHelper
import pl.velvolin.app.welcomescreen.activity.WelcomeScreenActivity
import pl.velvolin.config.AppConfig
import pl.velvolin.helpers.PreferencesProvider
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.routing.intentForBottomNavigationActivity
import pl.velvolin.services.workers.ParameterUpdateWorker
import pl.velvolin.services.workers.PromoCategoriesWorker
import pl.velvolin.services.workers.StartupWorker

@AndroidEntryPoint
class StartupActivity : Hilt_StartupActivity() {

    @Inject
    lateinit var appConfig: AppConfig

    @Inject
    lateinit var laquesisHelper: LaquesisHelper

    @Inject
    lateinit var configurationPreference: AppPreferences

    /**
     * Scope owned by this activity and cancelled in onDestroy. A launch still waiting in
     * proceedWithMainActivity is then dropped instead of starting the main screen.
     */
    private val mainScope = MainScope()

    private fun proceedWithMainActivity() {
        // All three checks must pass for the welcome screen. For example, a logged-in user goes to
        // the main screen even when the flag was never set.
        if (appConfig.countryConfig.isWelcomeScreenEnabled()
            && !UserNameManager.isLoggedIn()
            && PreferencesProvider.PreferencesHelper.getBoolean(this, "welcome_screen_closed", false).not()) {
            WelcomeScreenActivity.start(this)
            finish()
        } else {
            mainScope.launch {
                // Wait for the A/B test setup before opening the main screen
                if (configurationPreference.hasLaquesis()) {
                    laquesisHelper.waitUntilReadyOrTimeoutUnlessStuck()
                }

                startMainActivity()
            }
        }
    }

    private fun startMainActivity() {
        startActivity(intentForBottomNavigationActivity(this))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_startup)

        // The workers are queued before routing, so they are requested every time this activity is
        // created, whichever screen comes next.
        StartupWorker.schedule()
        ParameterUpdateWorker.enqueue(this)
        PromoCategoriesWorker.enqueue(this)

        proceedWithMainActivity()
    }

    override fun onDestroy() {
        mainScope.cancel()
        super.onDestroy()
    }

}
