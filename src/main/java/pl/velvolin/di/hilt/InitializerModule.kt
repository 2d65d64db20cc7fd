/*
 * Puts the app's startup initialisers into Hilt's singleton graph. provideInitializers builds each
 * initialiser from injected configuration, preferences, dispatchers and managers and contributes
 * them to the multibound Set<Initializer>. provideInitializerRunner receives that set and wraps it
 * in an InitializerRunner. Several initialisers share the debug flag, the dispatchers, AppConfig
 * and AppPreferences.
 */
package pl.velvolin.di.hilt

import android.app.Application
import app.plush.PlushConfig
import app.push.NotificationBuilder
import app.startup.prefs.AppPreferences
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.util.CrashLogger
import com.norravia.common.util.Tracker
import com.norravia.common.util.TrackingSink
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ElementsIntoSet
import java.util.Optional
import javax.inject.Named
import pl.velvolin.abtests.laquesis.LaquesisHelper
import pl.velvolin.config.AppConfig
import pl.velvolin.config.ConfigApplier
import pl.velvolin.fcm.plush.CustomPlushFactory
import pl.velvolin.helpers.AppSettings
import pl.velvolin.helpers.managers.ObservedAdsManager
import pl.velvolin.helpers.managers.UserSession
import pl.velvolin.initialiser.BaxterInitializer
import pl.velvolin.initialiser.DarkModeInitializer
import pl.velvolin.initialiser.FirebaseConfigInitializer
import pl.velvolin.initialiser.GemiusInitializer
import pl.velvolin.initialiser.Initializer
import pl.velvolin.initialiser.InitializerRunner
import pl.velvolin.initialiser.LaquesisInitializer
import pl.velvolin.initialiser.NewRelicInitializer
import pl.velvolin.initialiser.NinjaInitializer
import pl.velvolin.initialiser.ObservedAdsManagerInitializer
import pl.velvolin.initialiser.ObservedSearchesInitializer
import pl.velvolin.initialiser.RemoteConfigInitializer
import pl.velvolin.initialiser.RtbTrackerInitialiser
import pl.velvolin.initialiser.TrackerInitialiser
import pl.velvolin.initialiser.TrackerPanelInitialiser

/**
 * The library initialisers that TablicaApplication runs through InitializerRunner, in the order
 * they run.
 */
@Module
@InstallIn(SingletonComponent::class)
interface InitializerModule {

    companion object {

        /**
         * ElementsIntoSet adds each element of the returned set, not the set itself, to
         * Set<Initializer>, so other modules may contribute too. JvmSuppressWildcards keeps the
         * Java type Set<Initializer> instead of Set<? extends Initializer>, which matches the key
         * the runner asks for. linkedSetOf keeps the listed order within this contribution, and
         * debug is the Boolean bound under NetworkQualifiers.IS_DEBUG.
         */
        @Provides
        @ElementsIntoSet
        fun provideInitializers(
            @Named(NetworkQualifiers.IS_DEBUG) debug: Boolean,
            devUtils: AppSettings,
            dispatchers: DispatcherProvider,
            remoteConfigHelper: ConfigApplier,
            trackerPanel: Optional<TrackingSink>,
            config: AppConfig,
            configurationPreference: AppPreferences,
            plushConfig: PlushConfig,
            plushFactory: NotificationBuilder,
            userSession: UserSession,
            laquesisHelper: LaquesisHelper,
            observedAdsManager: ObservedAdsManager
        ): Set<@JvmSuppressWildcards Initializer> = linkedSetOf(
            DarkModeInitializer(),
            NewRelicInitializer(dispatchers, config, debug, configurationPreference),
            RemoteConfigInitializer(dispatchers, remoteConfigHelper),
            TrackerPanelInitialiser(trackerPanel),
            BaxterInitializer(debug, devUtils),
            ObservedSearchesInitializer(),
            NinjaInitializer(config, devUtils, debug),
            FirebaseConfigInitializer(),
            GemiusInitializer(),
            LaquesisInitializer(dispatchers, config, debug, laquesisHelper, configurationPreference),
            ObservedAdsManagerInitializer(observedAdsManager, dispatchers),
            RtbTrackerInitialiser(),
            TrackerInitialiser(plushConfig, plushFactory, userSession, debug)
        )

        /**
         * The push renderer handed to Plush by TrackerInitialiser.
         */
        @Provides
        fun providePlushFactory(application: Application, tracker: Tracker, bugTracker: CrashLogger): NotificationBuilder =
            CustomPlushFactory(application, tracker, bugTracker)

        /**
         * Carries no scope annotation, so each injection builds a new runner over the multibound
         * set.
         */
        @Provides
        fun provideInitializerRunner(
            initializers: Set<@JvmSuppressWildcards Initializer>
        ): InitializerRunner = InitializerRunner(initializers)
    }
}
