/*
 * Sets up the Laquesis A/B testing library on an IO coroutine when the stored preferences allow
 * it. It then registers a Laquesis tracker with Ninja and hooks the ready callback to the app's
 * helper.
 */
package pl.velvolin.initialiser

import android.app.Application
import app.startup.prefs.AppPreferences
import com.norravia.common.coroutines.DispatcherProvider
import com.solrarel.clm.clm_android_ninja_base.Ninja
import com.syletia.laquesis.data.eventTracking.LaquesisTracker
import com.syletia.laquesis.domain.entities.LaquesisConfig
import com.syletia.laquesis.main.Laquesis
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import pl.velvolin.abtests.laquesis.LaquesisHelper
import pl.velvolin.config.AppConfig

class LaquesisInitializer(
    private val dispatchers: DispatcherProvider,
    private val config: AppConfig,
    private val debug: Boolean,
    private val laquesisHelper: LaquesisHelper,
    private val configurationPreference: AppPreferences,
) : Initializer {

    override fun initialize(application: Application) {
        // The work runs in GlobalScope, so initialize returns before any of it runs.
        GlobalScope.launch(dispatchers.io()) {
            // Without this preference, Laquesis is never initialized and no ready listener is
            // registered.
            if (configurationPreference.hasLaquesis()) {
                val key = config.countryConfig.laquesisKey
                val laquesisConfig = LaquesisConfig(key, "olx", "5.28.4")
                if (debug) {
                    laquesisConfig.debugForceUpdate = true
                    laquesisConfig.log = true
                }
                Laquesis.init(application, laquesisConfig)
                // The tracker reads Laquesis.instance, so it is built only after init.
                Ninja.registerTracker(LaquesisTracker(Laquesis.instance))
                // Once Laquesis reports ready, the helper notifies its own listeners.
                Laquesis.setOnReadyListener {
                    laquesisHelper.notifyListeners()
                }
            }

        }
    }
}
