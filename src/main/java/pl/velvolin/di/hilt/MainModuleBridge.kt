/*
 * Builds a Koin module whose definitions delegate to a Hilt entry point, so objects from Hilt's
 * singleton component can be injected through Koin. getModule fetches the MainModuleDependencies
 * entry point once and captures it, and each Koin definition calls one accessor on it when Koin
 * resolves that type. Definitions declared with single keep their first result, while factory ones
 * ask Hilt again on each lookup.
 */
package pl.velvolin.di.hilt

import android.content.Context
import android.content.SharedPreferences
import app.plush.PlushConfig
import app.push.NotificationBuilder
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.util.AnalyticsImpl
import com.norravia.common.util.CrashLogger
import com.norravia.common.util.Tracker
import com.norravia.common.util.TrackingSink
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.text.NumberFormat
import java.util.Locale
import java.util.Optional
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.velvolin.config.AppConfig
import pl.velvolin.config.ConfigApplier
import pl.velvolin.helpers.AppSettings
import app.startup.prefs.AppPreferences
import format.LocaleFormatter

/**
 * Exposes dependencies provided by Hilt as definitions of a Koin module.
 */
object MainModuleBridge {

    /**
     * The context must reach the Hilt SingletonComponent, since that is where the entry point is
     * installed.
     */
    fun getModule(context: Context): Module {
        val bridge =
            EntryPoints.get(
                context,
                MainModuleDependencies::class.java,
            )

        return module {
            single { bridge.getCommonUtil() }
            single { bridge.getCommonHelper() }

            // With factory, each Koin lookup goes back to Hilt, so whether a new
            // NotificationBuilder or PlushConfig is created depends on their Hilt scoping.
            factory { bridge.getTracker() }
            factory { bridge.getTrackingHelper() }

            single<AppConfig> { bridge.getConfigLoader() }
            single { bridge.getCommonFlags() }

            // All four flags are Boolean, so each needs its own qualifier; an unqualified Boolean
            // lookup finds none of them.
            single<Boolean>(named("extraLogs")) { bridge.isExtraLogs() }
            single<Boolean>(named("debug")) { bridge.isDebug() }
            single<Boolean>(named("isDeveloperMode")) { bridge.isDeveloperMode() }
            single<Boolean>(named("anonymous_user_disabled")) { bridge.isAnonymousUserDisabled() }

            // Two different UserSession types are bound, this one explicitly and the common one
            // through getCommonConfig, and the qualified names keep them apart.
            single<pl.velvolin.helpers.managers.UserSession> { bridge.getManager() }
            single<AppSettings> { bridge.getHelper() }
            single<LocaleFormatter> { bridge.getNetworkHelper() }

            single { bridge.getLocale() }
            single { bridge.getNumberFormat() }
            single { bridge.getCommonConfig() }
            single { bridge.getParametersController() }

            // Map<String, String> and String are general types, so the names keep these bindings
            // distinct.
            single(named("CURRENCY_MAP")) { bridge.getCurrencyMap() }
            single(named("DELIVERY_PL_HOST")) { bridge.getDeliveryPlHost() }

            single { bridge.getLaquesisHelper() }
            single { bridge.getSharedPreferences() }
            single<AppPreferences> { bridge.getDatabaseSettings() }
            single<ConfigApplier> { bridge.getConfigSettings() }

            // Falls back to a default implementation when no track panel is bound
            single<TrackingSink> {
                // Under single this check runs only on first resolution, and the chosen sink,
                // including a new AnalyticsImpl, is reused afterwards.
                val trackPanelOpt = bridge.getTrackPanelOptional()
                if (trackPanelOpt.isPresent) trackPanelOpt.get() else AnalyticsImpl()
            }
        }
    }

    /**
     * Hilt generates this interface's implementation, and each accessor returns the binding for
     * its return type.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface MainModuleDependencies {
        fun getCommonUtil(): Tracker
        fun getCommonHelper(): CrashLogger
        fun getTracker(): NotificationBuilder
        fun getTrackingHelper(): PlushConfig
        fun getConfigLoader(): AppConfig
        fun getCommonFlags(): DispatcherProvider
        fun isExtraLogs(): Boolean
        fun isDebug(): Boolean
        fun isDeveloperMode(): Boolean
        fun isAnonymousUserDisabled(): Boolean
        fun getManager(): pl.velvolin.helpers.managers.UserSession
        fun getHelper(): pl.velvolin.helpers.AppSettings
        fun getNetworkHelper(): LocaleFormatter
        fun getCommonConfig(): com.norravia.common.util.UserSession
        fun getLocale(): Locale
        fun getSharedPreferences(): SharedPreferences
        fun getNumberFormat(): NumberFormat
        fun getParametersController(): pl.velvolin.data.ParametersController
        fun getCurrencyMap(): Map<String, String>
        fun getDeliveryPlHost(): String
        fun getLaquesisHelper(): pl.velvolin.abtests.laquesis.LaquesisHelper
        fun getDatabaseSettings(): AppPreferences
        fun getConfigSettings(): ConfigApplier
        /**
         * Optional lets the module choose at runtime rather than requiring a bound sink.
         */
        fun getTrackPanelOptional(): Optional<TrackingSink>
    }
}
