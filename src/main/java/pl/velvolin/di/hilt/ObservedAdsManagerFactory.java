/*
 * Builds ObservedAdsManager through ObservedAdsProvider's companion rather than ConfigModule or
 * NetworkModule, from the Context, RestApiClient, DispatcherProvider and CrashLogger, so all four
 * must exist first; Dagger's Preconditions throws NullPointerException on a null manager.
 */
package pl.velvolin.di.hilt;

import android.content.Context;

import pl.velvolin.helpers.managers.ObservedAdsManager;
import pl.velvolin.logic.connection.services.restapi.RestApiClient;

import com.norravia.common.coroutines.DispatcherProvider;
import com.norravia.common.util.CrashLogger;

import dagger.internal.Preconditions;

public final class ObservedAdsManagerFactory {

    public static ObservedAdsManager provideObservedAdsManager(Context context, RestApiClient restApiClient, DispatcherProvider dispatcherProvider, CrashLogger crashLogger) {
        ObservedAdsManager observedAdsManager = ObservedAdsProvider.Companion.createObservedAdsManager(context, restApiClient, dispatcherProvider, crashLogger);
        Preconditions.checkNotNullFromProvides(observedAdsManager);
        return observedAdsManager;
    }
}
