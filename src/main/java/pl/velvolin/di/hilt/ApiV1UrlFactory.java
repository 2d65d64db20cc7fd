package pl.velvolin.di.hilt;

import pl.velvolin.config.AppConfig;

import dagger.internal.Preconditions;

public final class ApiV1UrlFactory {

    /**
     * The api/v1 URL comes from AppConfig. An empty string passes; only null throws
     * NullPointerException.
     */
    public static String provideApiV1Url(AppConfig appConfig) {
        String clientSecret = NetworkModule.Companion.provideApiV1Url(appConfig);
        Preconditions.checkNotNullFromProvides(clientSecret);
        return clientSecret;
    }
}
