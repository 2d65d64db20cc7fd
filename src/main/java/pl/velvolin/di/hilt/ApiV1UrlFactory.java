package pl.velvolin.di.hilt;

import pl.velvolin.config.AppConfig;

import dagger.internal.Preconditions;

public final class ApiV1UrlFactory {

    /**
     * The api/v1 URL comes from AppConfig. An empty string passes; only null throws
     * NullPointerException.
     */
    public static String provideApiV1Url(AppConfig appConfig) {
        String apiV1Url = NetworkModule.Companion.provideApiV1Url(appConfig);
        Preconditions.checkNotNullFromProvides(apiV1Url);
        return apiV1Url;
    }
}
