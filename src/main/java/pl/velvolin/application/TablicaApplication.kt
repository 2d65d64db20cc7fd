/*
 * Application entry point that starts Koin and relies on Hilt, then runs start-up steps in a fixed
 * order. Koin gets the shared module list plus modules built by the four Hilt bridge objects, and
 * Hilt fills the @Inject fields during super.onCreate(). onCreate then checks the package name,
 * restores the saved country and installs the security provider. It also initialises the crash
 * logger and other libraries, chains a crash handler and restores parameter state.
 */
package pl.velvolin.application

import android.content.Context
import com.google.android.gms.security.ProviderInstaller
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import pl.velvolin.config.AppConfig
import pl.velvolin.di.getAllModules
import pl.velvolin.di.hilt.AdsModuleBridge
import pl.velvolin.di.hilt.MainModuleBridge
import pl.velvolin.di.hilt.NetworkModuleBridge
import pl.velvolin.di.hilt.UtilModuleBridge
import pl.velvolin.helpers.AppSettings
import pl.velvolin.helpers.m.PreferencesHelper
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.initialiser.InitializerRunner
import pl.velvolin.logic.ParameterHelper
import com.norravia.common.util.CrashLogger

@HiltAndroidApp
class TablicaApplication : Hilt_TablicaApplication() {

    @Inject
    lateinit var librariesInitializer: InitializerRunner

    @Inject
    lateinit var bugTracker: CrashLogger

    @Inject
    lateinit var config: AppConfig

    @Inject
    lateinit var settings: AppSettings

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

        // attachBaseContext runs before onCreate, so Koin is ready before any start-up step;
        // startKoin throws if a Koin context is already running.
        startKoin {
            androidContext(this@TablicaApplication)

            modules(getAllModules() +
                MainModuleBridge.getModule(this@TablicaApplication) +
                AdsModuleBridge.getModule(this@TablicaApplication) +
                NetworkModuleBridge.getModule(this@TablicaApplication) +
                UtilModuleBridge.getModule(this@TablicaApplication))
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Any other package name throws IllegalArgumentException and aborts start-up.
        require("com.sirmamobile.prodavalnik" == packageName) { "unknown package name $packageName" }
        // Uses the injected config, so it must come after super.onCreate().
        loadActiveCountry()
        UserNameManager.loadSettings(this)
        installSecurityProvider()
        bugTracker.initialize(this)
        librariesInitializer.initializeAll(this)
        installCrashHandler()
        PreferencesHelper.restoreParameterVersions(this)
        ParameterHelper.initialize(this)
    }

    private fun installSecurityProvider() {
        ProviderInstaller.installIfNeededAsync(this@TablicaApplication, ProviderInstallCallback())
    }

    private fun loadActiveCountry() {
        // If nothing is stored, or the stored value is an empty string, config.selectedCountry
        // stays unchanged.
        PreferencesHelper.getString(this, "active_country", "")?.let {
            if (!it.isNullOrEmpty()) {
                config.selectedCountry = it
            }
        }
    }

    private fun installCrashHandler() {
        val oldHandler = Thread.getDefaultUncaughtExceptionHandler()
        // Replaces the process-wide default handler; the previous one is captured first so every
        // crash still reaches it.
        Thread.setDefaultUncaughtExceptionHandler { thread, ex ->
            try {
                // Resets the stored "rate_runs_counter" to 0 whenever the app crashes.
                PreferencesHelper.putInt(this@TablicaApplication, "rate_runs_counter", 0)
            } catch (e: Exception) {
                // the previous handler is still called below
            } finally {
                // May be null when no default handler existed, and then nothing more runs.
                oldHandler?.uncaughtException(thread, ex)
            }
        }
    }
}
