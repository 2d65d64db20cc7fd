/*
 * Takes the base URL from AppConfig through NetworkModule's companion; an empty string passes the
 * check, and only null throws NullPointerException.
 */
package pl.velvolin.di.hilt;

import pl.velvolin.config.AppConfig;

import dagger.internal.Preconditions;

public final class BaseUrlFactory {

    public static String provideBaseUrl(AppConfig appConfig) {
        String baseUrl = NetworkModule.Companion.provideBaseUrl(appConfig);
        Preconditions.checkNotNullFromProvides(baseUrl);
        return baseUrl;
    }
}
