/*
 * Declares the app's Koin dependency graph, mostly flags and values read from the app config, plus
 * helpers, controllers, pageviews and the cookie handler. Each `single` entry is built on first
 * request and then reused, while each `factory` entry runs its block again on every request, so
 * factory values such as login state or dev mode are re-read on each injection. `mainModule` is
 * combined with the feature modules into one list, and `getAllModules` returns that list for
 * container startup.
 */
package pl.velvolin.di

import android.content.Context
import app.startup.prefs.AppPreferences
import com.norravia.common.onboarding.overlay.OverlayPreferences
import com.norravia.common.onboarding.overlay.OverlayPreferencesImpl
import com.norravia.common.provider.TextProvider
import com.norravia.common.util.ImageEngine
import com.norravia.common.util.ServiceLifecycle
import com.syletia.chat.getChatModule
import com.syletia.olx.jobs.di.getModule as getJobsAdModule
import com.syletia.olx.shops.di.getShopsModule
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.Date
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.norravia.data.ads.getAdsModule
import pl.norravia.data.myads.di.getMyAdsModule
import pl.norravia.data.search.getSearchModule
import pl.norravia.fundsexplanation.getFundsExplanationModule
import pl.norravia.location.picker.MapsApiKeyProvider
import pl.norravia.myolx.getModule as getMyOlxModule
import pl.norravia.push.getPushModule
import pl.velvolin.app.feedthedog.getFeedTheDogModule
import pl.velvolin.app.newhomepage.TilesManagerImpl
import pl.velvolin.app.newhomepage.TilesManager
import pl.velvolin.app.newhomepage.di.getHomeModule
import pl.velvolin.application.ExpiringCache
import pl.velvolin.config.AppConfig
import pl.velvolin.config.PhotoSizes
import pl.velvolin.data.ParamFieldsController
import pl.velvolin.features.safedeal.controller.DeliveryPostController
import pl.velvolin.features.safedeal.controller.SafeDealController
import pl.velvolin.data.category.cmt.di.getCmtModule
import pl.velvolin.features.safedeal.utils.SafeDealHelper
import pl.velvolin.helpers.AppSettings
import pl.velvolin.helpers.LanguageHelper
import pl.velvolin.helpers.l.ParametersControllerProvider
import pl.velvolin.helpers.l.ParametersControllerStore
import pl.velvolin.helpers.m.TooltipHintPreferences
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.logic.myad.AdNavigator
import pl.velvolin.notifications.NotificationHelperImpl
import pl.velvolin.profile.login.di.getLoginModule
import com.norravia.sellerreputation.sellerReputationModule
import pl.velvolin.sellerreputation.badges.getBadgesModule
import pl.velvolin.sellerreputation.feedback.getFeedbackModule
import pl.velvolin.sellerreputation.ratings.getRatingModule
import pl.velvolin.tracker2.pageview.myaccount.EwalletTopupAccountPageview
import pl.velvolin.tracker2.pageview.myaccount.PaymentsHistoryPageview
import pl.velvolin.tracker2.pageview.myaccount.PaymentsWalletPageview
import pl.velvolin.util.ChooserHistoryWorkaround
import pl.velvolin.util.PhotoProviderFactory

private val mainModule = module {

    // safe deal
    factory(named("isSafedeal")) {
        // Short-circuits, so the parameter controller is only resolved when delivery is enabled. A
        // missing `is_safe_deal` field gives null, so the result is false, and only the exact
        // string "true" gives true.
        SafeDealHelper.isDeliveryEnabled() && get<ParamFieldsController>().get("is_safe_deal")?.value == "true"
    }
    // delivery offered from the posting form
    factory<SafeDealController> { DeliveryPostController() }

    // app config values
    single(named("phoneUsers")) { get<AppConfig>().countryConfig.isPhoneUsers }
    // These config-derived singles capture the value on first resolution, so a later config change
    // is not seen by classes injected afterwards.
    single(named("captcha_for_chat")) { get<AppConfig>().countryConfig.isCaptchaForChat }
    single(named("cv_upload_enabled")) { get<AppConfig>().countryConfig.isCvUploadEnabled }
    // A null key is mapped to an empty string, so this named binding always resolves to a non-null
    // String.
    single(named("recaptcha_key")) { (get<AppConfig>().countryConfig.recaptchaKey ?: "") }
    single(named("anonymous_conversion_prompt")) { get<AppConfig>().countryConfig.isAnonymousConversionPrompt }
    // The argument to `hasFacebookAppId` is resolved from the container by its parameter type.
    single(named("fb_login_available")) { get<AppConfig>().hasFacebookAppId(get()) }
    single(named("should_show_observed_searches")) { get<AppConfig>().countryConfig.observedSearchesConfig.isEnabled }

    // The `TextProvider` binding is a new `MapsApiKeyProvider` on each request.
    factory<TextProvider> { MapsApiKeyProvider() }

    // language version
    single(named("language_version_type")) { get<AppConfig>().language }

    // api version
    single(named("api_version")) { get<AppConfig>().countryConfig.connectionConfig.apiVersion }

    // country code
    factory(named("country_code")) { get<AppConfig>().countryConfig.countryCode }

    // push notifications
    single<ServiceLifecycle> { NotificationHelperImpl(get(), get(), get()) }

    //logged in
    factory(named("loggedIn")) { UserNameManager.isLoggedIn() }

    // tiles manager
    factory<TilesManager> { TilesManagerImpl(get(), get()) }

    single<OverlayPreferences> { OverlayPreferencesImpl() }

    // Payment Pageviews
    factory { PaymentsHistoryPageview() }
    factory { PaymentsWalletPageview() }
    factory { EwalletTopupAccountPageview() }

    // Current System Date
    factory(named("CurrentSystemMillis")) { Date() }

    // Each injection asks the store for its current controller, so callers get the controller that
    // is current at that moment. Koin resolves lazily, so it does not matter that the provider is
    // declared on the next line.
    factory { get<ParametersControllerProvider>().getCurrentController() }
    single<ParametersControllerProvider> { ParametersControllerStore(get<Context>()) }

    single { ExpiringCache() }

    // The binding keeps whatever `imageProvider` returns at first resolution and reuses it after
    // that.
    single<ImageEngine> { PhotoProviderFactory.imageProvider }

    // Building this single also installs the manager as the process-wide default `CookieHandler`.
    // So the default is only set once something first requests a `CookieManager`.
    single {
        CookieManager().apply {
            // `ACCEPT_ALL` stores cookies from any server.
            setCookiePolicy(CookiePolicy.ACCEPT_ALL)
            CookieHandler.setDefault(this)
        }
    }
    single(named("DELIVERY_PL_ENABLED")) { get<AppPreferences>().isPolishVersion() }

    single(named("connection_config_language")) {
        get<AppConfig>().countryConfig.connectionConfig.language
    }

    single<PhotoSizes> { get<AppConfig>().countryConfig.photoSizes }

    factory { AdNavigator() }

    // The referenced instances are registered as they are, without constructing new ones.
    single { TooltipHintPreferences }
    single { ChooserHistoryWorkaround }

    // As a factory, the dev-mode flag is read again on every injection.
    factory(named("staging")) { get<AppSettings>().isDevMode }

    single { LanguageHelper(get(), get()) }
}

/**
 * The list and every module getter it calls are evaluated once, when this file's top-level
 * properties initialize.
 */
private val allModules: List<Module> = listOf(
    getNetworkModule(),
    getPostingModule(),
    getUseCaseModule(),
    getDataSourceModule(),
    getViewModelModule(),
    getHomeModule(),
    getChatModule(),
    mainModule,
    getSettingsModule(),
    getUtilModule(),
    getAdsModule(),
    getSearchModule(),
    getMyAdsModule(),
    getPushModule(),
    getLocationModule(),
    sellerReputationModule,
    getBadgesModule(),
    getFeedbackModule(),
    getRatingModule(),
    getMyOlxModule(),
    getFundsExplanationModule(),
    getCmtModule(),
    getLoginModule(),
    getFeedTheDogModule(),
    getShopsModule(),
    getJobsAdModule(),
    getFeatureFlagModule()
)

/**
 * Each call returns the same list instance.
 */
fun getAllModules() = allModules
