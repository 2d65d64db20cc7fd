/*
 * Supplies app-wide Hilt bindings for configuration, locale, number formatting, preferences and a
 * few named flags, all installed in the singleton component. The bindings feed one another.
 * LocaleFormatter yields the Locale that builds NumberFormat. The start SharedPreferences,
 * AppSettings and AppConfig make AppPreferences, and AppPreferences with AppConfig make
 * ConfigApplier. No provider is scoped, so Dagger runs a provider for each injection; only
 * bindings that return a Kotlin object hand out one shared instance.
 */
package pl.velvolin.di.hilt

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.gateway.IntentGateway
import app.startup.prefs.AppPreferences
import app.plush.PlushConfig
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.provider.FeatureFlag2
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.Dispatchers
import pl.velvolin.config.AppConfig
import pl.velvolin.config.ConfigApplier
import pl.velvolin.config.ConfigFactory
import pl.velvolin.data.ParametersController
import pl.velvolin.helpers.AppSettings
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.helpers.managers.UserSession
import format.AppLocaleFormatter
import format.LocaleFormatter
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Named

@Module
@InstallIn(SingletonComponent::class)
interface ConfigModule {

    companion object {

        @Provides
        fun getLocale(i18nbase: LocaleFormatter): Locale {
            // The locale comes from the unqualified LocaleFormatter binding, which
            // createLocaleFormatter below supplies as AppLocaleFormatter.
            return i18nbase.getAppLocale()
        }

        @Provides
        fun createAppConfig(
            context: Context,
            isDebug: Boolean,
            devUtils: AppSettings
        ): AppConfig {

            return ConfigFactory.createConfig(context, isDebug, devUtils)
        }

        @Provides
        fun createNumberFormat(locale: Locale): NumberFormat {
            return NumberFormat.getInstance(locale)
        }

        @Provides
        fun createDispatchers(): DispatcherProvider = DispatcherProvider(Dispatchers.IO, Dispatchers.Main)

        @Provides
        fun createPlushConfig(app: Application): PlushConfig {
            return PlushConfig(app)
        }

        @Provides
        fun createAppPreferences(
            preference: SharedPreferences,
            devUtils: AppSettings,
            config: AppConfig
        ): AppPreferences {
            return AppPreferences(preference, devUtils, config)
        }

        @Provides
        fun provideEmptySet(): Set<@JvmSuppressWildcards IntentGateway> = setOf()

        @Provides
        fun createConfigApplier(
            appConfig: AppConfig,
            configurationPreference: AppPreferences
        ): ConfigApplier {
            return ConfigApplier(configurationPreference, appConfig)
        }

        @Provides
        fun provideCurrencies(parametersController: ParametersController): Map<String, String> {
            return parametersController.currenciesAsHashMap
        }

        @Provides
        fun getStartPreferences(context: Context): SharedPreferences {
            // This is the only unqualified SharedPreferences binding here, so AppPreferences reads
            // the file named start_preference. MODE_PRIVATE limits that file to this app.
            return context.getSharedPreferences(
                "start_preference",
                Context.MODE_PRIVATE
            )
        }

        @Provides
        fun provideDeliveryApiUrl(devUtils: AppSettings): String {
            // As the unqualified String binding, this delivery API URL is what
            // MonetizationModule's host parameter receives.
            return devUtils.deliveryApiUrl
        }

        @Provides
        @Named("crash_reporting_disabled")
        fun isCrashReportingDisabled(): Boolean {
            return false
        }

        @Provides
        fun createLocaleFormatter(context: Context): LocaleFormatter {
            return AppLocaleFormatter(context)
        }

        @Provides
        @Named("ads_enabled")
        fun isAdsEnabled(appConfig: AppConfig): Boolean {
            return appConfig.countryConfig.isAdsEnabled()
        }

        @Provides
        @Named("logging_disabled")
        fun isLoggingDisabled(): Boolean {
            return false
        }

        @Provides
        @Named("beta_build")
        fun isBetaBuild(): Boolean {
            // This is true only if the version literal contains beta, so for 5.28.4 it yields
            // false.
            return "5.28.4".contains("beta")
        }

        /**
         * Both this and the next provider return the same UserNameManager object, so UserSession
         * and FeatureFlag2 injections share one instance and its state.
         */
        @Provides
        fun provideUserNameManager(): UserSession = UserNameManager

        @Provides
        fun provideUserNameProvider(): FeatureFlag2 = UserNameManager

    }
}
