/*
 * Gets the API headers interceptor from NetworkModule's companion using AppConfig; a null result
 * throws NullPointerException from Dagger's Preconditions check.
 */
package pl.velvolin.di.hilt;

import pl.velvolin.config.AppConfig;

import dagger.internal.Preconditions;
import okhttp3.Interceptor;

public final class ApiHeadersInterceptorFactory {

    public static Interceptor provideApiHeadersInterceptor(AppConfig appConfig) {
        Interceptor interceptor = NetworkModule.Companion.provideApiHeadersInterceptor(appConfig);
        Preconditions.checkNotNullFromProvides(interceptor);
        return interceptor;
    }
}
