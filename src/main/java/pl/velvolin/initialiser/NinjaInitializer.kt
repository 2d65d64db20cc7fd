/*
 * When the country config enables Ninja, this configures it, registers a Firebase tracker, starts
 * it, and forwards every BaseTracker event to it.
 */
package pl.velvolin.initialiser

import android.app.Application
import com.solrarel.clm.clm_android_ninja_base.Ninja
import com.solrarel.clm.clm_android_ninja_firebase.FirebaseTracker
import pl.velvolin.config.AppConfig
import pl.velvolin.helpers.AppSettings
import pl.velvolin.tracker.ninja.AtlasClientConfig
import pl.velvolin.tracker2.BaseTracker

class NinjaInitializer(
    private val config: AppConfig,
    private val devUtils: AppSettings,
    private val debug: Boolean,
) : Initializer {

    override fun initialize(application: Application) {
        // When Ninja is disabled, no listener is added, so tracked events never reach Ninja.
        if (config.countryConfig.isNinjaEnabled()) {
            // Logging is on in debug builds or when the developer setting asks for it.
            Ninja.setDebug(debug || devUtils.isNinjaLogsEnabled)
            Ninja.init(AtlasClientConfig())
            Ninja.registerTracker(FirebaseTracker(application))
            Ninja.start()
            // The app's tracked events reach Ninja's trackers through this listener.
            BaseTracker.addListener { Ninja.trackEvent(it.name, it.extras) }
        }
    }
}
