/*
 * Starts New Relic monitoring on an IO coroutine for non-DEV builds, but only when the country
 * config has a token and the stored preferences do not lock it.
 */
package pl.velvolin.initialiser

import android.app.Application
import app.startup.prefs.AppPreferences
import com.newrelic.agent.android.FeatureFlag
import com.newrelic.agent.android.NewRelic
import com.norravia.common.coroutines.DispatcherProvider
import com.syletia.laquesis.main.Laquesis
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import pl.norravia.resources.BuildConfig
import pl.velvolin.config.AppConfig

class NewRelicInitializer(
    private val dispatchers: DispatcherProvider,
    private val config: AppConfig,
    private val debug: Boolean,
    private val configurationPreference: AppPreferences,
) : Initializer {

    private val ticket = "BUYER-291"

    override fun initialize(application: Application) {
        // DEV builds skip everything here, including the flag check below.
        if (!BuildConfig.DEV) {
            GlobalScope.launch(dispatchers.io()) {
                val token = config.countryConfig.newRelicToken
                // An empty token or a locked preference leaves New Relic unstarted.
                if (token.isNotEmpty() && !configurationPreference.hasNewRelicLocked()) {
                    // The flag is read once, without waiting for Laquesis to be ready, and the
                    // feature is disabled before start.
                    if (Laquesis.isFlagEnabled(ticket)) {
                        //disables New Relic "Request network error" requests
                        FeatureFlag.disableFeature(FeatureFlag.NetworkErrorRequests)
                    }
                    // Interaction tracing is always on; agent logging follows the debug flag.
                    NewRelic.withApplicationToken(token)
                        .withInteractionTracing(true)
                        .withLoggingEnabled(debug)
                        .start(application)
                }
            }
        }
    }
}
