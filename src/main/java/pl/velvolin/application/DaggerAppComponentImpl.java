/*
 * Wires the app's object graph by hand: memoised providers for shared objects, private methods
 * that build a new object on each call, and overrides that hand both out to the app, to
 * activities, fragments and view models. Builder takes the ApplicationContextModule, the one
 * input, whose context and application feed many bindings. The constructor only sets providers,
 * and nothing is created until a getter, an inject call or another binding asks for it.
 * ActivityRetainedC builds ActivityC, which builds FragmentC, while ViewModelCBuilder and
 * ViewModelC serve the creator map from viewModelCreators with the SavedStateHandle of each view
 * model.
 */
package pl.velvolin.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.plush.PlushConfig;
import app.push.NotificationBuilder;
import app.startup.prefs.AppPreferences;
import format.LocaleFormatter;
import menu.tracking.MenuTracker;

import com.norravia.common.coroutines.DispatcherProvider;
import com.norravia.common.network.ErrorInfo;
import com.norravia.common.provider.EntityProvider;
import com.norravia.common.provider.FeatureFlag2;
import com.norravia.common.util.BundleTracker;
import com.norravia.common.util.CrashLogger;
import com.norravia.common.util.Tracker;
import com.norravia.common.util.TrackingSink;
import com.sirmamobile.prodavalnik.BuildConfig;
import com.syletia.olx.monetization.data.repository.MonetizationApi;
import com.syletia.olx.monetization.di.MonetizationApiModule;

import crashlytics.CrashlyticsLogger;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import pl.norravia.data.ads.api.AdsRestService;
import pl.norravia.oauth.AuthManager;
import pl.velvolin.abtests.laquesis.LaquesisHelper;
import pl.velvolin.config.AppConfig;
import pl.velvolin.config.ConfigApplier;
import pl.velvolin.data.ParametersController;
import pl.velvolin.data.ParametersController_Factory;
import pl.velvolin.data.deeplinking.tracking.DeepLinkTrackerImpl_Factory;
import pl.velvolin.di.hilt.AdsRestServiceFactory;
import pl.velvolin.di.hilt.DeliveryApiUrlFactory;
import pl.velvolin.di.hilt.AppConfigFactory;
import pl.velvolin.di.hilt.PlushConfigFactory;
import pl.velvolin.di.hilt.OAuthOkHttpClientFactory;
import pl.velvolin.di.hilt.ApiHeadersInterceptorFactory;
import pl.velvolin.di.hilt.OAuthUrlFactory;
import pl.velvolin.di.hilt.ApiV1UrlFactory;
import pl.velvolin.di.hilt.ConfigApplierFactory;
import pl.velvolin.di.hilt.ChuckerInterceptorFactory;
import pl.velvolin.di.hilt.ConverterFactoryFactory;
import pl.velvolin.di.hilt.EntityProviderFactory;
import pl.velvolin.di.hilt.LoggingInterceptorFactory;
import pl.velvolin.di.hilt.InitializerModule;
import pl.velvolin.di.hilt.AuthenticatorFactory;
import pl.velvolin.di.hilt.IntentGatewaySetFactory;
import pl.velvolin.di.hilt.LocaleFactory;
import pl.velvolin.di.hilt.UserSessionFactory;
import pl.velvolin.di.hilt.TransactionParameterProviderFactory;
import pl.velvolin.di.hilt.ErrorInfoFactory;
import pl.velvolin.di.hilt.NumberFormatFactory;
import pl.velvolin.di.hilt.OAuthServiceFactory;
import pl.velvolin.di.hilt.ObservedAdsManagerFactory;
import pl.velvolin.di.hilt.RestApiOkHttpClientFactory;
import pl.velvolin.di.hilt.CurrenciesMapFactory;
import pl.velvolin.di.hilt.PreferencesFactory;
import pl.velvolin.di.hilt.FeatureFlagFactory;
import pl.velvolin.di.hilt.RestApiServiceFactory;
import pl.velvolin.di.hilt.LocaleFormatterFactory;
import pl.velvolin.di.hilt.DispatcherProviderFactory;
import pl.velvolin.di.hilt.AppPreferencesFactory;
import pl.velvolin.di.hilt.BundleTrackerFactory;
import pl.velvolin.helpers.AppSettings;
import pl.velvolin.helpers.managers.ObservedAdsManager;
import pl.velvolin.helpers.managers.UserSession;
import pl.velvolin.helpers.UserIdProvider;
import pl.velvolin.initialiser.InitializerRunner;
import pl.velvolin.logic.connection.services.oauth.OAuthApi;
import pl.velvolin.logic.connection.services.oauth.OAuthApiImpl;
import pl.velvolin.logic.connection.services.oauth.OAuthService;
import pl.velvolin.logic.connection.services.oauth.OAuthTokenManager;
import pl.velvolin.logic.connection.services.oauth.commons.CredentialStore;
import pl.velvolin.logic.connection.services.restapi.RestApiClient;
import pl.velvolin.logic.connection.services.restapi.RestApiDataProviderImpl;
import pl.velvolin.logic.connection.services.restapi.RestApiService;
import pl.velvolin.tracker2.DefaultTrackingSender;

import retrofit2.Converter;

/**
 * The application's Hilt component, in the form Dagger generates it from the modules in
 * pl.velvolin.di.hilt: the singleton component with its activity-retained, activity, fragment and
 * view-model components. Singleton bindings are built once, on first use.
 */
public final class DaggerAppComponentImpl extends ModuleBridgesBase {
  /**
   * The only stored input. context() and application() read from it on each call.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Each provider field wraps DoubleCheck, which builds the object on the first get and returns
   * that same object on every later get.
   */
  private final Provider<AppSettings> appSettingsProvider;
  private final Provider<AppConfig> appConfigProvider;
  private final Provider<CrashLogger> crashLoggerProvider;
  private final Provider<Tracker> tracker2Provider;
  private final Provider<DispatcherProvider> dispatcherProvider;
  private final Provider<ParametersController> parametersControllerProvider;
  private final Provider<LaquesisHelper> laquesisHelperProvider;
  private final Provider<AuthManager> authManagerProvider;
  private final Provider<OAuthTokenManager> oAuthTokenManagerProvider;
  private final Provider<RestApiService> restApiServiceProvider;
  private final Provider<AdsRestService> adsRestServiceProvider;
  private final Provider<RestApiClient> restApiClientProvider;
  private final Provider<ErrorInfo> errorInfoProvider;
  private final Provider<ObservedAdsManager> observedAdsManagerProvider;

  private DaggerAppComponentImpl(ApplicationContextModule applicationContextModule) {
    this.applicationContextModule = applicationContextModule;
    // A constructor lambda may name a provider field only if that field is assigned above it,
    // under Java's rule for final fields. Calls through the private methods have no such limit,
    // because they run only at the first get.
    this.appSettingsProvider = DoubleCheck.provider(() -> new AppSettings(context(), isDebug()));
    this.appConfigProvider = DoubleCheck.provider(
        () -> AppConfigFactory.provideAppConfig(context(), isDebug(), appSettingsProvider.get()));
    // The crash logger is shared by the laquesis helper, the credential store, the observed-ads
    // manager and the getters below.
    this.crashLoggerProvider = DoubleCheck.provider(() -> new CrashlyticsLogger(isDebug()));
    this.tracker2Provider = DoubleCheck.provider(() -> new DefaultTrackingSender(context()));
    this.dispatcherProvider = DoubleCheck.provider(DispatcherProviderFactory::provideDispatcherProvider);
    this.parametersControllerProvider = DoubleCheck.provider(ParametersController_Factory::newInstance);
    this.laquesisHelperProvider = DoubleCheck.provider(() -> new LaquesisHelper(crashLoggerProvider.get()));
    // The AuthManager binding is a CredentialStore over the context and the shared crash logger.
    this.authManagerProvider = DoubleCheck.provider(
        () -> new CredentialStore(context(), crashLoggerProvider.get()));
    // The token manager gets its own OAuthApi, built by oAuthApi() at this first get, and the
    // anonymous-user flag as it stands at that moment. Later changes to the config do not reach
    // it.
    this.oAuthTokenManagerProvider = DoubleCheck.provider(() -> new OAuthTokenManager(
        context(), authManagerProvider.get(), oAuthApi(), isAnonymousUserDisabled()));
    // Each service calls restApiHttpClient() for itself, so each receives whatever client the
    // factory returns on that call. Both clients get an authenticator built over the one shared
    // token manager.
    this.restApiServiceProvider = DoubleCheck.provider(() -> RestApiServiceFactory.provideRestApiService(
        apiV1Url(), restApiHttpClient(), converterFactory(), loggingInterceptor()));
    this.adsRestServiceProvider = DoubleCheck.provider(() -> AdsRestServiceFactory.provideAdsRestService(
        apiV1Url(), restApiHttpClient(), converterFactory(), loggingInterceptor()));
    // RestApiClient is a RestApiDataProviderImpl over the two shared services.
    this.restApiClientProvider = DoubleCheck.provider(
        () -> new RestApiDataProviderImpl(restApiServiceProvider.get(), adsRestServiceProvider.get()));
    this.errorInfoProvider = DoubleCheck.provider(
        () -> ErrorInfoFactory.provideErrorInfo(appConfigProvider.get()));
    // Built from the shared RestApiClient, dispatchers and crash logger, so it sends its calls
    // through the same HTTP stack.
    this.observedAdsManagerProvider = DoubleCheck.provider(() -> ObservedAdsManagerFactory.provideObservedAdsManager(
        context(), restApiClientProvider.get(), dispatcherProvider.get(), crashLoggerProvider.get()));
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null module is rejected here, when it is set.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public DaggerAppComponentImpl build() {
      // Throws when applicationContextModule was never set, so a component never exists without
      // its context.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new DaggerAppComponentImpl(applicationContextModule);
    }
  }

  // Bindings of the singleton component.

  private Context context() {
    // Not memoised; the module is asked again on each call.
    return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
  }

  private Application application() {
    return ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule);
  }

  /**
   * A new LocaleFormatter on each call; locale() and so getNumberFormat build one each time as
   * well.
   */
  private LocaleFormatter localeFormatter() {
    return LocaleFormatterFactory.provideLocaleFormatter(context());
  }

  private Locale locale() {
    return LocaleFactory.provideLocale(localeFormatter());
  }

  private SharedPreferences sharedPreferences() {
    return PreferencesFactory.providePreferences(context());
  }

  /**
   * Built again on each call from the shared preferences, settings and config, so every screen
   * that gets it holds its own instance.
   */
  private AppPreferences appPreferences() {
    return AppPreferencesFactory.provideAppPreferences(sharedPreferences(), appSettingsProvider.get(), appConfigProvider.get());
  }

  private ConfigApplier configApplier() {
    return ConfigApplierFactory.provideConfigApplier(appConfigProvider.get(), appPreferences());
  }

  private PlushConfig plushConfig() {
    return PlushConfigFactory.providePlushConfig(application());
  }

  private NotificationBuilder notificationBuilder() {
    // Combines the application, the shared tracker and the crash logger.
    return InitializerModule.Companion.providePlushFactory(application(), tracker2Provider.get(),
        crashLoggerProvider.get());
  }

  /**
   * Always empty, so getTrackPanelOptional and DevSettingsFragment both receive Optional.empty().
   */
  private Optional<TrackingSink> trackingSinkOptional() {
    return Optional.empty();
  }

  private UserSession userSession() {
    return UserSessionFactory.provideUserSession();
  }

  private BundleTracker bundleTracker() {
    return BundleTrackerFactory.provideBundleTracker();
  }

  private EntityProvider entityProvider() {
    return EntityProviderFactory.provideEntityProvider();
  }

  /**
   * Built for each inject call. The initializers take twelve inputs: five shared providers, the
   * debug flag and six freshly built objects, among them appPreferences, configApplier and
   * notificationBuilder.
   */
  private InitializerRunner initializerRunner() {
    return InitializerModule.Companion.provideInitializerRunner(InitializerModule.Companion.provideInitializers(
        isDebug(), appSettingsProvider.get(), dispatcherProvider.get(), configApplier(), trackingSinkOptional(),
        appConfigProvider.get(), appPreferences(), plushConfig(), notificationBuilder(), userSession(),
        laquesisHelperProvider.get(), observedAdsManagerProvider.get()));
  }

  /**
   * Both URLs come from the shared app config, so they change only if that config object does.
   */
  private String apiV1Url() {
    return ApiV1UrlFactory.provideApiV1Url(appConfigProvider.get());
  }

  private String oAuthUrl() {
    return OAuthUrlFactory.provideOAuthUrl(appConfigProvider.get());
  }

  private Converter.Factory converterFactory() {
    return ConverterFactoryFactory.provideConverterFactory();
  }

  private Interceptor loggingInterceptor() {
    return LoggingInterceptorFactory.provideLoggingInterceptor(isDebug());
  }

  /**
   * The OAuth chain, from this client to OAuthService and OAuthApi, has no authenticator. The REST
   * client reaches the token manager through authenticator(), so the graph has no loop.
   */
  private OkHttpClient oAuthHttpClient() {
    return OAuthOkHttpClientFactory.provideOAuthOkHttpClient(appConfigProvider.get(), context());
  }

  private OAuthService oAuthService() {
    return OAuthServiceFactory.provideOAuthService(oAuthUrl(), oAuthHttpClient(), converterFactory(),
        loggingInterceptor());
  }

  private OAuthApi oAuthApi() {
    return new OAuthApiImpl(oAuthService());
  }

  /**
   * A new authenticator on each call, each over the one shared token manager.
   */
  private Authenticator authenticator() {
    return AuthenticatorFactory.provideAuthenticator(oAuthTokenManagerProvider.get(), appConfigProvider.get());
  }

  private OkHttpClient restApiHttpClient() {
    return RestApiOkHttpClientFactory.provideRestApiOkHttpClient(context(), appConfigProvider.get(), authenticator());
  }

  /**
   * Builds a new client stack on each call. For example, the PayViewModel creator calls it five
   * times, once for each use case.
   */
  private MonetizationApi monetizationApi() {
    return MonetizationApiModule.provideMonetizationApi(restApiHttpClient(), DeliveryApiUrlFactory.provideDeliveryApiUrl(
        appSettingsProvider.get()), converterFactory());
  }

  // ApplicationInjector

  @Override
  public void inject(TablicaApplication tablicaApplication) {
    // The initializer runner is built here and nowhere else; the other three fields get the shared
    // crash logger, config and settings.
    ApplicationFieldInjector.injectInitialiser(tablicaApplication, initializerRunner());
    ApplicationFieldInjector.injectCommonUtil(tablicaApplication, crashLoggerProvider.get());
    ApplicationFieldInjector.injectConfig(tablicaApplication, appConfigProvider.get());
    ApplicationFieldInjector.injectHelpers(tablicaApplication, appSettingsProvider.get());
  }

  // MainModuleBridge.MainModuleDependencies

  @Override
  public Tracker getCommonUtil() {
    // Each getter in this group is matched by its return type, not its name: getTracker returns
    // the NotificationBuilder, getTrackingHelper the PlushConfig and getCommonFlags the
    // DispatcherProvider.
    return tracker2Provider.get();
  }

  @Override
  public CrashLogger getCommonHelper() {
    return crashLoggerProvider.get();
  }

  @Override
  public NotificationBuilder getTracker() {
    return notificationBuilder();
  }

  @Override
  public PlushConfig getTrackingHelper() {
    return plushConfig();
  }

  @Override
  public AppConfig getConfigLoader() {
    return appConfigProvider.get();
  }

  @Override
  public DispatcherProvider getCommonFlags() {
    return dispatcherProvider.get();
  }

  @Override
  public boolean isExtraLogs() {
    // Asked of the shared AppSettings at each call rather than kept in a field.
    return appSettingsProvider.get().isNinjaLogsEnabled();
  }

  @Override
  public boolean isDebug() {
    // A build-time constant. It also sets up AppSettings, the app config, the crash logger, the
    // logging interceptor and the initializers.
    return BuildConfig.DEBUG;
  }

  @Override
  public boolean isDeveloperMode() {
    return appSettingsProvider.get().isDevMode();
  }

  @Override
  public boolean isAnonymousUserDisabled() {
    // Read at each call, while the token manager kept the value from its own creation.
    return appConfigProvider.get().getCountryConfig().isAnonymousUserDisabled();
  }

  @Override
  public UserSession getManager() {
    return userSession();
  }

  @Override
  public AppSettings getHelper() {
    return appSettingsProvider.get();
  }

  @Override
  public LocaleFormatter getNetworkHelper() {
    return localeFormatter();
  }

  @Override
  public com.norravia.common.util.UserSession getCommonConfig() {
    // A new UserIdProvider on each call.
    return new UserIdProvider();
  }

  @Override
  public Locale getLocale() {
    return locale();
  }

  @Override
  public SharedPreferences getSharedPreferences() {
    return sharedPreferences();
  }

  @Override
  public NumberFormat getNumberFormat() {
    // A new NumberFormat on each call, for the locale that the current LocaleFormatter gives.
    return NumberFormatFactory.provideNumberFormat(locale());
  }

  @Override
  public ParametersController getParametersController() {
    return parametersControllerProvider.get();
  }

  @Override
  public Map<String, String> getCurrencyMap() {
    // Derived from the shared ParametersController at each call.
    return CurrenciesMapFactory.provideCurrenciesMap(parametersControllerProvider.get());
  }

  @Override
  public String getDeliveryPlHost() {
    // The same host feeds monetizationApi() and the transaction parameters in the PayViewModel
    // creator.
    return DeliveryApiUrlFactory.provideDeliveryApiUrl(appSettingsProvider.get());
  }

  @Override
  public LaquesisHelper getLaquesisHelper() {
    return laquesisHelperProvider.get();
  }

  @Override
  public AppPreferences getDatabaseSettings() {
    return appPreferences();
  }

  @Override
  public ConfigApplier getConfigSettings() {
    return configApplier();
  }

  @Override
  public Optional<TrackingSink> getTrackPanelOptional() {
    return trackingSinkOptional();
  }

  // NetworkModuleBridge.NetworkEntryPoint

  @Override
  public OAuthTokenManager getOAuthRepository() {
    // The same token manager the authenticator of every REST client uses.
    return oAuthTokenManagerProvider.get();
  }

  @Override
  public AuthManager getOlxOAuthClient() {
    return authManagerProvider.get();
  }

  @Override
  public OkHttpClient getOAuthHttpClient() {
    return oAuthHttpClient();
  }

  @Override
  public OAuthService getOAuthService() {
    // A new service, and under it a new OAuth client, on each call.
    return oAuthService();
  }

  @Override
  public Interceptor getChuckerInterceptor() {
    // A new interceptor on each call; the REST clients built here do not receive it.
    return ChuckerInterceptorFactory.provideChuckerInterceptor(context());
  }

  @Override
  public Interceptor getAuthHeaderInterceptor() {
    return ApiHeadersInterceptorFactory.provideApiHeadersInterceptor(appConfigProvider.get());
  }

  @Override
  public String getBaseRestApiUrl() {
    // The same URL both REST services were built with.
    return apiV1Url();
  }

  @Override
  public ErrorInfo getUserAgent() {
    return errorInfoProvider.get();
  }

  @Override
  public OAuthApi getOAuthTokenProvider() {
    // A new OAuthApi, not the one held inside the token manager.
    return oAuthApi();
  }

  @Override
  public Converter.Factory getConverterFactory() {
    return converterFactory();
  }

  @Override
  public RestApiClient getRestApiTokenProvider() {
    return restApiClientProvider.get();
  }

  @Override
  public String getBaseOAuthUrl() {
    return oAuthUrl();
  }

  @Override
  public AdsRestService getAdsRestService() {
    return adsRestServiceProvider.get();
  }

  @Override
  public Interceptor getLoggingInterceptor() {
    return loggingInterceptor();
  }

  @Override
  public RestApiService getRestApiService() {
    return restApiServiceProvider.get();
  }

  @Override
  public String getAcceptLanguage() {
    // Read through the country config at each call.
    return appConfigProvider.get().getCountryConfig().getConnectionConfig().getLanguage();
  }

  @Override
  public OkHttpClient getRestApiHttpClient() {
    return restApiHttpClient();
  }

  @Override
  public Authenticator getAuthenticator() {
    return authenticator();
  }

  // AdsModuleBridge.AdsManagerEntryPoint and UtilModuleBridge.ProviderEntryPoint

  @Override
  public ObservedAdsManager getObservedAdsManager() {
    return observedAdsManagerProvider.get();
  }

  @Override
  public EntityProvider getProvider() {
    return entityProvider();
  }

  // ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // ActivityRetainedC::new serves as the builder's single build method, so each call yields a
    // new retained component tied to this outer component.
    return ActivityRetainedC::new;
  }

  private final class ActivityRetainedC extends ActivityRetainedContractsBase {
    @SuppressWarnings("unchecked")
    private final Provider<Object> lifecycleProvider =
        DoubleCheck.provider((Provider<Object>) (Provider<?>) ActivityRetainedComponentManager_Lifecycle_Factory.create());

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) lifecycleProvider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new builder on each call; build fails unless activity(...) was called with a non-null
      // activity first.
      return new ActivityComponentBuilder() {
        private Activity activity;

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
          this.activity = Preconditions.checkNotNull(activity);
          return this;
        }

        @Override
        public ActivityComponent build() {
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          // Each ActivityC keeps its activity and shares the singleton bindings of the outer
          // component.
          return new ActivityC(activity);
        }
      };
    }
  }

  /** The view models that Hilt builds, by class name; the factory uses these for its keys. */
  private Set<String> viewModelKeys;

  /**
   * Computed once, by building the creator map with a null handle and keeping only its keys. No
   * creator runs, so no view model ever sees that null handle.
   */
  private Set<String> hiltViewModelKeys() {
    if (viewModelKeys == null) {
      // The set is copied and made unmodifiable, so later calls hand out the same fixed key set.
      viewModelKeys = Collections.unmodifiableSet(new LinkedHashSet<>(viewModelCreators(null).keySet()));
    }
    return viewModelKeys;
  }

  private DefaultViewModelFactories.InternalFactoryFactory internalFactoryFactory() {
    // Built on each call, with a new ViewModelCBuilder, so each view model created through it gets
    // its own ViewModelC.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
        application(), hiltViewModelKeys(), new ViewModelCBuilder());
  }

  private final class ActivityC extends ActivityContractsBase {
    private final Activity activity;

    ActivityC(Activity activity) {
      this.activity = activity;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return internalFactoryFactory();
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentComponentBuilder() {
        private Fragment fragment;

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
          this.fragment = Preconditions.checkNotNull(fragment);
          return this;
        }

        @Override
        public FragmentComponent build() {
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentC();
        }
      };
    }

    @Override
    public void injectActivateActivity(com.syletia.olx.monetization.presentation.activate.ActivateActivity activity) {
      // Each monetization activity gets a new BundleTracker per injection.
      activity.trackingHelper = bundleTracker();
    }

    @Override
    public void injectPaidCategoriesActivity(
        com.syletia.olx.monetization.presentation.categories.PaidCategoriesActivity activity) {
      activity.trackingHelper = bundleTracker();
    }

    @Override
    public void injectTransactionStatusActivity(
        com.syletia.olx.monetization.presentation.confirmation.TransactionStatusActivity activity) {
      com.syletia.olx.monetization.presentation.confirmation.TransactionStatusActivityFieldInjector
          .injectActivityField(activity, bundleTracker());
    }

    @Override
    public void injectActivity(com.syletia.olx.monetization.presentation.extend.ExtendAdActivity activity) {
      com.syletia.olx.monetization.presentation.extend.ExtendActivityFieldInjector.injectMember(activity, bundleTracker());
    }

    @Override
    public void injectActivity(com.syletia.olx.monetization.presentation.payment.PromoteAdActivity activity) {
      com.syletia.olx.monetization.presentation.payment.PromoteAdActivityFieldInjector.injectMember(activity,
          bundleTracker());
    }

    @Override
    public void inject(com.syletia.olx.monetization.presentation.pricings.PayActivity activity) {
      com.syletia.olx.monetization.presentation.pricings.PayActivityFieldInjector.injectField(activity, bundleTracker());
    }

    @Override
    public void injectActivity(com.syletia.olx.monetization.presentation.topup.TopUpActivity activity) {
      activity.tracker = bundleTracker();
    }

    /**
     * Several inject methods are empty; those screens receive nothing from this component.
     */
    @Override
    public void injectAboutAppActivity(pl.velvolin.activities.AboutAppActivity activity) {
    }

    @Override
    public void inject(pl.velvolin.activities.AdActivity activity) {
    }

    @Override
    public void inject(pl.velvolin.activities.BottomNavigationActivity activity) {
      // A new MenuTracker around the shared Tracker for each injection.
      pl.velvolin.activities.BottomNavigationActivityFieldInjector.injectField(activity,
          new MenuTracker(tracker2Provider.get()));
    }

    @Override
    public void inject(pl.velvolin.activities.DeepLinkingActivity activity) {
    }

    @Override
    public void inject(pl.velvolin.activities.MapLocationChooserActivity activity) {
    }

    @Override
    public void inject(pl.velvolin.activities.MultiPhotoChooseActivity activity) {
    }

    @Override
    public void inject(pl.velvolin.activities.PhotoChooseActivity activity) {
    }

    @Override
    public void inject(pl.velvolin.activities.PostAdActivity activity) {
    }

    @Override
    public void inject(pl.velvolin.activities.SingleAdActivity activity) {
    }

    @Override
    public void inject(pl.velvolin.activities.myadslists.DeactivateMyAdActivity activity) {
    }

    @Override
    public void inject(pl.velvolin.activities.postad.AdPreviewActivity activity) {
    }

    @Override
    public void inject(pl.velvolin.activities.web.WebViewActivity activity) {
      pl.velvolin.activities.web.WebViewActivityFieldInjector.injectField(activity, appConfigProvider.get());
    }

    @Override
    public void injectSimpleAdsListActivity(pl.velvolin.app.adslist.activity.SimpleAdsListActivity activity) {
    }

    @Override
    public void injectAppUpdateActivity(pl.velvolin.app.appupdate.AppUpdateActivity activity) {
      pl.velvolin.app.appupdate.AppUpdateActivityFieldInjector.injectDependencies(activity, appPreferences());
    }

    @Override
    public void injectDevSettingsActivity(pl.velvolin.app.devsettings.activity.DevSettingsActivity activity) {
    }

    @Override
    public void injectStartupActivity(pl.velvolin.app.startup.activity.StartupActivity activity) {
      // Three fields: the shared config, a fresh AppPreferences and the shared laquesis helper.
      pl.velvolin.app.startup.activity.StartupActivityFieldInjector.setConfig(activity, appConfigProvider.get());
      pl.velvolin.app.startup.activity.StartupActivityFieldInjector.setConfigurationPreference(activity, appPreferences());
      pl.velvolin.app.startup.activity.StartupActivityFieldInjector.setLaquesisHelper(activity,
          laquesisHelperProvider.get());
    }

    @Override
    public void injectBusinessUserAds(pl.velvolin.app.userads.activity.BusinessUserAdsActivity activity) {
    }

    @Override
    public void injectUserAds(pl.velvolin.app.userads.activity.UserAdsActivity activity) {
    }

    @Override
    public void injectActivity(pl.velvolin.filtering.AdsFilteringActivity activity) {
    }

    @Override
    public void inject(pl.velvolin.profile.login.steps.PasswordLoginActivity activity) {
    }
  }

  private final class FragmentC extends FragmentContractsBase {
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments reach the same view-model factory as activities: a new one each call, with the
      // same key set.
      return internalFactoryFactory();
    }

    @Override
    public void injectFragment(com.syletia.olx.jobs.JobsAdFragment fragment) {
    }

    @Override
    public void injectActivateFragment(com.syletia.olx.monetization.presentation.activate.ActivateFragment fragment) {
      // Set straight on public fields, a new BundleTracker and EntityProvider each time.
      fragment.trackingHelper = bundleTracker();
      fragment.categoriesProvider = entityProvider();
    }

    @Override
    public void injectCategoriesFragment(
        com.syletia.olx.monetization.presentation.categories.CategoriesFragment fragment) {
      fragment.categoriesProvider = entityProvider();
      fragment.tracker = bundleTracker();
    }

    @Override
    public void injectSubcategoriesFragment(
        com.syletia.olx.monetization.presentation.categories.SubcategoriesFragment fragment) {
      fragment.categoriesProvider = entityProvider();
      fragment.tracker = bundleTracker();
    }

    @Override
    public void injectConfirmationExtendFragment(
        com.syletia.olx.monetization.presentation.confirmation.ConfirmationExtendFragment fragment) {
      com.syletia.olx.monetization.presentation.confirmation.ConfirmationExtendFragmentFieldInjector
          .injectFragmentField(fragment, bundleTracker());
    }

    @Override
    public void injectFragment(com.syletia.olx.monetization.presentation.extend.ExtendFragment fragment) {
      com.syletia.olx.monetization.presentation.extend.ExtendFragmentFieldInjector.injectTrackingHelper(fragment,
          bundleTracker());
      com.syletia.olx.monetization.presentation.extend.ExtendFragmentFieldInjector.injectCategoriesProvider(fragment,
          entityProvider());
    }

    @Override
    public void injectFragment(com.syletia.olx.monetization.presentation.invoice.InvoiceFragment fragment) {
    }

    @Override
    public void injectFragment(com.syletia.olx.monetization.presentation.payment.VasesFragment fragment) {
      com.syletia.olx.monetization.presentation.payment.VasesFragmentFieldInjector.injectTrackingHelper(fragment,
          bundleTracker());
      // The locale comes from a new LocaleFormatter built for this injection.
      com.syletia.olx.monetization.presentation.payment.VasesFragmentFieldInjector.injectLocale(fragment, locale());
    }

    @Override
    public void inject(com.syletia.olx.monetization.presentation.pricings.PayFragment fragment) {
      com.syletia.olx.monetization.presentation.pricings.PayFragmentFieldInjector.injectField(fragment, bundleTracker());
    }

    @Override
    public void injectFragment(com.syletia.olx.monetization.presentation.topup.TopUpFragment fragment) {
    }

    @Override
    public void injectFragment(com.syletia.olx.monetization.presentation.variants.SingleVariantFragment fragment) {
      fragment.trackingHelper = bundleTracker();
    }

    @Override
    public void injectFragment(com.syletia.olx.monetization.presentation.variants.VariantsFragment fragment) {
      fragment.trackingHelper = bundleTracker();
    }

    @Override
    public void injectChangeZone(com.syletia.olx.monetization.presentation.zones.ChangeZoneFragment fragment) {
      fragment.trackingHelper = bundleTracker();
    }

    @Override
    public void injectSubZonesFragment(com.syletia.olx.monetization.presentation.zones.SubZonesFragment fragment) {
      fragment.trackingHelper = bundleTracker();
    }

    @Override
    public void injectZones(com.syletia.olx.monetization.presentation.zones.ZonesFragment fragment) {
      fragment.trackingHelper = bundleTracker();
    }

    @Override
    public void injectHomeAdListFragment(pl.norravia.homefeed.ui.HomeAdListFragment fragment) {
    }

    @Override
    public void injectSearchResultFragment(pl.norravia.searchresult.SearchResultFragment fragment) {
      pl.norravia.searchresult.SearchResultFragmentInjector.injectDependency(fragment, appPreferences());
    }

    @Override
    public void inject(pl.velvolin.activities.MapLocationChooserMapFragment fragment) {
      pl.velvolin.activities.MapLocationChooserMapFragmentFieldInjector.injectField(fragment, appConfigProvider.get());
    }

    @Override
    public void inject(pl.velvolin.app.ad.fragment.AdFragment fragment) {
      // AdFragment always receives an empty Optional.
      pl.velvolin.app.ad.fragment.AdFragmentFieldInjector.injectField(fragment, Optional.empty());
    }

    @Override
    public void injectSimpleAdsListFragment(pl.velvolin.app.adslist.fragment.SimpleAdsListFragment fragment) {
      fragment.configurationPreference = appPreferences();
    }

    @Override
    public void injectDevSettingsFragment(pl.velvolin.app.devsettings.fragment.DevSettingsFragment fragment) {
      pl.velvolin.app.devsettings.fragment.DevSettingsFragmentFieldInjector.injectOptionalDependency(fragment,
          trackingSinkOptional());
    }

    @Override
    public void injectFeedTheDogFragment(pl.velvolin.app.feedthedog.FeedTheDogFragment fragment) {
      pl.velvolin.app.feedthedog.FeedTheDogFragmentFieldInjector.injectDependencies(fragment, appPreferences());
    }

    @Override
    public void injectObservedAdsList(pl.velvolin.app.observed.fragment.ObservedAdsListFragment fragment) {
      pl.velvolin.app.observed.fragment.ObservedAdsListFragmentFieldInjector.setConfigurationPreference(fragment, appPreferences());
    }

    @Override
    public void injectUserAdsList(pl.velvolin.app.userads.fragment.UserAdsListFragment fragment) {
      pl.velvolin.app.userads.fragment.UserAdsListFragmentFieldInjector.setConfigurationPreference(fragment, appPreferences());
    }

    @Override
    public void injectFragment(pl.velvolin.filtering.AdsFilteringFragment fragment) {
      pl.velvolin.filtering.AdsFilteringFragmentFieldInjector.injectConfigurationPreference(fragment, appPreferences());
    }

    @Override
    public void injectDeepLinkingFragment(pl.velvolin.fragments.DeepLinkingFragment fragment) {
      pl.velvolin.fragments.DeepLinkingFragmentFieldInjector.injectConfig(fragment, appConfigProvider.get());
      // A new deep-link tracker over the shared Tracker; injectAnalytics receives the shared
      // DispatcherProvider.
      pl.velvolin.fragments.DeepLinkingFragmentFieldInjector.injectDeepLinkTracker(fragment,
          DeepLinkTrackerImpl_Factory.newInstance(tracker2Provider.get()));
      pl.velvolin.fragments.DeepLinkingFragmentFieldInjector.injectAnalytics(fragment, dispatcherProvider.get());
    }

    @Override
    public void injectGalleryWithCameraFragment(pl.velvolin.fragments.GalleryWithCameraFragment fragment) {
      pl.velvolin.fragments.GalleryWithCameraFragmentFieldInjector.injectUtil(fragment, crashLoggerProvider.get());
    }

    @Override
    public void injectAdPreviewFragment(pl.velvolin.fragments.advert.AdPreviewFragment fragment) {
      pl.velvolin.fragments.advert.AdPreviewFragmentFieldInjector.injectConfig(fragment, appConfigProvider.get());
      pl.velvolin.fragments.advert.AdPreviewFragmentFieldInjector.injectSettings(fragment, appPreferences());
    }

    @Override
    public void injectDialog(pl.velvolin.fragments.dialogs.AboutAppDialogFragment fragment) {
    }

    @Override
    public void injectRateAppFeedbackDialog(pl.velvolin.fragments.dialogs.RateAppFeedbackDialogFragment fragment) {
      pl.velvolin.fragments.dialogs.RateAppFeedbackDialogInjector.setConfig(fragment, appConfigProvider.get());
    }
  }

  private final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private SavedStateHandle savedStateHandle;

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle is rejected when it is set, and build throws if it was never set.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelC(savedStateHandle);
    }
  }

  private final class ViewModelC extends ViewModelContractsBase {
    private final SavedStateHandle savedStateHandle;

    ViewModelC(SavedStateHandle savedStateHandle) {
      this.savedStateHandle = savedStateHandle;
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Builds a new map on each call, and every creator in it closes over this component's
      // handle.
      return viewModelCreators(savedStateHandle);
    }
  }

  /**
   * Every view model that a Hilt screen asks for through its default factory, keyed by class name.
   */
  private Map<String, Provider<ViewModel>> viewModelCreators(SavedStateHandle handle) {
    // Keys come from each class's own helper method. A HashMap keeps only the last put for a key,
    // so two classes returning the same name would leave only the second creator.
    Map<String, Provider<ViewModel>> map = new HashMap<>();
    // The one creator that takes no handle or dependencies.
    map.put(com.syletia.olx.monetization.presentation.MonetizationSharedViewModelClassName.getClassName(),
        com.syletia.olx.monetization.presentation.MonetizationSharedViewModel::new);
    // Each use case gets its own MonetizationApi, and the feature flag is built anew as well.
    map.put(com.syletia.olx.monetization.presentation.activate.ActivateViewModelClassName.getClassName(),
        () -> new com.syletia.olx.monetization.presentation.activate.ActivateViewModel(handle,
            new com.syletia.olx.monetization.domain.usecase.ActivateUseCase(monetizationApi()),
            new com.syletia.olx.monetization.domain.usecase.GetVariantsUseCase(monetizationApi()), featureFlag()));
    map.put(com.syletia.olx.monetization.presentation.categories.viewmodel.CategoriesViewModelKey.getMapKey(),
        () -> new com.syletia.olx.monetization.presentation.categories.viewmodel.CategoriesViewModel(
            new com.syletia.olx.monetization.domain.usecase.GetPaidCategoriesUseCase(monetizationApi()),
            entityProvider()));
    map.put(com.syletia.olx.monetization.presentation.categories.viewmodel.SubCategoriesViewModelKey.getMapKey(),
        () -> new com.syletia.olx.monetization.presentation.categories.viewmodel.SubCategoriesViewModel(handle,
            new com.syletia.olx.monetization.domain.usecase.GetSubcategories(monetizationApi())));
    // Also gets the intent gateway set and the shared DispatcherProvider, along with the handle.
    map.put(com.syletia.olx.monetization.presentation.confirmation.TransactionStatusViewModelKey.getMapKey(),
        () -> new com.syletia.olx.monetization.presentation.confirmation.TransactionStatusViewModel(handle,
            new com.syletia.olx.monetization.domain.usecase.GetTransactionStatusUseCase(monetizationApi()),
            IntentGatewaySetFactory.provideIntentGatewaySet(), dispatcherProvider.get()));
    map.put(com.syletia.olx.monetization.presentation.extend.ExtendViewModelKey.getKey(),
        () -> new com.syletia.olx.monetization.presentation.extend.ExtendViewModel(handle,
            new com.syletia.olx.monetization.domain.usecase.ExtendUseCase(monetizationApi()),
            new com.syletia.olx.monetization.domain.usecase.GetVariantsUseCase(monetizationApi()), featureFlag()));
    map.put(com.syletia.olx.monetization.presentation.invoice.viewmodel.InvoiceViewModelKey.getKey(),
        () -> new com.syletia.olx.monetization.presentation.invoice.viewmodel.InvoiceViewModel(
            new com.syletia.olx.monetization.domain.usecase.GetInvoiceUseCase(monetizationApi()),
            new com.syletia.olx.monetization.domain.usecase.PutInvoiceUseCase(monetizationApi())));
    map.put(com.syletia.olx.monetization.presentation.payment.VasesViewModelKey.getKey(),
        () -> new com.syletia.olx.monetization.presentation.payment.VasesViewModel(handle,
            new com.syletia.olx.monetization.domain.usecase.GetVasesUseCase(monetizationApi()), locale()));
    // Five use cases, each over its own MonetizationApi. The transaction use case also takes a
    // parameter provider built from the context and the delivery host.
    map.put(com.syletia.olx.monetization.presentation.pricings.viewmodel.PayViewModelClassNameProvider.provideClassName(),
        () -> new com.syletia.olx.monetization.presentation.pricings.viewmodel.PayViewModel(handle,
            dispatcherProvider.get(),
            new com.syletia.olx.monetization.domain.usecase.GetPricingsUseCase(monetizationApi()),
            new com.syletia.olx.monetization.domain.usecase.PostTransactionUseCase(monetizationApi(),
                TransactionParameterProviderFactory.provideTransactionParameterProvider(context(),
                    DeliveryApiUrlFactory.provideDeliveryApiUrl(appSettingsProvider.get()))),
            new com.syletia.olx.monetization.domain.usecase.GetPhoneNumberUseCase(monetizationApi()),
            new com.syletia.olx.monetization.domain.usecase.PostPhoneNumberUseCase(monetizationApi()),
            new com.syletia.olx.monetization.domain.usecase.GetInvoiceUseCase(monetizationApi()),
            NumberFormatFactory.provideNumberFormat(locale())));
    map.put(com.syletia.olx.monetization.presentation.topup.viewmodel.TopUpViewModelName.getViewModelClassName(),
        () -> new com.syletia.olx.monetization.presentation.topup.viewmodel.TopUpViewModel(handle,
            new com.syletia.olx.monetization.domain.usecase.GetTopUpsUseCase(monetizationApi())));
    map.put(com.syletia.olx.monetization.presentation.variants.SingleVariantViewModelName.getViewModelName(),
        () -> new com.syletia.olx.monetization.presentation.variants.SingleVariantViewModel(handle,
            new com.syletia.olx.monetization.domain.usecase.GetVariantsUseCase(monetizationApi())));
    map.put(com.syletia.olx.monetization.presentation.variants.VariantsViewModelName.getViewModelName(),
        () -> new com.syletia.olx.monetization.presentation.variants.VariantsViewModel(handle,
            new com.syletia.olx.monetization.domain.usecase.GetVariantsUseCase(monetizationApi())));
    map.put(com.syletia.olx.monetization.presentation.zones.SubZonesViewModelClassProvider.resolveViewModelClassName(),
        () -> new com.syletia.olx.monetization.presentation.zones.SubZonesViewModel(handle));
    map.put(com.syletia.olx.monetization.presentation.zones.ZonesViewModelClassProvider.resolveViewModelClassName(),
        () -> new com.syletia.olx.monetization.presentation.zones.ZonesViewModel(handle,
            new com.syletia.olx.monetization.domain.usecase.GetZonesUseCase(monetizationApi()),
            dispatcherProvider.get()));
    // Receives an empty Optional and the shared DispatcherProvider.
    map.put(pl.velvolin.activities.PostAdDeliveryViewModelKey.provide(),
        () -> new pl.velvolin.activities.PostAdDeliveryViewModel(Optional.empty(), dispatcherProvider.get()));
    return map;
  }

  private FeatureFlag2 featureFlag() {
    // A new feature flag on each call; Activate and Extend each receive their own.
    return FeatureFlagFactory.provideFeatureFlag();
  }
}
